/*
 * Screen for searching communities by name. The action-bar SearchView sends each changed or
 * submitted query to search, which asks LocationManager for the first 15 matches. A reply is shown
 * only if it still matches the latest keyword, and then it either replaces the shared list or
 * shows the no-result text. loadMoreCommunities appends further pages for the current keyword,
 * using the paging state kept from the last reply.
 */
package com.ralsavo.customer.communityselect;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.CommunityPaged;
import com.ralsavo.customer.models.LocationManager;

import java.util.ArrayList;

public class LocationSearchActivity extends BaseActivity {

    public static final String TAG = "Search";

    private RecyclerView mCommunityRecyclerView;

    private ArrayList<Community> mCommunityList;

    private CommunityAdapter mCommunityAdapter;

    /**
     * The last page reply for the current keyword, or null before any non-empty reply. Used only
     * for paging.
     */
    private CommunityPaged mPagedCommunity;

    /**
     * Latest query typed. Replies for any other query are dropped.
     */
    private String mSearchKeyword;

    private TextView mNoResultTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        mCommunityList = new ArrayList<>();

        // Views are found by hand here, so onCreate relies on the superclass to have set the
        // layout from getLayoutResource before this line.
        mCommunityRecyclerView = (RecyclerView) findViewById(R.id.location_search_recycler_view);
        mCommunityAdapter = new CommunityAdapter(this, mCommunityList);
        mCommunityRecyclerView.setAdapter(mCommunityAdapter);
        mCommunityRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNoResultTextView = (TextView) findViewById(R.id.location_search_no_result_textview);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location_search;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location_search, menu);

        MenuItem item = menu.findItem(R.id.location_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        // Either the menu item or its action view may be missing. The listener is then never set,
        // and no search can start.
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);

            // Expands the search field at once so the user can type without first opening it.
            searchView.onActionViewExpanded();
            searchView.setQueryHint("请输入小区名称");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    UmengEventManager.searchCommunity(LocationSearchActivity.this, s);
                    search(s);
                    // Returning false lets the SearchView also perform its default submit action.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Also set inside search, so this line only repeats what search does.
                    mSearchKeyword = s;
                    search(s);
                    return false;
                }
            });

        }
        return true;
    }

    private void search(final String s) {
        mSearchKeyword = s;
        // Every keystroke starts a new first-page request of 15 items. Earlier requests are not
        // cancelled, only ignored on arrival.
        LocationManager.getInstance().searchCommunities(s, 0, 15, new Response.Listener<ServiceResponseForPagedCommunity>() {
            @Override
            public void onResponse(ServiceResponseForPagedCommunity response) {
                // Drops replies for outdated queries. For example, typing "ab" sends requests for
                // "a" and "ab". If the "a" reply arrives last, mSearchKeyword is "ab", so that
                // reply is discarded.
                if (!TextUtils.equals(s, mSearchKeyword)) {
                    return;
                }
                // The error path is not used here. A null reply or a count of 0 both hide the list
                // and show the no-result text.
                if (response == null || response.getCount() == 0) {
                    mNoResultTextView.setVisibility(View.VISIBLE);
                    mCommunityRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoResultTextView.setVisibility(View.GONE);
                    mCommunityRecyclerView.setVisibility(View.VISIBLE);

                    mPagedCommunity = new CommunityPaged(response);
                    // A new keyword's first page replaces the list, while loadMoreCommunities
                    // below appends to it.
                    mCommunityList.clear();
                    mCommunityList.addAll(mPagedCommunity.getList());
                    mCommunityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadMoreCommunities() {
        if (mPagedCommunity != null && mPagedCommunity.hasMore()) {
            // Continues the current keyword from the last reply's next start and size. Unlike
            // search, this reply is not checked against a changed keyword.
            LocationManager.getInstance().searchCommunities(
                    mSearchKeyword,
                    mPagedCommunity.getNextStart(),
                    mPagedCommunity.getSize(),
                    new Response.Listener<ServiceResponseForPagedCommunity>() {
                        @Override
                        public void onResponse(ServiceResponseForPagedCommunity response) {
                            if (response != null) {
                                mPagedCommunity = new CommunityPaged(response);
                                mCommunityList.addAll(mPagedCommunity.getList());
                                mCommunityAdapter.notifyDataSetChanged();
                            }
                        }
                    });

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.goods_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
