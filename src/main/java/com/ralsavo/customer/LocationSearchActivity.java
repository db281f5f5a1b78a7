/*
 * Searches communities by name as the user types. The SearchView in the options menu sends each
 * changed or submitted query to search, which asks LocationManager for the first 15 matches and
 * shows them in a RecyclerView, or shows a no-result text instead. mSearchKeyword holds the latest
 * query, both so replies to older queries can be dropped and so loadMoreCommunities can fetch
 * further pages of the same query with the paging state in mPagedCommunity. The list instance is
 * shared with CommunityAdapter and is only changed in place.
 */
package com.ralsavo.customer;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.CommunityPaged;
import com.ralsavo.customer.models.LocationManager;

import java.util.ArrayList;

public class LocationSearchActivity extends BaseActivity {

    public static final String TAG = "Search";

    private ArrayList<Community> mCommunityList;

    private CommunityAdapter mCommunityAdapter;

    private CommunityPaged mPagedCommunity;

    private RecyclerView mCommunityRecyclerView;

    private TextView mNoResultTextView;

    /**
     * The latest query, written in onQueryTextChange and again in search. Each reply compares its
     * own key against it.
     */
    private String mSearchKeyword;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = false;
        // The goods_search item is consumed with no action taken; every other item goes to the
        // base class.
        switch (item.getItemId()) {
            case R.id.goods_search:
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        mCommunityList = new ArrayList<Community>();

        mCommunityRecyclerView = (RecyclerView) findViewById(R.id.location_search_recycler_view);
        // The adapter keeps this same mCommunityList, so search replies fill it in place.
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
        Log.v(TAG, "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.menu_location_search, menu);

        // The search item may be absent from the inflated menu or have no action view. In either
        // case no listener is installed, and the method still returns true so the menu shows.
        MenuItem searchItem = menu.findItem(R.id.location_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            // Ties the view to this activity's searchable configuration. With iconified-by-default
            // off and onActionViewExpanded called, the field shows open at once.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            searchView.onActionViewExpanded();
            searchView.setQueryHint("请输入小区名称");

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    search(s);
                    // Returning false lets SearchView carry out its default action for the submit.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Every change of text starts a request. The keyword is recorded first, so
                    // replies to earlier text fail the check in search.
                    mSearchKeyword = s;
                    search(s);
                    return false;
                }
            });
        }

        return true;
    }

    private void search(final String searchKey) {
        mSearchKeyword = searchKey;
        // Always asks from start 0 with size 15, whatever earlier pages were loaded.
        LocationManager.getInstance().searchCommunities(searchKey, 0, 15,
                new Response.Listener<ServiceResponseForPagedCommunity>() {

                    @Override
                    public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                        // Replies for a key other than the latest one are ignored.
                        if (!TextUtils.equals(searchKey, mSearchKeyword)) {
                            return;
                        }
                        // A null reply or a count of 0 shows the no-result text and hides the
                        // list, leaving the old items in mCommunityList. For example, after typing
                        // "ab" then "abc", the reply for "ab" is dropped if it lands once
                        // mSearchKeyword is "abc".
                        if (serviceResponseForPagedCommunity != null && serviceResponseForPagedCommunity.getCount() != 0) {
                            mNoResultTextView.setVisibility(View.GONE);
                            mCommunityRecyclerView.setVisibility(View.VISIBLE);
                            mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                            mCommunityList.clear();
                            mCommunityList.addAll(mPagedCommunity.getList());
                            mCommunityAdapter.notifyDataSetChanged();
                        } else {
                            //show no result text view
                            mNoResultTextView.setVisibility(View.VISIBLE);
                            mCommunityRecyclerView.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Does nothing before a first reply with results or once hasMore is false. Otherwise it asks
     * for the next page of the current keyword from getNextStart, with the same page size.
     */
    public void loadMoreCommunities() {
        if (mPagedCommunity == null || !mPagedCommunity.hasMore()) {
            return;
        }

        LocationManager.getInstance().searchCommunities(mSearchKeyword, mPagedCommunity.getNextStart(), mPagedCommunity.getSize(),
                new Response.Listener<ServiceResponseForPagedCommunity>() {

                    @Override
                    public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                        if (serviceResponseForPagedCommunity != null) {
                            // The new paging state replaces the old one, and its items are
                            // appended after those already shown.
                            mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                            mCommunityList.addAll(mPagedCommunity.getList());
                            mCommunityAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }
}
