/*
 * A pull-to-refresh RecyclerView that pages data through a caller-supplied LoadDataListener.
 * Pulling down starts a fresh first page, and the adapter's close-to-bottom callback asks for the
 * next page. loadAndRefresh works out an offset and size, and the listener answers through
 * OnLoadDataDoneListener. That reply updates mListBody, then refreshRecyclerView rebuilds the
 * adapter list as header, body and footer. setLoadDataListener must be called before any refresh,
 * or loadAndRefresh throws.
 */
package com.ralsavo.customer.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.common.easyadapter.AdapterBase;
import com.ralsavo.customer.R;

import java.util.ArrayList;

public class AutoLoadPullToRefreshRecyclerView extends PullToRefreshRecyclerView {
    /**
     * The exact list handed to AdapterBase; refreshRecyclerView refills it in place, so it must
     * never be reassigned.
     */
    protected ArrayList mListAdapterBase;
    protected ArrayList mListBody;
    protected AdapterBase mAdapterBase;
    protected RecyclerView mActualRecyclerView;
    /**
     * End offset of the last requested page, offset plus size. LOADMORE only goes ahead when the
     * body has grown to exactly this value.
     */
    protected int loadedSize = 0;

    private static final String TAG = AutoLoadPullToRefreshRecyclerView.class.getSimpleName();

    protected ArrayList mListHeader;
    protected ArrayList mListFooter;
    private LoadDataListener loadDataListener;

    /**
     * Page size used by REFRESH_NEW and LOADMORE requests.
     */
    private int REFRESH_NEW_SIZE = 30;

    public AutoLoadPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public AutoLoadPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadPullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public AutoLoadPullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        // The lists are created before the adapter, because AdapterBase is built around
        // mListAdapterBase.
        mListAdapterBase = new ArrayList();
        mListBody = new ArrayList();
        mListHeader = new ArrayList();
        mListFooter = new ArrayList();

        setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshNew();
            }
        });

        // Bottom-of-list events from the adapter feed into closeToBottom, which ends in
        // refreshLoadMore.
        mAdapterBase = new AdapterBase(context, mListAdapterBase);
        mAdapterBase.setOnCloseToBottomListener(new AdapterBase.OnCloseToBottomListener() {
            @Override
            public void onCloseToBottom() {
                closeToBottom();
            }
        });

        mActualRecyclerView = getRefreshableView();
        mActualRecyclerView.setAdapter(mAdapterBase);
        mActualRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public boolean isListAdapterBaseEmpty() {
        return mListAdapterBase.isEmpty();
    }

    public AdapterBase getAdapterBase() {
        return mAdapterBase;
    }

    protected void closeToBottom() {
        onCloseToBottom();
    }

    void onCloseToBottom() {
        refreshLoadMore();
    }

    /**
     * Copies the given items, and null just empties the list. The change shows only at the next
     * refreshRecyclerView.
     */
    public void setHeaderList(ArrayList listHeader) {
        mListHeader.clear();
        if (listHeader != null)
            mListHeader.addAll(listHeader);
    }

    public void setFooterList(ArrayList listFooter) {
        mListFooter.clear();
        if (listFooter != null)
            mListFooter.addAll(listFooter);
    }

    public void refreshNew() {
        loadAndRefresh(LoadType.REFRESH_NEW);
    }

    public void refresh() {
        loadAndRefresh(LoadType.REFRESH);
    }

    public void refreshLoadMore() {
        loadAndRefresh(LoadType.LOADMORE);
    }

    @SuppressWarnings("unchecked")
    protected void loadAndRefresh(final LoadType type) {
        if (loadDataListener == null) {
            throw new IllegalStateException("You must set valid LoadDataListener to " + getClass().getSimpleName() + ", before refresh operation!");
        }
        int offset;
        int size;
        switch (type) {
            // Reloads as many rows as are shown now. With 45 body rows this asks for offset 0,
            // size 45, and with none it asks for size 0.
            case REFRESH:
                offset = 0;
                size = mListBody.size();
                break;
            case REFRESH_NEW:
                offset = 0;
                size = REFRESH_NEW_SIZE;
                break;
            case LOADMORE:
                // After refreshNew, loadedSize is 30. If 30 rows come back, the body size 30
                // equals it, so this asks for offset 30, size 30 and sets loadedSize to 60. If
                // only 12 came back, 12 is not 30 and every further load-more returns here. A
                // second trigger while a page is pending also stops here, since the body has not
                // grown yet.
                offset = mListBody.size();
                size = REFRESH_NEW_SIZE;
                if (offset != loadedSize) {
                    return;
                }
                break;
            default:
                offset = 0;
                size = REFRESH_NEW_SIZE;
        }

        // Set before calling the listener, so it already holds even if the listener answers at
        // once on the same thread.
        loadedSize = offset + size;

        loadDataListener.loadData(this, offset, size, new OnLoadDataDoneListener() {
            @Override
            public void onLoadDataDone(ArrayList listData) {
                // A null result empties the body for every load type, LOADMORE included.
                if (listData != null) {
                    switch (type) {
                        case REFRESH:
                            mListBody.clear();
                            mListBody.addAll(listData);
                            break;
                        case REFRESH_NEW:
                            mListBody.clear();
                            mListBody.addAll(listData);
                            break;
                        case LOADMORE:
                            mListBody.addAll(listData);
                            break;
                        default:
                            mListBody.clear();
                            mListBody.addAll(listData);
                    }
                } else {
                    mListBody.clear();
                }
                refreshRecyclerView();
            }
        });
    }

    public void completePullToRefreshRecyclerView() {
        // onRefreshComplete is called only while the pull-to-refresh indicator is active.
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }

    protected void refreshRecyclerView() {
        // Order is header rows, then body, then footer. The adapter is notified of the whole set,
        // then any pull-to-refresh indicator is stopped.
        mListAdapterBase.clear();
        mListAdapterBase.addAll(mListHeader);
        mListAdapterBase.addAll(mListBody);
        mListAdapterBase.addAll(mListFooter);
        mAdapterBase.notifyDataSetChanged();
        completePullToRefreshRecyclerView();
    }

    /**
     * Filled by the generated view binder from the layoutLoading id.
     */
    @Bind(R.id.layoutLoading)
    protected FrameLayout layoutLoading;

    public interface OnLoadDataDoneListener {
        void onLoadDataDone(ArrayList listData);
    }

    /**
     * An implementation gets this view, the range to load and a callback. The view updates only
     * once onLoadDataDone is invoked.
     */
    public interface LoadDataListener {
        void loadData(AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView, int offset, int size, OnLoadDataDoneListener onLoadDataDoneListener);
    }

    public enum LoadType {
        REFRESH, LOADMORE, REFRESH_NEW;
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        // Null is rejected here, so loadAndRefresh can rely on a listener once one has been set.
        if (loadDataListener == null) {
            throw new IllegalArgumentException("LoadDataListener can't be null");
        }

        this.loadDataListener = loadDataListener;
    }
}
