/*
 * Pull-to-refresh RecyclerView that pages rows through a caller-supplied LoadDataListener and
 * shows header, body and footer lists joined into one AdapterBase. A pull gesture runs refreshNew,
 * and the adapter's close-to-bottom callback runs refreshLoadMore. Both go through loadAndRefresh,
 * which works out an offset and count, asks the listener for rows, and in the done callback
 * replaces or appends the body and rebuilds the joined list. setLoadDataListener must be called
 * before any refresh, or loadAndRefresh throws. Header and footer changes show only after the next
 * refreshRecyclerView.
 */
package com.dorrivio.common.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.AdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Automatic load data by AdapterBase
 */
public class AutoLoadPullToRefreshRecyclerView extends PullToRefreshRecyclerView {
	
    private static final String TAG = AutoLoadPullToRefreshRecyclerView.class.getSimpleName();
    
    /** load data type*/
    public static enum LoadType{
    	REFRESH,		// 刷新
    	LOADMORE,		// 加载更多（滚动到底部）
    	REFRESH_NEW		// 重新刷新
    }

	// View
	protected AdapterBase mAdapterBase;		// AdapterBase
	/**
	 * The inner view returned by getRefreshableView, which init wires to mAdapterBase and a
	 * vertical LinearLayoutManager.
	 */
	protected RecyclerView mActualRecyclerView;
	/** 显示的数据,包含mListHeader、mListBody、mListFooter,提供AdapterBase*/
	protected ArrayList mListAdapterBase;
	protected ArrayList mListHeader;// 头部数据
	protected ArrayList mListBody;	// 主体数据
	protected ArrayList mListFooter;// 尾部数据
	// View
	protected FrameLayout layoutLoading;	// 加载界面
	
	// 期望加载到的数据大小，用于防止快速重复加载，造成数据重复
	protected int expectLastLoadSize = 0;
	
	// 获取数据大小
	private int REFRESH_NEW_SIZE = 30;

    public AutoLoadPullToRefreshRecyclerView(Context context) {
        super(context);
    }
    
    public AutoLoadPullToRefreshRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AutoLoadPullToRefreshRecyclerView(android.content.Context context, Mode mode) {
        super(context, mode);
    }
    
    public AutoLoadPullToRefreshRecyclerView(android.content.Context context, Mode mode,
                                           AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    /**
     * The lists are created before AdapterBase because the adapter is given the mListAdapterBase
     * instance itself; refreshRecyclerView later clears and refills that same instance rather than
     * reassigning the field.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
      super.init(context, attrs);
      
      // 数据
      mListAdapterBase = new ArrayList();
      mListBody = new ArrayList();
      mListHeader = new ArrayList();
      mListFooter = new ArrayList();
      
      // 刷新监听器
      setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
      	
          @Override
          public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
              refreshNew();
          }
          
      });

      mAdapterBase = new AdapterBase(context, mListAdapterBase);
      mAdapterBase.setOnCloseToBottomListener(new AdapterBase.OnCloseToBottomListener() {
          @Override
          public void onCloseToBottom() {
              closeToBottom();
          }
          
      });
      
      // recyclerview
      mActualRecyclerView = getRefreshableView();
      mActualRecyclerView.setAdapter(mAdapterBase);
      mActualRecyclerView.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
    }
    
    /** flag of listAdapterBase is empty*/
    public boolean isListAdapterBaseEmpty(){
    	return mListAdapterBase.isEmpty();
    }
    
    /** get actual AdapterBase*/
    public AdapterBase getAdapterBase(){
        return mAdapterBase;
    }
  
  /** get body list, header and footer are not included!  */
	public List getListBody(){
		return mListBody;
	}

	   // ----------------------------滚动到底部------------------------------
	/** when listView close to bottom*/
    protected void closeToBottom(){
        onCloseToBottom();
    }
	
    void onCloseToBottom() {
        refreshLoadMore();
    }
    
    /** 设置头部列表
     * @param list：需要添加的头部数据 */
    public void setHeaderList(ArrayList list){
        // The header is copied into the existing list, and null just empties it; nothing is
        // redrawn until refreshRecyclerView runs.
        mListHeader.clear();
        if (list != null)
            mListHeader.addAll(list);
    }
    
    /** 设置尾部列表
     * @param list:尾部数据 */
    public void setFooterList(ArrayList list){
        // Same as the header: copied in place, null empties it, and it shows on the next
        // refreshRecyclerView.
        mListFooter.clear();
        if (list != null)
            mListFooter.addAll(list);
    }
	
	/** 【重新刷新】 */
	public void refreshNew() {
        loadAndRefresh(LoadType.REFRESH_NEW);
	}
	
	/** 【刷新】 */
	public void refresh() {
        loadAndRefresh(LoadType.REFRESH);
	}
	
	/** 【滚动到底部】加载更多 */
	public void refreshLoadMore() {
        loadAndRefresh(LoadType.LOADMORE);
	}

    /**
     * Works out the requested window from the load type and current body size, records the
     * expected body size, and lets the listener answer later through OnLoadDataDoneListener, whose
     * result is applied according to the same captured type.
     */
    protected void loadAndRefresh(final LoadType type){
        if (loadDataListener == null)
            throw new IllegalStateException("You must set valid LoadDataListener to "
                    + getClass().getSimpleName() + ", before refresh operation!");
        int currentloadoffset;
        int currentloadsize;
        switch (type) {
            // REFRESH reloads the rows already shown. With 45 body rows it asks for offset 0,
            // count 45; with an empty body it falls back to REFRESH_NEW_SIZE, 30 by default.
            case REFRESH:{
                currentloadoffset = 0;
                currentloadsize = mListBody.size();
                if (currentloadsize == 0)
                    currentloadsize = REFRESH_NEW_SIZE;
            }
                break;
            case REFRESH_NEW:{
                currentloadoffset = 0;
                currentloadsize = REFRESH_NEW_SIZE;
            }
                break;
            // LOADMORE asks for the next page after the current body. With 30 rows it requests
            // offset 30, count 30 and expects 60.
            case LOADMORE:{
                currentloadoffset = mListBody.size();
                currentloadsize = REFRESH_NEW_SIZE;
                // Further bottom callbacks before that page arrives see 30 != 60 and return, so
                // the same page is not requested twice. A page shorter than requested, such as 12
                // rows giving 42, also blocks load-more until a refresh resets the expectation.
                if (currentloadoffset != expectLastLoadSize) {
                    return;
                }
            }
                break;
            default:{
                currentloadoffset = 0;
                currentloadsize = REFRESH_NEW_SIZE;
            }
                break;
        }

        // This is set before loadData is called, so a listener that answers synchronously is
        // already checked against the new value.
        expectLastLoadSize = currentloadoffset + currentloadsize;
        loadDataListener.loadData(this, currentloadoffset, currentloadsize,
                new OnLoadDataDoneListener() {
                    @Override
                    public void onLoadDataDone(ArrayList list) {
                        // A non-null list replaces the body for both refresh types and is appended
                        // for LOADMORE; the elements are copied into mListBody, not the list
                        // itself.
                        if (list != null) {
                            switch (type) {
                                case REFRESH:{
                                    mListBody.clear();
                                    mListBody.addAll(list);
                                    // The adapter shows the combined list, so it is rebuilt
                                    // from the new body.
                                    refreshRecyclerView();
                                }
                                    break;
                                case REFRESH_NEW:{
                                    mListBody.clear();
                                    mListBody.addAll(list);
                                    refreshRecyclerView();
                                }
                                    break;
                                case LOADMORE:{
                                    mListBody.addAll(list);
                                    refreshRecyclerView();
                                }
                                    break;
                                default:{
                                    mListBody.clear();
                                    mListBody.addAll(list);
                                    refreshRecyclerView();
                                }
                                    break;
                            }
                        }else {
                            // A null result empties the body for every load type, LOADMORE
                            // included, and the view is still rebuilt, which also ends the refresh
                            // indicator.
                            mListBody.clear();
                            refreshRecyclerView();
                        }
                    }
                });
    }
	
	/** 完成后关闭刷新操作*/
    public void completePullToRefreshRecyclerView() {
        // The refresh indicator is closed only while it is showing, so rebuilds from load-more or
        // setter calls leave it alone.
        if (isRefreshing()) {
            onRefreshComplete();
        }
    }
    
    /**
     * 刷新数据
     */
    public void refreshRecyclerView()
    {
        // The combined list is rebuilt in header, body, footer order. notifyDataSetChanged then
        // redraws every row, not only the changed ones.
        mListAdapterBase.clear();
        mListAdapterBase.addAll(mListHeader);
        mListAdapterBase.addAll(mListBody);
        mListAdapterBase.addAll(mListFooter);
        mAdapterBase.notifyDataSetChanged();
        
        completePullToRefreshRecyclerView();
    }
    
	/** 设置加载数据回调接口
	 * @param listener： 接口实例 */
	public void setLoadDataListener(LoadDataListener listener){
		// Null is rejected here, so the null check in loadAndRefresh fails only when no listener
		// was ever set.
		if (listener == null)
			throw new IllegalArgumentException("LoadDataListener can't be null");
		this.loadDataListener = listener;
	}
	
	/** 设置一次加载的参数值
	 * @param value：设置值 */
	public void setREFRESH_NEW_SIZE(int value){
		// Only positive page sizes are accepted; zero or negative throws and keeps the previous
		// value.
		if (value > 0)
			this.REFRESH_NEW_SIZE = value;    		
		else 
			throw new IllegalArgumentException("REFRESH_NEW_SIZE is illegal, and can't be " + value);	 
	}
	
	// ----------------------------加载数据接口---------------------------
	/** 加载数据回调接口*/
	public interface LoadDataListener{
		/** 加载数据
		 *  @param offset ： The index of the first row to include in the cursor.
		 *  @param count ： The maximum number of rows to include in the cursor.
		 *  @param onLoadDataDoneListener: Interface used to indicate that loading data is done
		 */
		void loadData(AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView,
		              int offset, int count, OnLoadDataDoneListener onLoadDataDoneListener);
	}
	
	/** 加载数据监听器*/
	private LoadDataListener loadDataListener;
	
	/**
	 * Passed to loadData for each request; the view applies the result when onLoadDataDone is
	 * called, and null counts as an empty result.
	 */
	public interface OnLoadDataDoneListener{
		
		/** Invoked when all data to be load  */
		public void onLoadDataDone(ArrayList listBody);
	}
}
