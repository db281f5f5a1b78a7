package com.dorrivio.common.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of mixed items; each item is shown by the holder its
 * ViewHolderBuilder maps its class to. The list is the caller's: change it, then notify.
 */
public class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {

    /**
     * Told when the last item gets bound, so the next page can be loaded.
     */
    public interface OnCloseToBottomListener {
        void onCloseToBottom();
    }

    private Context mContext;
    private List mList;
    private ViewHolderBuilder mViewHolderBuilder = ViewHolderBuilder.getDefaultViewHolderBuilder();
    private OnCloseToBottomListener mOnCloseToBottomListener = null;

    public AdapterBase(Context context, List list) {
        mContext = context;
        mList = list;
    }

    public void setViewHolderBuilder(ViewHolderBuilder viewHolderBuilder) {
        mViewHolderBuilder = viewHolderBuilder;
    }

    public void setOnCloseToBottomListener(OnCloseToBottomListener listener) {
        mOnCloseToBottomListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewHolderBuilder.getItemViewType(mList.get(position));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return mViewHolderBuilder.createViewHolder(mContext, parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        holder.bindViewHolderBase(mList.get(position));
        if (mOnCloseToBottomListener != null && position == getItemCount() - 1) {
            mOnCloseToBottomListener.onCloseToBottom();
        }
    }
}
