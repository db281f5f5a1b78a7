/*
 * Shows the review list for the store returned by StoreManager, loading it page by page from the
 * server. onCreate wires a RecyclerView to an EvalusAdapter that shares the evaluItems list, then
 * requests the first page. Pull-to-refresh repeats that request, and the adapter calls onLoadMore
 * as the user nears the end. Each request goes through refreshListView, which builds a
 * JRGetEvaluList, keeps it in jrGetEvaluList for hasMore, and queues it on the Volley queue. The
 * success callback replaces or extends evaluItems according to the LoadType and then notifies the
 * adapter.
 */
package com.ralsavo.customer.storeevaluation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

/**
 * 店铺评论页面
 */
public class EvaluActivity extends BaseActivity implements EvalusAdapter.OnLoadMoreListener{
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<EvaluItem> evaluItems;
    private EvalusAdapter evalusAdapter;
    private FrameLayout layoutLoading;
    private LinearLayout layoutContent;

    private TextView textViewNum;

    private SwipeRefreshLayout refreshLayout;

    private int nLoadOnce = 20;
    /**
     * Latest request sent; its parsed reply drives hasMore, and every call to refreshListView
     * replaces it.
     */
    private JRGetEvaluList jrGetEvaluList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutLoading = (FrameLayout) findViewById(R.id.layoutLoading);
        layoutContent = (LinearLayout) findViewById(R.id.layoutContent);


        textViewNum = (TextView)findViewById(R.id.textViewNum);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        evaluItems = new ArrayList<>();
        evalusAdapter = new EvalusAdapter(this, evaluItems, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(evalusAdapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // Loads the first page as soon as the screen is built, with offset 0 and size nLoadOnce.
        refreshList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_storeevalu;
    }

    //下拉刷新
    public void refreshList(){
        refreshListView(LoadType.REFRESH_NEW);
    }

    @Override
    public void onLoadMore() {
        // Only asks for another page while the last reply says more reviews remain.
        if (hasMore())
            refreshListView(LoadType.LOADMORE);
    }

    public boolean hasMore() {
        if(jrGetEvaluList == null || jrGetEvaluList.recv == null)
            return false;

        // True while the last reply's window ends before the total. Example: offset 0, size 20,
        // count 45 gives 20 < 45, so more can load; offset 40, size 5 gives 45 < 45, which is
        // false. With no reply yet it is false.
        return jrGetEvaluList.recv.offset + jrGetEvaluList.recv.size < jrGetEvaluList.recv.count;
    }

    public enum LoadType {
        REFRESH,    //只刷新当前页面
        LOADMORE,   //加载更多
        REFRESH_NEW //刷新并置为第一页
    }

    public void refreshListView(final LoadType loadType){
        JRGetEvaluList.Send send = new JRGetEvaluList.Send();
        send.store_id = "" + StoreManager.getInstance().getCurrentStore().getId();
        switch (loadType){
            case REFRESH:{
                send.offset = 0;
                // Reloads every row now shown in one request: with 40 rows it asks for offset 0,
                // size 40.
                send.size = evalusAdapter.getItemCount();
            }
            break;
            case REFRESH_NEW: {
                send.offset = 0;
                send.size = nLoadOnce;
            }
            break;
            case LOADMORE:{
                // The next page starts right after the rows already held: with 20 rows it asks for
                // offset 20, size 20.
                send.offset = evalusAdapter.getItemCount();
                send.size = nLoadOnce;
            }
            break;
            default:{
                send.offset = 0;
                send.size = nLoadOnce;
            }
            break;
        }


        jrGetEvaluList = new JRGetEvaluList(send);
        // The callback reads this local copy, so it sees the reply to its own request even after a
        // later call has replaced jrGetEvaluList.
        final JRGetEvaluList jrsend = jrGetEvaluList;

        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest request) {
                layoutLoading.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);

                // recv stays null when the reply had no parsable data object, and the list is then
                // emptied.
                if(jrsend.recv != null){
                    // Shows the total count reported by the server, not the number of rows loaded.
                    textViewNum.setText(""+jrsend.recv.count);
                    switch (loadType){
                        case REFRESH:{
                            evaluItems.clear();
                            evaluItems.addAll(jrsend.recv.items);
                        }
                        break;
                        case REFRESH_NEW:{
                            evaluItems.clear();
                            evaluItems.addAll(jrsend.recv.items);
                        }
                        break;
                        case LOADMORE:{
                            // Appends the page to the rows already loaded instead of replacing
                            // them.
                            evaluItems.addAll(jrsend.recv.items);
                        }
                        break;
                        default:{
                            evaluItems.clear();
                            evaluItems.addAll(jrsend.recv.items);
                        }
                        break;
                    }
                    evalusAdapter.notifyDataSetChanged();
                }else{
                    evaluItems.clear();
                    evalusAdapter.notifyDataSetChanged();
                }

                // Stops the pull-to-refresh spinner; loads not started by a swipe pass this check
                // without change.
                if(refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String message) {
                // On error the list and the loading overlay stay as they were; only the spinner
                // stops and the message is shown.
                if(refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                Utils.showToast(message);
            }

            @Override
            public void onFailed(String message) {
                if(refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                Utils.showToast(message);
            }
        });

        // Sends the request asynchronously; the results arrive later in the callbacks above.
        HttpUtil.getRequestQueue().add(jor);
    }
}
