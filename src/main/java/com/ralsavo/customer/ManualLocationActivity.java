/*
 * Lets the user pick a city and see its districts. The city list comes from the "cities" intent
 * extra or, when that is absent, from LocationManager.getCities, and the first city's districts
 * load as soon as any city is known. Tapping another city marks it selected and reloads the
 * district list for it. loadDistricts numbers each request, so only the newest reply fills
 * mDistrictList. Both lists are shared in place with their adapters.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForCity;
import com.ralsavo.common.network.response.ServiceResponseForDistrict;
import com.ralsavo.common.view.RecyclerItemClickListener;
import com.ralsavo.customer.models.City;
import com.ralsavo.customer.models.District;
import com.ralsavo.customer.models.LocationManager;

import java.util.ArrayList;

public class ManualLocationActivity extends BaseActivity {

    private ArrayList<City> mCityList;

    private City mCurrentCity;
    /**
     * Counter of district requests. Each loadDistricts call increments it and keeps its own
     * number, so a reply whose number is no longer current is dropped.
     */
    private int mDistrictRequest;

    private CityAdapter mCityAdapter;

    @Bind(R.id.manual_location_cities_recycler_view)
    RecyclerView mCityRecyclerView;

    @Bind(R.id.manual_location_district_recycler_view)
    RecyclerView mDistrictRecyclerView;

    private ArrayList<District> mDistrictList;

    private DistrictAdapter mDistrictAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before setUpViews, so with cities from the extra, loadDistricts runs while
        // mDistrictAdapter is still null; that is why it checks the adapter before notifying.
        ButterKnife.bind(this);
        init();
        setUpViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_manual_location;
    }

    private void init() {
        // Cities passed in the intent are used as they are, and no request is made for them.
        mCityList = getIntent().getParcelableArrayListExtra("cities");
        mDistrictList = new ArrayList<District>();
        if (mCityList == null) {
            mCityList = new ArrayList<City>();
            // The list starts empty, and the reply appends into this same object, which setUpViews
            // hands to CityAdapter. The reply calls mCityAdapter without a check, so it relies on
            // setUpViews having run first.
            LocationManager.getInstance().getCities(new Response.Listener<ServiceResponseForCity[]>() {
                @Override
                public void onResponse(ServiceResponseForCity[] serviceResponseForCities) {
                    if (serviceResponseForCities != null) {
                        for (ServiceResponseForCity city : serviceResponseForCities) {
                            mCityList.add(new City(city));
                        }
                        mCityAdapter.notifyDataSetChanged();
                        // Once cities arrive, the first one becomes current and its districts
                        // load.
                        if (hasCity()) {
                            mCurrentCity = mCityList.get(0);
                            loadDistricts();
                        }
                    }
                }
            });
        }

        // On the request path the list is still empty here, so this branch only runs for cities
        // passed in the intent.
        if (hasCity()) {
            mCurrentCity = mCityList.get(0);
            loadDistricts();
        }
    }

    private void setUpViews() {
        mCityAdapter = new CityAdapter(this, mCityList);
        mCityRecyclerView.setAdapter(mCityAdapter);

        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDistrictRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDistrictAdapter = new DistrictAdapter(this, mDistrictList);
        mDistrictRecyclerView.setAdapter(mDistrictAdapter);
        mCityRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the city already selected does nothing, so no request repeats. A new
                // position updates the highlight, the current city and the districts.
                if (position != mCityAdapter.getSelectedPosition()) {
                    mCityAdapter.setSelectedPosition(position);
                    mCityAdapter.notifyDataSetChanged();
                    mCurrentCity = mCityList.get(position);
                    loadDistricts();
                }
            }
        }));
    }

    private void refreshCities() {

    }

    /**
     * load districts from server
     */
    public void loadDistricts() {
        // The old districts are cleared at once, so they never show under the new city.
        mDistrictList.clear();
        if (mDistrictAdapter != null) {
            mDistrictAdapter.notifyDataSetChanged();
        }
        // Example: taps on city A then city B give requests 1 and 2; if A's reply arrives last, 1
        // does not equal 2 and it is dropped.
        final int request = ++mDistrictRequest;
        LocationManager.getInstance().getDistrictsByCity(mCurrentCity, new Response.Listener<ServiceResponseForDistrict[]>() {
            @Override
            public void onResponse(ServiceResponseForDistrict[] serviceResponseForDistricts) {
                // A null reply leaves the district list empty, and a reply to any request but the
                // latest is ignored.
                if (serviceResponseForDistricts != null && request == mDistrictRequest) {
                    for (ServiceResponseForDistrict district : serviceResponseForDistricts) {
                        mDistrictList.add(new District(district));
                    }
                    mDistrictAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * False for a null or an empty list, so callers read index 0 only when it exists.
     */
    private boolean hasCity() {
        return mCityList != null && mCityList.size() != 0;
    }
}
