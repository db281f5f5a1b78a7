/*
 * Shows a pull-to-refresh list of CurrentGoods that loads from the server in pages of 20 and asks
 * for more when the adapter reaches the end. onCreateView builds the list over listGoods, starts
 * the first fetch and hides the list. refreshListView turns a LoadType into an offset and size,
 * and on success replaces or appends rows, makes the list visible and sets the background from
 * whether any rows remain. The request object returned by getCurrentGoods is kept in
 * jrGetCurrentGoods, whose recv field holds the latest reply that hasMore reads. The menu's add
 * item opens ApplyActivity.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.DDTabFragment;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRGetCurrentGoods;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.CurrentGoods;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 现存品
 */
public class CurrentGoodsFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener {

    /**
     * Page size for first loads and for every load-more request.
     */
    private int nLoadOnce = 20;

    /**
     * 界面元素
     */
    private RelativeLayout layoutEmpty;

    /**
     * Its background turns white when the list is empty and grey otherwise.
     */
    private FrameLayout layoutMain;

    private SwipeRefreshLayout refreshLayoutList;

    private RecyclerView recyclerView;

    private DdboxListAdapter listAdapter;

    /**
     * 逻辑下载/上传
     */
    private JRGetCurrentGoods jrGetCurrentGoods;

    /**
     * 变量
     */
    private ArrayList<CurrentGoods> listGoods;

    /**
     * REFRESH re-reads the rows shown now, REFRESH_NEW reads the first page only, and LOADMORE
     * reads the page after the loaded rows.
     */
    public enum LoadType {
        REFRESH,
        LOADMORE,
        REFRESH_NEW
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listGoods = new ArrayList<CurrentGoods>();
        listAdapter = new DdboxListAdapter(getActivity(), listGoods, DdboxListAdapter.TYPE.CURRENT_GOODS,
                this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);
        refreshList();
        // The list stays hidden until a successful reply makes it visible. Parse failures and
        // transport errors leave it hidden.
        recyclerView.setVisibility(View.INVISIBLE);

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

    /**
     * Does nothing here; pull-to-refresh goes through the listener set in onCreateView.
     */
    @Override
    public void onRefresh() {
        // do nothing
    }

    @Override
    public void onLoadMore() {
        // The adapter calls this for more rows. The hasMore check stops requests once the server's
        // total has been reached.
        if (hasMore()) {
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore() {
        // Needs both a request and a stored reply. Example: offset 0 plus size 20 is below count
        // 30, so one more page is allowed.
        return jrGetCurrentGoods != null && jrGetCurrentGoods.recv != null && jrGetCurrentGoods.recv.offset + jrGetCurrentGoods.recv.size < jrGetCurrentGoods.recv.count;
    }


    /**
     * 刷新列表
     */
    public void refreshList() {
        //请求服务器并刷新列表
        refreshListView(LoadType.REFRESH_NEW);
    }

    public void refreshListView(final LoadType type) {
        int offset = 0;
        int size = nLoadOnce;
        switch (type) {
            case REFRESH:
                offset = 0;
                // For example, with 40 rows shown this asks for offset 0 and size 40.
                size = listAdapter.getItemCount();
                break;
            case REFRESH_NEW:
                offset = 0;
                size = nLoadOnce;
                break;
            case LOADMORE:
                // With 20 rows loaded this asks for offset 20 and size 20.
                offset = listAdapter.getItemCount();
                size = nLoadOnce;
                break;
            default:
                offset = 0;
                size = nLoadOnce;
                break;
        }
        // The callback writes its reply into the object stored here, so it relies on this
        // assignment being done before the reply is delivered.
        jrGetCurrentGoods = JRAPIImpl.getInstance().getCurrentGoods(offset, size, new JsonRequest.OnResponseListener<JRGetCurrentGoods.Receive>() {
            @Override
            public void onParseSucceed(JRGetCurrentGoods.Receive receive) {
                // hasMore reads the paging of the latest reply.
                jrGetCurrentGoods.recv = receive;
                // The first successful reply reveals the list, even when it holds no rows.
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (receive != null) {
                    switch (type) {
                        case REFRESH: {
                            listGoods.clear();
                            listGoods.addAll(receive.items);
                        }
                        break;
                        case REFRESH_NEW: {
                            listGoods.clear();
                            listGoods.addAll(receive.items);
                        }
                        break;
                        case LOADMORE:
                            // Only LOADMORE appends; every other type replaces the list with the
                            // reply's items.
                            listGoods.addAll(receive.items);
                            break;
                        default: {
                            listGoods.clear();
                            listGoods.addAll(receive.items);
                        }
                        break;
                    }
                    listAdapter.notifyDataSetChanged();
                } else {
                    // A null reply empties the list, which then gets the white background below.
                    listGoods.clear();

                    listAdapter.notifyDataSetChanged();
                }
                // An empty list gets a white background and a non-empty one gets grey. Both
                // colours are read from the view's resources, which a reply that arrives after the
                // fragment is detached can still read.
                if (listGoods.size() == 0) {
                    layoutMain.setBackgroundColor(layoutMain.getResources().getColor(R.color.white));
                } else {
                    layoutMain.setBackgroundColor(layoutMain.getResources().getColor(R.color.whole_background_grey));
                }

                // Stops the spinner on success. Both failure paths below do the same.
                if (refreshLayoutList.isRefreshing())
                    refreshLayoutList.setRefreshing(false); // disable the refresh widget
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (refreshLayoutList.isRefreshing())
                    refreshLayoutList.setRefreshing(false); // disable the refresh widget
                // A toast appears only when a header came back. Rows and stored paging data stay
                // as they were.
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String error) {
                if (refreshLayoutList.isRefreshing())
                    refreshLayoutList.setRefreshing(false); // disable the refresh widget
                // Transport errors show their text and leave the list unchanged.
                ViewUtils.showToast(error);
            }
        });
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
                Intent iAdd = new Intent(getActivity(), ApplyActivity.class);
                startActivity(iAdd);
                break;
            default:
                handle = false;
                break;
        }
        return handle;
    }

}
