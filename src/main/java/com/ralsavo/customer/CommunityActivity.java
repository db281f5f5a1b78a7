/*
 * Shows the communities of the current district in a scrolling list, fetched page by page from
 * LocationManager. onCreate binds the views, builds an adapter over a list the activity keeps, and
 * requests the first page. Each response is wrapped in CommunityPaged, whose paging values drive
 * loadMoreCommunities while more pages exist.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.CommunityPaged;
import com.ralsavo.customer.models.District;
import com.ralsavo.customer.models.LocationManager;

import java.util.ArrayList;

public class CommunityActivity extends BaseActivity {
    @Bind(R.id.community_recycler_view) RecyclerView mCommunityRecyclerView;

    private CommunityAdapter mCommunityAdapter;
    private ArrayList<Community> mCommunityList;
    private District mCurrentDistrict;
    private CommunityPaged mPagedCommunity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // LocationManager must already hold a current district here, because its name is used for
        // the title right away.
        mCurrentDistrict = LocationManager.getInstance().getCurrentDistrict();

        setTitle(mCurrentDistrict.getName());

        mCommunityList = new ArrayList<Community>();
        // The adapter keeps this same list object, so the callbacks below change what it shows by
        // editing the list and calling notifyDataSetChanged.
        mCommunityAdapter = new CommunityAdapter(this, mCommunityList);

        mCommunityRecyclerView.setAdapter(mCommunityAdapter);
        mCommunityRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadCommunities();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_community;
    }

    private void loadCommunities() {
        // Asks for the first page, starting at 0 with 20 items. A non-null response replaces the
        // list contents, and a null one leaves them as they are.
        LocationManager.getInstance().getCommunitiesByDistrict(mCurrentDistrict, 0, 20, new Response.Listener<ServiceResponseForPagedCommunity>() {
            @Override
            public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                if(serviceResponseForPagedCommunity != null) {
                    mCommunityList.clear();
                    mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                    mCommunityList.addAll(mPagedCommunity.getList());
                    mCommunityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadMoreCommunities() {
        // Does nothing until a first page has arrived, or when the last response reports no
        // further page.
        if(mPagedCommunity != null && mPagedCommunity.hasMore()) {
            LocationManager.getInstance().getCommunitiesByDistrict(mCurrentDistrict, mPagedCommunity.getNextStart(), mPagedCommunity.getSize(), new Response.Listener<ServiceResponseForPagedCommunity>() {
                @Override
                public void onResponse(ServiceResponseForPagedCommunity serviceResponseForPagedCommunity) {
                    if(serviceResponseForPagedCommunity != null) {
                        // Unlike the first load, the new page is appended without clearing.
                        // mPagedCommunity is replaced so the next call uses this response's paging
                        // values.
                        mPagedCommunity = new CommunityPaged(serviceResponseForPagedCommunity);
                        mCommunityList.addAll(mPagedCommunity.getList());
                        mCommunityAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
