/*
 * Shows the current goods for the user's store in a paged, pull-to-refresh list inside a tab. Each
 * load builds a JRGetCurrentGoods request with the store and user ids, stores it as the latest
 * request and queues it on the shared Volley queue. On success the callback replaces or appends to
 * listGoods, which the adapter holds by reference, notifies the adapter, and sets the background
 * by whether the list is empty. The adapter asks for more through onLoadMore, and hasMore compares
 * the last reply's offset plus size against its count. The list stays hidden until a load
 * succeeds.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.DDTabFragment;
import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

public class CurrentGoodsFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener {

    public enum LoadType {
        REFRESH, LOADMORE, REFRESH_NEW
    }

    /**
     * Rows per fresh load and per appended page.
     */
    private int nLoadOnce = 20;
    private SwipeRefreshLayout refreshLayoutList;
    private RecyclerView recyclerView;
    private FrameLayout layoutMain;
    private RelativeLayout layoutEmpty;
    private DdboxListAdapter listAdapter;
    private ArrayList<CurrentGoods> listGoods;
    /**
     * The latest request sent. hasMore reads its reply, so it returns false until that reply has
     * arrived.
     */
    private JRGetCurrentGoods jrGetCurrentGoods;

    public CurrentGoodsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ddbox_currentgoods, container, false);
        setHasOptionsMenu(true);
        layoutMain = (FrameLayout) view.findViewById(R.id.layoutMain);

        refreshLayoutList = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayoutList);
        refreshLayoutList.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        refreshLayoutList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        // The adapter keeps this same list, so updates to listGoods show after
        // notifyDataSetChanged.
        listGoods = new ArrayList<>();
        listAdapter = new DdboxListAdapter(getActivity(), listGoods, DdboxListAdapter.TYPE.CURRENT_GOODS, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
        // This only queues the request. The reply comes back later through Volley, after the next
        // line has hidden the list.
        refreshList();
        // The list stays hidden until the first successful reply makes it visible; on error or
        // failure it stays hidden.
        recyclerView.setVisibility(View.INVISIBLE);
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



    @Override
    public void onLoadMore() {
        if(hasMore()){
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore(){
        if(jrGetCurrentGoods != null && jrGetCurrentGoods.recv != null
                && (jrGetCurrentGoods.recv.offset + jrGetCurrentGoods.recv.size < jrGetCurrentGoods.recv.count)){
            return true;
        }
        return false;
    }


    public void refreshList(){
        refreshListView(LoadType.REFRESH_NEW);
    }

    public void refreshListView(final LoadType type){
        JRGetCurrentGoods.Send send = new JRGetCurrentGoods.Send();
        send.store_id = HttpUtil.getStoreId();
        send.user_id = HttpUtil.getUserId();

        switch (type){
            case REFRESH:
                send.offset = 0;
                // Reloads as many rows as are shown now; on an empty list this is zero.
                send.size = listAdapter.getItemCount();
                break;
            case REFRESH_NEW:
                send.offset = 0;
                send.size = nLoadOnce;
                break;
            case LOADMORE:
                // The next page starts after the rows already in the adapter.
                send.offset = listAdapter.getItemCount();
                send.size = nLoadOnce;
                break;
            default:
                send.offset = 0;
                send.size = nLoadOnce;
        }

        final JRGetCurrentGoods jrsend = new JRGetCurrentGoods(send);
        // Set before the reply arrives, so a later load replaces the request that hasMore looks
        // at.
        this.jrGetCurrentGoods = jrsend;
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                // Any successful reply, even one without a body, reveals the list.
                if(recyclerView.getVisibility() != View.VISIBLE){
                    recyclerView.setVisibility(View.VISIBLE);
                }

                if(jrsend.recv != null){
                    switch (type){
                        case REFRESH:
                            listGoods.clear();
                            listGoods.addAll(jrsend.recv.items);
                            break;
                        case REFRESH_NEW:
                            listGoods.clear();
                            listGoods.addAll(jrsend.recv.items);
                            break;
                        case LOADMORE:
                            listGoods.addAll(jrsend.recv.items);
                            break;
                        default:
                            listGoods.clear();
                            listGoods.addAll(jrsend.recv.items);
                    }
                    listAdapter.notifyDataSetChanged();
                }else{
                    // A reply without a body clears the list.
                    listGoods.clear();
                    listAdapter.notifyDataSetChanged();
                }
                // The background is white when the list is empty and grey when it has rows. The
                // check runs after the list has been updated for this reply.
                if(listGoods.size() == 0){
                    layoutMain.setBackgroundColor(layoutMain.getResources().getColor(R.color.white));
                }else{
                    layoutMain.setBackgroundColor(layoutMain.getResources().getColor(R.color.whole_background_grey));
                }
                // The spinner is stopped on success, error and failure alike.
                if(refreshLayoutList.isRefreshing()) refreshLayoutList.setRefreshing(false);
            }
            @Override
            public void onError(String message) {
                if(refreshLayoutList.isRefreshing()) refreshLayoutList.setRefreshing(false);
                Utils.showToast(message);
            }
            @Override
            public void onFailed(String message) {
                if(refreshLayoutList.isRefreshing()) refreshLayoutList.setRefreshing(false);
                Utils.showToast(message);
            }
        });
        HttpUtil.getRequestQueue().add(jor);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing leaves only the R.menu.ddbox items in the shared menu.
        menu.clear();
        inflater.inflate(R.menu.ddbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        boolean flag = false;
        // Here the add item opens ApplyActivity; any other item returns false.
        if(item.getItemId() == R.id.add){
            Intent intent = new Intent(getActivity(), ApplyActivity.class);
            startActivity(intent);
            flag = true;
        }
        return flag;
    }
}
