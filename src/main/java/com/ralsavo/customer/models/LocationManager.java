/*
 * Keeps the user's current city, district and community in a process-wide singleton, persisting
 * each choice to shared preferences and lazily restoring it on first read. Setting a community
 * also sets its city and district, so all three stay in step in memory and on disk. It also wraps
 * network lookups of cities, districts, communities and stores, each through a fresh
 * LocationClient, and can find nearby communities by taking one Baidu location fix and querying
 * with its coordinates.
 */
package com.ralsavo.customer.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.ralsavo.common.network.clients.LocationClient;
import com.ralsavo.common.network.response.ServiceResponseForCity;
import com.ralsavo.common.network.response.ServiceResponseForDistrict;
import com.ralsavo.common.network.response.ServiceResponseForPagedCommunity;
import com.ralsavo.common.network.response.ServiceResponseForStore;
import com.ralsavo.common.utils.SharedPreferencesHelper;
import com.ralsavo.customer.ZJApplication;

public class LocationManager {
    private City currentCity;
    private District currentDistrict;
    private Community currentCommunity;
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor spEditor;

    public static final String TAG = "LocationManager";

    // Instance
    private LocationManager() {
        // Takes the application context, so the singleton never holds an Activity; the preferences
        // editor is created once and reused by every setter.
        this.context = ZJApplication.getContext();
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        spEditor = sharedPreferences.edit();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once under Java's class initialization rules.
     */
    private static class Nest {
        static LocationManager instance = new LocationManager();
    }
    public static LocationManager getInstance() {
        return LocationManager.Nest.instance;
    }

    /**
     * Asynchronous: returns at once, and the community query runs only after the Baidu client
     * reports a location, with results going to listener or errorListener.
     */
    public void locateCommunityByCoordinate(final int offset, final int size,
                                            final Response.Listener<ServiceResponseForPagedCommunity> listener,
                                            final Response.ErrorListener errorListener) {
        final LocationClient client = new LocationClient(context);
        final com.baidu.location.LocationClient baiduLocationClient = new com.baidu.location.LocationClient(context);
        baiduLocationClient.setLocOption(initBaiduLocationClientOption());
        baiduLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops the Baidu client on the first received fix, so only one community query is
                // sent per call.
                baiduLocationClient.stop();
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                // Coordinates are in bd09ll, the type set in initBaiduLocationClientOption.
                client.getCommunitiesByCoordinate(lat, lon, offset, size, listener, errorListener);
            }
        });
        baiduLocationClient.start();
    }

    /**
     * The city must be non-null because its id and name are read right away; commit writes to disk
     * synchronously before returning.
     */
    public void setCurrentCity(City city) {
        this.currentCity = city;
        this.spEditor.putInt("current_city_id", this.currentCity.getId());
        this.spEditor.putString("current_city_name", this.currentCity.getName());
        this.spEditor.commit();
    }

    public City getCurrentCity() {
        // When nothing was saved, this yields a City with id -1 and an empty name rather than
        // null, so callers never get null here.
        if (this.currentCity == null) {
            int currentCityId = this.sharedPreferences.getInt("current_city_id", -1);
            String currentCityName = this.sharedPreferences.getString("current_city_name", "");
            this.currentCity = new City(currentCityId, currentCityName);
        }
        return this.currentCity;
    }

    public void setCurrentDistrict(District district) {
        this.currentDistrict = district;
        this.spEditor.putInt("current_district_id", this.currentDistrict.getId());
        this.spEditor.putString("current_district_name", this.currentDistrict.getName());
        this.spEditor.commit();
    }

    public District getCurrentDistrict() {
        if (this.currentDistrict == null) {
            int currentDistrictId = this.sharedPreferences.getInt("current_district_id", -1);
            String currentDistrictName = this.sharedPreferences.getString("current_district_name", "");
            this.currentDistrict = new District(currentDistrictId, currentDistrictName);
        }
        return this.currentDistrict;
    }

    /**
     * Saves the community and then its city and district, giving three separate commits; the
     * community's city and district must be non-null.
     */
    public void setCurrentCommunity(Community community) {
        this.currentCommunity = community;
        this.spEditor.putInt("last_community_id", community.getId());
        this.spEditor.putString("last_community_name", community.getName());
        this.spEditor.commit();
        setCurrentCity(community.getCity());
        setCurrentDistrict(community.getDistrict());
    }

    public Community getCurrentCommunity() {
        if (this.currentCommunity == null) {
            int currentCommunityId = this.sharedPreferences.getInt("last_community_id", -1);
            // The community name defaults to null, unlike the city and district names, which
            // default to an empty string.
            String currentCommunityName = this.sharedPreferences.getString("last_community_name", null);
            // Restores city and district through their getters, so they are also loaded from
            // preferences if not yet cached.
            this.currentCommunity = new Community(currentCommunityId, currentCommunityName,
                    getCurrentCity(), getCurrentDistrict());
        }
        return this.currentCommunity;
    }

    /**
     * Joins the names with no separator, for example "A", "B" and "C" give "ABC"; a null community
     * name appears as the text "null".
     */
    public String getCompleteCommunityName() {
        String completeName = this.getCurrentCity().getName() + this.getCurrentDistrict().getName()
                + this.getCurrentCommunity().getName();
        return completeName;
    }

    public void getCities(Response.Listener<ServiceResponseForCity[]> listener) {
        LocationClient client = new LocationClient(context);
        client.getCities(listener);
    }

    public void getDistrictsByCity(City city, Response.Listener<ServiceResponseForDistrict[]> listener) {
        LocationClient client = new LocationClient(context);
        client.getDistrictsByCity(city.getId(), listener);
    }

    public void getCommunitiesByDistrict(District district, int offset, int size,
                                         Response.Listener<ServiceResponseForPagedCommunity> listener) {
        LocationClient client = new LocationClient(context);
        client.getCommunitiesByDistrict(district.getId(), offset, size, listener);
    }

    public void getCommunitiesByCity(City city, int offset, int size,
                                     Response.Listener<ServiceResponseForPagedCommunity> listener) {
        LocationClient client = new LocationClient(context);
        client.getCommunitiesByCity(city.getId(), offset, size, listener);
    }

    public void searchCommunities(String keyword, int offset, int size,
                                  Response.Listener<ServiceResponseForPagedCommunity> listener) {
        LocationClient client = new LocationClient(context);
        // Sends a fixed 0 as the first argument together with the keyword.
        client.getCommunitiesByCityV2(0, keyword, offset, size, listener);
    }

    /**
     * Unlike the listener overloads, this one takes its result directly from the client call and
     * wraps it in a CommunityPaged before returning.
     */
    public CommunityPaged getCommunitiesByCity(City city, int offset, int size) {
        LocationClient client = new LocationClient(context);
        ServiceResponseForPagedCommunity communityServiceResponse = client.getCommunitiesByCity(city.getId(), offset, size);
        return new CommunityPaged(communityServiceResponse);
    }

    public void getStoreByCommunity(int communityId, Response.Listener<ServiceResponseForStore> listener) {
        new LocationClient(context).getStoreByCommunity(communityId, listener);
    }

    /**
     * Builds the options used for each coordinate lookup: high-accuracy mode, bd09ll coordinates,
     * and simulated GPS disabled.
     */
    private LocationClientOption initBaiduLocationClientOption() {
        LocationClientOption baiduLocationClientOption = new LocationClientOption();
        baiduLocationClientOption.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式(高精度、低功耗、仅设备)
        baiduLocationClientOption.setCoorType("bd09ll");// 设置坐标类型
        baiduLocationClientOption.setIgnoreKillProcess(false);
        baiduLocationClientOption.SetIgnoreCacheException(false);
        baiduLocationClientOption.setEnableSimulateGps(false);
        return baiduLocationClientOption;
    }
}
