/*
 * Tab that lists replenishment orders page by page. onCreateView binds the adapter to
 * listFillingOrder and loads the first page. Pull-to-refresh and the adapter's load-more callback
 * both go through refreshListView, which sends a JRGetFillingOrder with an offset and size and
 * stores it in jrGetFillingOrder. On success it replaces or appends the rows and notifies the
 * adapter. hasMore reads the paging counters from that stored request, and the add menu item opens
 * AddActivity.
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

public class FillingOrderFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener{
    private static final String TAG = "FillingOrderFragment";

    private DdboxListAdapter listAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The same instance is given to the adapter, so changing it and calling notifyDataSetChanged
     * updates the rows.
     */
    private ArrayList<FillingOrder> listFillingOrder;
    private RecyclerView recyclerView;
    /**
     * The newest request built by refreshListView; it is replaced when the next one is sent, so
     * hasMore follows the newest request's reply.
     */
    private JRGetFillingOrder jrGetFillingOrder;

    /**
     * REFRESH reloads as many rows as are shown, REFRESH_NEW reloads the first page, and LOADMORE
     * appends the next page.
     */
    public enum LoadType {
        REFRESH, LOADMORE, REFRESH_NEW
    }

    /**
     * Page size for first loads and load-more.
     */
    private int nLoadOnce = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ddbox_fillingorder, container, false);
        setHasOptionsMenu(true);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listFillingOrder = new ArrayList<>();
        // FILLING_ORDER lists get no empty placeholder row, and this fragment receives onLoadMore.
        listAdapter = new DdboxListAdapter(getActivity(), listFillingOrder, DdboxListAdapter.TYPE.FILLING_ORDER, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        refreshList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onHide() {
    }

    public void refreshList() {
        refreshListView(LoadType.REFRESH_NEW);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any existing items first so only the ddbox menu is shown.
        menu.clear();
        inflater.inflate(R.menu.ddbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the add item is reported as handled.
        boolean ret = false;
        if (item.getItemId() ==  R.id.add) {
            Intent intent = new Intent(getActivity(), AddActivity.class);
            startActivity(intent);
            ret = true;
        }
        return ret;
    }

    @Override
    public void onLoadMore() {
        if (hasMore()) {
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore() {
        // False when no request was made yet, no reply was parsed, or offset + size reaches count.
        // Example: offset 20, size 20, count 35 gives 40 >= 35, so there is no more; offset 0,
        // size 20 gives 20 < 35, so there is more.
        return !(jrGetFillingOrder == null || jrGetFillingOrder.recv == null || jrGetFillingOrder.recv.offset + jrGetFillingOrder.recv.size >= jrGetFillingOrder.recv.count);
    }

    public void refreshListView(LoadType loadType) {
        final LoadType type = loadType;
        JRGetFillingOrder.Send send = new JRGetFillingOrder.Send();
        send.store_id = HttpUtil.getStoreId();
        send.user_id = HttpUtil.getUserId();
        switch (type) {
            case REFRESH:
                send.offset = 0;
                // Asks for as many rows as are now listed, so a reload keeps the same length; an
                // empty list asks for 0 rows.
                send.size = listAdapter.getItemCount();
                break;
            case REFRESH_NEW:
                send.offset = 0;
                send.size = nLoadOnce;
                break;
            case LOADMORE:
                // The next page starts after the rows already held, e.g. 20 held gives offset 20,
                // size 20.
                send.offset = listAdapter.getItemCount();
                send.size = nLoadOnce;
                break;
            default:
                send.offset = 0;
                send.size = nLoadOnce;
        }
        final JRGetFillingOrder jrsend = new JRGetFillingOrder(send);
        // Stored before sending, so hasMore reads this request from now on.
        jrGetFillingOrder = jrsend;
        JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(final JsonRequest jr) {
                // The callback reads the request it captured, not jrGetFillingOrder, so each reply
                // fills in its own data even if a newer request has been sent.
                if (jrsend.recv != null) {
                    switch (type) {
                        case REFRESH:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(jrsend.recv.list);
                            break;
                        case REFRESH_NEW:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(jrsend.recv.list);
                            break;
                        case LOADMORE:
                            // Load-more appends; every other type replaces the whole list.
                            listFillingOrder.addAll(jrsend.recv.list);
                            break;
                        default:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(jrsend.recv.list);
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    // A success with no parsed reply empties the list.
                    listFillingOrder.clear();
                    listAdapter.notifyDataSetChanged();
                }
                // Stops the spinner whether the load came from a pull or not.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String err_msg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Utils.showToast(err_msg);
            }

            @Override
            public void onFailed(String err_msg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Utils.showToast(err_msg);
            }
        });
        // The callbacks run later, when the shared queue delivers the reply.
        HttpUtil.getRequestQueue().add(jor);
    }
}
