/*
 * Searches communities by a name typed into the action-bar SearchView and shows the paged results,
 * or a no-result message in place of the list. onCreate installs a load listener and calls
 * refreshNew. Submitting a query stores it in mSearchKeyword and refreshes again, and the listener
 * sends that keyword with the paging offset and count to JRAPIImpl. In every response callback the
 * list and the no-result text get opposite visibility, so only one of them shows.
 */
package com.ralsavo.customer.feature.communityselect;

import android.app.SearchManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.dorrivio.common.easyadapter.ViewHolderBuilder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespPagedCommunity;
import com.dorrivio.common.utils.Utils;

public class LocationSearchActivity extends BaseActivity {
    public final static String TAG = "Search";
    @Bind(R.id.autoLoadPullToRefreshRecyclerView) AutoLoadPullToRefreshRecyclerView autoLoadPullToRefreshRecyclerView;
    @Bind(R.id.location_search_no_result_textview) TextView textViewNoResult;
    /**
     * Null until the first submit; the load listener sends no request unless Utils.isStringValid
     * accepts it.
     */
    private String mSearchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // 事件和Adapter绑定
        ViewHolderBuilder builder = new ViewHolderBuilder();
        builder.putItemViewHolderRelation(RespCommunity.class, ViewHolderStoreListItem.class);
        autoLoadPullToRefreshRecyclerView.getAdapterBase().setViewHolderBuilder(builder);

        autoLoadPullToRefreshRecyclerView.setLoadDataListener(new AutoLoadPullToRefreshRecyclerView.LoadDataListener() {
            @Override
            public void loadData(final AutoLoadPullToRefreshRecyclerView recyclerView, int offset, int count, final AutoLoadPullToRefreshRecyclerView.OnLoadDataDoneListener onLoadDataListener) {
                // During the refreshNew in onCreate no keyword has been set yet, so nothing is
                // requested, and neither onLoadDataDone nor completePullToRefreshRecyclerView is
                // called for that load.
                if (Utils.isStringValid(mSearchKeyword)) {
                    JRAPIImpl.getInstance().searchCommunity(mSearchKeyword, offset, count, new JsonRequest.OnResponseListener<RespPagedCommunity>() {
                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            recyclerView.completePullToRefreshRecyclerView();
                            // A parse failure looks the same as an empty result: the list is
                            // hidden and the no-result text is shown.
                            autoLoadPullToRefreshRecyclerView.setVisibility(View.GONE);
                            textViewNoResult.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onParseSucceed(RespPagedCommunity data) {
                            onLoadDataListener.onLoadDataDone(data.getList());
                            recyclerView.completePullToRefreshRecyclerView();
                            // This checks the whole adapter after the page is added, so an empty
                            // later page keeps the list visible when earlier items exist.
                            if (recyclerView.isListAdapterBaseEmpty()) {
                                autoLoadPullToRefreshRecyclerView.setVisibility(View.GONE);
                                textViewNoResult.setVisibility(View.VISIBLE);
                            } else {
                                autoLoadPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                                textViewNoResult.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onResponseError(String errorMsg) {
                            recyclerView.completePullToRefreshRecyclerView();
                            autoLoadPullToRefreshRecyclerView.setVisibility(View.GONE);
                            textViewNoResult.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        autoLoadPullToRefreshRecyclerView.refreshNew();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_location_search, menu);
        // item is null if the menu resource has no such entry; the SearchView setup below is then
        // skipped.
        final MenuItem item = menu.findItem(R.id.location_search);

        SearchManager defaultSearchManger = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = null;
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }

        if (searchView != null) {
            // The hint color is set on the SearchView's inner text field, found by ID.
            SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            editText.setHintTextColor(Color.parseColor("#999999"));
            searchView.setSearchableInfo(defaultSearchManger.getSearchableInfo(getComponentName()));
            // 搜索框是否展开，false表示展开
            searchView.setIconifiedByDefault(false);
            // Opens the search field when the menu is created, so the user can type without first
            // tapping the icon.
            searchView.onActionViewExpanded();
            searchView.setQueryHint("请输入小区名称");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    UmengEventHelper.searchCommunity(LocationSearchActivity.this, query);
                    // Each submit replaces the keyword and reloads the list from the start;
                    // returning false leaves SearchView's default submit handling in place.
                    mSearchKeyword = query;
                    autoLoadPullToRefreshRecyclerView.refreshNew();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone starts no search; only submit does.
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // goods_search is consumed and does nothing; all other items go to the base class.
        if (id == R.id.goods_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
