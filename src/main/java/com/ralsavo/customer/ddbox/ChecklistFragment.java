/*
 * Shows the user's orders in a paged, pull-to-refresh list inside a tab. Each load builds a
 * JRGetOrderList request, stores it as the latest request and queues it on the shared Volley
 * queue. The response callback then replaces or appends to listCheck, which the adapter holds by
 * reference, and notifies the adapter. The adapter calls onLoadMore when more rows are wanted, and
 * hasMore uses the last reply's offset, size and count to decide whether another page exists.
 * onCreateView must set up the views before any load, because the callbacks use refreshLayout and
 * listAdapter.
 */
package com.ralsavo.customer.ddbox;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.DDTabFragment;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

public class ChecklistFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener {

    public enum LoadType {
        REFRESH, LOADMORE, REFRESH_NEW
    }

    /**
     * Page size in rows, used for a fresh load and for each appended page.
     */
    private int nLoadOnce = 20;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DdboxListAdapter listAdapter;
    private ArrayList<Order> listCheck;
    /**
     * Holds the latest request sent. Every load replaces it, so hasMore reads the reply to
     * whichever request went out last and returns false while that reply is still pending.
     */
    private JRGetOrderList jrGetOrderList;

    public ChecklistFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ddbox_checklist, container, false);
        setHasOptionsMenu(true);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is given this same list, so later clear and addAll calls on listCheck change
        // what it shows once notifyDataSetChanged runs.
        listCheck = new ArrayList<>();
        listAdapter = new DdboxListAdapter(getActivity(), listCheck, DdboxListAdapter.TYPE.ORDER, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // The first page loads as soon as the view exists, without waiting for the tab to be
        // shown.
        refreshList();
        return view;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshList(){
        refreshListView(LoadType.REFRESH_NEW);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from R.menu.ddbox, so entries added earlier to the
        // shared menu are not kept alongside them.
        menu.clear();
        inflater.inflate(R.menu.ddbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Only the add item is handled here; any other item returns false.
        boolean flag = false;
        if(item.getItemId() == R.id.add){
            Intent intent = new Intent(getActivity(), AddActivity.class);
            startActivity(intent);
            flag = true;
        }
        return flag;
    }

    @Override
    public void onLoadMore() {
        if(hasMore()){
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore(){
        // Example: a reply with offset 20, size 20 and count 45 gives 40 < 45, so another page
        // exists. With count 40 there is no further page.
        if(jrGetOrderList != null && jrGetOrderList.recv != null
                && (jrGetOrderList.recv.offset + jrGetOrderList.recv.size < jrGetOrderList.recv.count)){
            return true;
        }
        return false;
    }

    public void refreshListView(final LoadType type){
        JRGetOrderList.Send send = new JRGetOrderList.Send();
        send.user_id = HttpUtil.getUserId();
        // Sent as one comma-separated string of state codes.
        send.state = "-2,-1,0,1,2,3,4,5,6,7,8";

        switch (type){
            case REFRESH:
                send.offset = 0;
                // Reloads as many rows as are shown now, so a refresh keeps the list's current
                // length. With an empty list this asks for zero rows.
                send.size = listAdapter.getItemCount();
                break;
            case REFRESH_NEW:
                send.offset = 0;
                send.size = nLoadOnce;
                break;
            case LOADMORE:
                // The next page starts right after the rows already shown; for example, 20 rows
                // shown gives offset 20.
                send.offset = listAdapter.getItemCount();
                send.size = nLoadOnce;
                break;
            default:
                send.offset = 0;
                send.size = nLoadOnce;
        }

        final JRGetOrderList jrsend = new JRGetOrderList(send);
        // Stored before the reply arrives, so a second load started in the meantime replaces it.
        this.jrGetOrderList = jrsend;
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                if(jrsend.recv != null){
                    switch (type){
                        case REFRESH:
                            listCheck.clear();
                            listCheck.addAll(jrsend.recv.list);
                            break;
                        case REFRESH_NEW:
                            listCheck.clear();
                            listCheck.addAll(jrsend.recv.list);
                            break;
                        case LOADMORE:
                            listCheck.addAll(jrsend.recv.list);
                            break;
                        default:
                            listCheck.clear();
                            listCheck.addAll(jrsend.recv.list);
                    }
                    listAdapter.notifyDataSetChanged();
                }else{
                    listCheck.clear();
                    listAdapter.notifyDataSetChanged();
                }
                // The spinner is stopped on every outcome, since success, error and failure all do
                // this.
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
            @Override
            public void onError(String message) {
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                Utils.showToast(message);
            }
            @Override
            public void onFailed(String message) {
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                Utils.showToast(message);
            }
        });
        HttpUtil.getRequestQueue().add(jor);
    }

}
