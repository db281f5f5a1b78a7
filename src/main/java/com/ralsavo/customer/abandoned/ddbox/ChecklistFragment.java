/*
 * Shows the user's orders in a pull-to-refresh list that loads from the server in pages and asks
 * for more when the adapter reaches the end. onCreateView builds the list over the listCheck
 * array, which the adapter shares, and starts the first fetch. refreshListView turns a LoadType
 * into an offset and size, requests orders in a fixed set of states, and then replaces or appends
 * to listCheck and notifies the adapter. The latest reply is kept in orderListReceived, and
 * hasMore reads its paging fields to decide whether load-more may fire. The menu's add item opens
 * AddActivity.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRGetOrderList;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 账单表
 *
 */

public class ChecklistFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener {

    /**
     * Page size for first loads and for every load-more request.
     */
    private int nLoadOnce = 20;

    /**
     * 界面元素
     */
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private DdboxListAdapter listAdapter;

    /**
     * 逻辑下载/上传
     */
    private JRGetOrderList jrGetOrderList;

    /**
     * 变量
     */
    private ArrayList<Order> listCheck;

    /**
     * Paging data of the latest reply. It is null before any reply arrives and after a null reply,
     * and in both cases hasMore returns false.
     */
    private JRGetOrderList.Receive orderListReceived = null;

    /**
     * REFRESH re-reads as many rows as are shown now. REFRESH_NEW reads only the first page.
     * LOADMORE reads the next page after the rows already loaded.
     */
    public enum LoadType {
        REFRESH,
        LOADMORE,
        REFRESH_NEW,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        listCheck = new ArrayList<Order>();
        // The adapter gets this same list instance, so later clear and addAll calls on listCheck
        // change what it draws. This fragment is passed as its load-more listener.
        listAdapter = new DdboxListAdapter(getActivity(), listCheck, DdboxListAdapter.TYPE.ORDER, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
        // Starts the first page fetch as soon as the views exist.
        refreshList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHide() {
        // do nothing
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    /**
     * Pull-to-refresh lands here and uses REFRESH_NEW, so a list grown by load-more falls back to
     * its first 20 rows.
     */
    public void refreshList() {
        refreshListView(LoadType.REFRESH_NEW);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu before inflating, so the ddbox items are not
        // stacked on top of them.
        menu.clear();
        inflater.inflate(R.menu.ddbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Any item other than add returns false, so other handlers may still process it.
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.add:
                Intent iAdd = new Intent(getActivity(), AddActivity.class);
                startActivity(iAdd);
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

    @Override
    public void onLoadMore() {
        // The adapter calls this when it wants more rows. Without the hasMore check it would keep
        // requesting past the server's total.
        if (hasMore()) {
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore() {
        // Example: offset 20 plus size 20 is 40, below count 45, so more remain. Offset 40 plus
        // size 20 is 60, not below 45, so loading stops.
        return orderListReceived != null && orderListReceived.offset + orderListReceived.size < orderListReceived.count;
    }

    public void refreshListView(final LoadType type) {
        int offset = 0;
        int size = nLoadOnce;
        // The same state filter is sent with every request, whatever the LoadType.
        String state = "-2,-1,0,1,2,3,4,5,6,7,8";
        switch (type) {
            case REFRESH:
                offset = 0;
                // For example, with 40 rows shown this asks for offset 0 and size 40, which keeps
                // the current length while updating the contents.
                size = listAdapter.getItemCount();
                break;
            case REFRESH_NEW:
                offset = 0;
                size = nLoadOnce;
                break;
            case LOADMORE:
                // With 20 rows loaded this asks for offset 20 and size 20, the page right after
                // them.
                offset = listAdapter.getItemCount();
                size = nLoadOnce;
                break;
            default:
                offset = 0;
                size = nLoadOnce;
                break;
        }
        JRAPIImpl.getInstance().getOrderList(state, offset, size, new JsonRequest.OnResponseListener<JRGetOrderList.Receive>() {
            @Override
            public void onParseSucceed(JRGetOrderList.Receive receive) {
                // Stored before the null check, so a null reply also clears the paging data and
                // turns hasMore off.
                orderListReceived = receive;
                if (receive != null) {
                    switch (type) {
                        case REFRESH: {
                            listCheck.clear();
                            listCheck.addAll(receive.list);
                        }
                        break;
                        case REFRESH_NEW: {
                            listCheck.clear();
                            listCheck.addAll(receive.list);
                        }
                        break;
                        case LOADMORE:
                            // Only LOADMORE appends; every other type replaces the list with the
                            // reply's rows.
                            listCheck.addAll(receive.list);
                            break;
                        default: {
                            listCheck.clear();
                            listCheck.addAll(receive.list);
                        }
                        break;
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    // A null reply empties the list shown.
                    listCheck.clear();

                    listAdapter.notifyDataSetChanged();
                }
                // Every callback path stops the spinner, so a pull-to-refresh never keeps spinning
                // after the request ends.
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false); // disable the refresh widget
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false); // disable the refresh widget
                if (header != null) {
                    // A toast appears only when a header came back. The list and orderListReceived
                    // stay as they were.
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String error) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false); // disable the refresh widget
                // Transport errors show their text and leave the list and paging data unchanged.
                ViewUtils.showToast(error);
            }
        });
    }
}
