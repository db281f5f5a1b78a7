/*
 * RecyclerView adapter for a horizontal-style goods list. It fills each row from an ItemGood and
 * asks for more data as scrolling nears the end. Rows are built from a fixed layout whose content
 * and image sizes are forced in dp. The holder's bindViewHolder does the per-item display.
 * Load-more requests go to the listener supplied at construction.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.willfng.hfrvadapter.HFRecyclerViewAdapter;
import com.ralsavo.customer.feature.home.item.ItemGood;
import com.ralsavo.customer.feature.home.viewholder.ViewHolderGood;
import com.ralsavo.customer.helper.ShopCartAnimHelper;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.OnCartNumChangeListener;
import com.dorrivio.common.models.OnLoadMoreListener;

import java.util.ArrayList;

class SupermarketGoodsAdapter extends HFRecyclerViewAdapter<ItemGood, SupermarketGoodsAdapter.ViewHolder> {

    /**
     * Adds nothing to ViewHolderGood. It exists so the adapter's generic holder type has its own
     * name.
     */
    static public class ViewHolder extends ViewHolderGood {

        public ViewHolder(Context context, View viewItem) {
            super(context, viewItem);
        }
    }

    private Context mContext;
    /**
     * Bind positions index this list directly, so it has to stay in step with the data passed to
     * setData.
     */
    private ArrayList<ItemGood> mGoodsInfoDataSet;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ShopCartAnimHelper mAnimHelper;
    private OnCartNumChangeListener mOnCartNumChangeListener;

    public SupermarketGoodsAdapter(Activity activity,
                                   ArrayList<ItemGood> goodInfoDataSet,
                                   OnLoadMoreListener onLoadMoreListener,
                                   OnCartNumChangeListener onCartNumChangeListener) {
        super(activity);
        this.mContext = activity;
        this.mOnLoadMoreListener = onLoadMoreListener;
        this.mOnCartNumChangeListener = onCartNumChangeListener;
        // The cart animation helper is built from the same activity and cart-count listener passed
        // to the constructor.
        this.mAnimHelper = new ShopCartAnimHelper(activity, onCartNumChangeListener);
        this.mGoodsInfoDataSet = goodInfoDataSet;

        setData(goodInfoDataSet);
    }

    @Override
    public ViewHolder onCreateDataItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supermarket_goods_list_item, parent, false);

        ImageView imagegood = (ImageView) v.findViewById(R.id.supermarket_goods_pic);
        LinearLayout layoutContent = (LinearLayout) v.findViewById(R.id.layoutContent);
        // Fixes the content column at 128 dp and the picture at 116 by 116 dp, whatever the layout
        // file says.
        ViewUtils.setWidthInDp(mContext, layoutContent, 128);
        ViewUtils.setWidthInDp(mContext, imagegood, 116);
        ViewUtils.setHeightInDp(mContext, imagegood, 116);

        return new ViewHolder(mContext, v);
    }

    @Override
    public void onBindDataItemViewHolder(ViewHolder holder, int position) {
        // The holder is null-checked before binding, but the load-more check below still runs.
        if (holder != null) {
            holder.bindViewHolder(mGoodsInfoDataSet.get(position));
        }
        // Triggers once any of the last five items is bound. With 20 items, positions 15 to 19
        // each call onLoadMore. A list of 5 or fewer triggers on every position.
        if (position >= mGoodsInfoDataSet.size() - 5 && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
