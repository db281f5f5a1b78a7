/*
 * Shows filling orders as a paged, pull-to-refresh list and offers an add action in the options
 * menu. onCreateView builds an empty list, shares it with a DdboxListAdapter and loads the first
 * page. Later pages come from the adapter's onLoadMore callback, gated by hasMore. refreshListView
 * works out an offset and size and calls getFillingOrder; the success callback then rewrites the
 * shared list in place before notifying the adapter. The last response is kept in
 * fillingOrderReceived, and it is the only thing hasMore reads.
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
import com.ralsavo.customer.jr.ddbox.JRGetFillingOrder;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.FillingOrder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class FillingOrderFragment extends DDTabFragment implements DdboxListAdapter.OnLoadMoreListener {
    private static final String TAG = "FillingOrderFragment";

    private DdboxListAdapter listAdapter;
    private RecyclerView recyclerView;
    private ArrayList<FillingOrder> listFillingOrder;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page size for a fresh load and for each load-more request.
     */
    private int nLoadOnce = 20;
    /**
     * Null until the first successful parse, and set to null again when a success callback
     * delivers null, which makes hasMore return false.
     */
    private JRGetFillingOrder.Receive fillingOrderReceived = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ddbox_fillingorder, container, false);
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
        // The request callbacks change this same list instance and the adapter reads it directly,
        // so reassigning it would need setData to keep the two in step.
        listFillingOrder = new ArrayList<>();
        listAdapter = new DdboxListAdapter(getActivity(), listFillingOrder, DdboxListAdapter.TYPE.FILLING_ORDER, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        // The initial load replaces the list starting from offset 0.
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

    /**
     * Tab hook left empty; the swipe gesture reaches refreshList through its own listener instead.
     */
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
        // Clearing first drops items added by the host or by other fragments, so only the ddbox
        // menu shows.
        menu.clear();
        inflater.inflate(R.menu.ddbox, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean isHandle = false;

        if (item.getItemId() == R.id.add) {
            Intent intent = new Intent(getActivity(), AddActivity.class);
            startActivity(intent);
            isHandle = true;
        }
        // Returns true only for the add item, so every other item is reported as unhandled.
        return isHandle;
    }

    // load more list
    @Override
    public void onLoadMore() {
        // Without this check, each bind of the third-from-last row would request another page even
        // after the server total had been loaded.
        if (hasMore()) {
            refreshListView(LoadType.LOADMORE);
        }
    }

    public boolean hasMore() {
        // Compares the end of the last page with the server's total. Offset 20 plus size 20
        // against a count of 45 gives 40 < 45, so more pages exist; against a count of 40 there
        // are none.
        if (fillingOrderReceived != null && (fillingOrderReceived.offset + fillingOrderReceived.size) < fillingOrderReceived.count) {
            return true;
        } else {
            return false;
        }
    }


    public enum LoadType {
        REFRESH,
        LOADMORE,
        REFRESH_NEW
    }


    /**
     * The offset and size pick which server slice is fetched; the captured type decides whether
     * that slice replaces or extends the list.
     */
    public void refreshListView(final LoadType loadType) {
        final LoadType type = loadType;

        int offset = 0;
        int size = 0;
        switch (loadType) {
            case REFRESH_NEW:
                offset = 0;
                size = nLoadOnce;
                break;
            case REFRESH:
                offset = 0;
                // Reloads, in one request, as many rows as the adapter currently shows; for an
                // empty list this asks for size 0.
                size = listAdapter.getItemCount();
                break;
            case LOADMORE:
                // The next page starts after the loaded rows, so with 20 rows it requests offset
                // 20, size 20. This relies on the FILLING_ORDER adapter counting exactly the list
                // size.
                offset = listAdapter.getItemCount();
                size = nLoadOnce;
                break;
            default:
                offset = 0;
                size = nLoadOnce;
                break;
        }

        JRAPIImpl.getInstance().getFillingOrder(offset, size, new JsonRequest.OnResponseListener<JRGetFillingOrder.Receive>() {
            @Override
            public void onParseSucceed(JRGetFillingOrder.Receive object) {
                // remembered for the paging check in hasMore()
                fillingOrderReceived = object;
                // A null body on success empties the list rather than keeping the earlier rows.
                if (object != null) {
                    switch (type) {
                        case REFRESH_NEW:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(object.list);
                            break;
                        case REFRESH:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(object.list);
                            break;
                        case LOADMORE:
                            // Only load-more appends; every other type clears the list first.
                            listFillingOrder.addAll(object.list);
                            break;
                        default:
                            listFillingOrder.clear();
                            listFillingOrder.addAll(object.list);
                            break;
                    }
                    listAdapter.notifyDataSetChanged();
                } else{
                    listFillingOrder.clear();
                    listAdapter.notifyDataSetChanged();
                }
                // Each callback stops the swipe spinner if it is showing, whichever load started
                // the request.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader responseHeader) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A failure without a header shows nothing. On both failure paths the list is left
                // unchanged.
                if (responseHeader != null) {
                    ViewUtils.showToast(responseHeader.msg);
                }
            }

            @Override
            public void onResponseError(String errorMsg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ViewUtils.showToast(errorMsg);
            }
        });
    }
}
