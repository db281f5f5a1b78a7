/*
 * Shows a list of communities near the device. On creation it binds views, asks LocationManager
 * for the first page of 15, and fills a RecyclerView whose adapter shares the mCommunityList
 * instance. Tapping the status area reruns that lookup, tapping the search area opens
 * LocationSearchActivity, and the menu opens ManualLocationActivity. loadMoreCommunities appends
 * further pages using the paging state kept in mPagedCommunity. Back either closes the screen,
 * when a named current community exists, or needs a second press within two seconds to exit.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.CommunityPaged;
import com.ralsavo.customer.models.LocationManager;

import java.util.ArrayList;

public class LocationActivity extends BaseActivity {

    /**
     * Created in setUpViews and null before it runs.
     */
    private RecyclerView.Adapter mCommunityAdapter;

    /**
     * The same list object is handed to the adapter, so it is only changed in place, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<Community> mCommunityList;

    @Bind(R.id.location_search_layout)
    LinearLayout mSearchLayout;

    @Bind(R.id.location_status_textview)
    TextView mStatusTextView;

    @Bind(R.id.location_communities_recycler_view)
    RecyclerView mCommunityRecyclerView;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first such press always shows the toast.
     */
    private long exitTime = 0;

    /**
     * Paging state from the latest reply. It stays null until a first reply arrives, which keeps
     * loadMoreCommunities from doing anything before then.
     */
    private CommunityPaged mPagedCommunity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // init runs before setUpViews, so the first locateCommunities call finds mCommunityAdapter
        // still null; the null check there covers that. The reply handler calls the adapter
        // without a check, so it relies on setUpViews having run by the time the reply is
        // delivered.
        init();
        setUpViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_location;
    }

    private void init() {
        mCommunityList = new ArrayList<Community>();
        locateCommunities();
    }

    private void setUpViews() {
        mCommunityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommunityAdapter = new CommunityAdapter(this, mCommunityList);
        mCommunityRecyclerView.setAdapter(mCommunityAdapter);
    }

    @OnClick(R.id.location_search_layout)
    void enterSearch() {
        Intent intent = new Intent(this, LocationSearchActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.location_status_layout)
    void locateCommunities() {
        mStatusTextView.setText(getString(R.string.location_locating));
        // The list is cleared and the adapter told at once, so old communities vanish while the
        // request is pending.
        mCommunityList.clear();
        if (mCommunityAdapter != null) {
            mCommunityAdapter.notifyDataSetChanged();
        }

        // Asks for the first page with start 0 and size 15. These are the same argument positions
        // loadMoreCommunities fills from getNextStart and getSize.
        LocationManager.getInstance().locateCommunityByCoordinate(0, 15, new Response.Listener<ServiceResponseForPagedCommunity>() {
            @Override
            public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                // A null reply leaves the status text saying locating and the list empty.
                if (serviceResponseForPagedCommunity != null) {
                    mStatusTextView.setText(getString(R.string.location_locate_success));
                    mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                    // The first page replaces whatever an earlier reply put in the list.
                    mCommunityList.clear();
                    mCommunityList.addAll(mPagedCommunity.getList());
                    mCommunityAdapter.notifyDataSetChanged();
                }
            }
        },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only the status text changes; the list stays cleared and
                // mPagedCommunity keeps its old value.
                mStatusTextView.setText(getString(R.string.location_locate_failed));
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base result is discarded, so only the manual-location item reports itself as
        // handled.
        super.onOptionsItemSelected(item);
        boolean result = false;
        int id = item.getItemId();

        if (id == R.id.location_manual_location) {
            //launch manual location activity
            Intent intent = new Intent(this, ManualLocationActivity.class);
            startActivity(intent);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // With a current community that has a name, back just finishes. Otherwise a press more
        // than 2000 ms after the last toast shows the toast and records the time, and a press
        // within 2000 ms finishes and ends the process. For example, presses at 10000 and 11500
        // ms: the first shows the toast, and the second, 1500 ms later, exits.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (LocationManager.getInstance().getCurrentCommunity() != null
                    && LocationManager.getInstance().getCurrentCommunity().getName() != null) {
                finish();
            } else if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出在家点点", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     *
     * load more communities
     */
    public void loadMoreCommunities() {
        // Returns at once before the first reply or once hasMore reports no further pages.
        if (mPagedCommunity == null || !mPagedCommunity.hasMore()) {
            return;
        }
        LocationManager.getInstance().locateCommunityByCoordinate(mPagedCommunity.getNextStart(), mPagedCommunity.getSize(),
                new Response.Listener<ServiceResponseForPagedCommunity>() {
                    @Override
                    public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                        if (serviceResponseForPagedCommunity != null) {
                            // Each reply replaces the paging state, so the next call continues
                            // from that page's next start, while its items are appended rather
                            // than replacing the list.
                            mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                            mCommunityList.addAll(mPagedCommunity.getList());
                            mCommunityAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    // Failures change nothing, so mPagedCommunity still points at the same page
                    // and a later call asks for it again.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
    }

}
