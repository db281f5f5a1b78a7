/*
 * Keeps the user's current city, district and community as one shared instance, caching each in a
 * field and copying it to shared preferences so it survives restarts. Getters fill an empty field
 * from preferences on first use. Setting a community also overwrites the stored city and district
 * with that community's own. Two methods start a Baidu location request, stop the client when a
 * fix arrives, and pass the coordinates to a server call that answers the caller's listener
 * directly.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCheckCommunity;
import com.dorrivio.common.network.response.RespCity;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespDistrict;
import com.dorrivio.common.network.response.RespPagedCommunity;

/**
 * Description ：定位管理类(带本地缓存) <br>
 */
public class ManagerLocation {

    public static final String TAG = "ManagerLocation";
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is taken once and reused by every setter; each setter calls commit, which writes
     * synchronously, so values are stored before the setter returns.
     */
    private SharedPreferences.Editor spEditor;

    private RespCity currentCity;
    private RespDistrict currentDistrict;
    private RespCommunity currentCommunity;

    private ManagerLocation() {
        this.context = ZJApplication.getContext();
        this.sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();
        this.spEditor = sharedPreferences.edit();
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization builds
     * the instance exactly once even when several threads call at the same time.
     */
    private static class Nest {
        static ManagerLocation instance = new ManagerLocation();
    }

    public static ManagerLocation getInstance() {
        return Nest.instance;
    }

    /* ---------- 定位 ---------- */
    /* 定位当前地区 */
    public void locateCommunityByCoordinate(final int offset,
                                            final int size,
                                            final JsonRequest.OnResponseListener<RespPagedCommunity> listener) {
        // Each call creates its own client, so overlapping calls run separate requests; the
        // listener stops its own client on the first fix, keeping each call to one server request.
        final LocationClient baiduLocationClient = new LocationClient(context);
        baiduLocationClient.setLocOption(initBaiduLocationClientOption());
        baiduLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                baiduLocationClient.stop();
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                // Coordinates arrive in the bd09ll type set in initBaiduLocationClientOption;
                // offset and size page the community list the server returns.
                JRAPIImpl.getInstance().getCommunitiesByCoordinate(latitude, longitude, offset, size, listener);
            }
        });
        baiduLocationClient.start();
    }

    /* 检查是否在当前地区 */
    public void checkCommunityByCoordinate(final JsonRequest.OnResponseListener<RespCheckCommunity> listener) {
        final LocationClient baiduLocationClient = new LocationClient(context);
        baiduLocationClient.setLocOption(initBaiduLocationClientOption());
        baiduLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                baiduLocationClient.stop();
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                // The community id comes from getCurrentCommunity, so if no community was ever
                // saved the restored one carries id -1 and that id is sent.
                JRAPIImpl.getInstance().checkCommunityByCoordinate(getCurrentCommunity().getId(), latitude, longitude, listener);
            }
        });
        baiduLocationClient.start();
    }

    /* ---------- 城市 ---------- */
    /* 获取当前城市 */
    public RespCity getCurrentCity() {
        // With nothing saved, the city is built with id -1 and an empty name instead of staying
        // null, so callers get an object before any city is chosen.
        if (currentCity == null) {
            int currentCityId = sharedPreferences.getInt("current_city_id", -1);
            String currentCityName = sharedPreferences.getString("current_city_name", "");
            currentCity = new RespCity(currentCityId, currentCityName);
        }

        return currentCity;
    }

    /* 设置当前城市 */
    public void setCurrentCity(RespCity city) {
        currentCity = city;

        spEditor.putInt("current_city_id", currentCity.getId());
        spEditor.putString("current_city_name", currentCity.getName());
        spEditor.commit();
    }

    /* ---------- 地区 ---------- */
    /* 获取当前地区 */
    public RespDistrict getCurrentDistrict() {
        // Same fallback as the city: id -1 and an empty name when nothing is stored.
        if (currentDistrict == null) {
            int currentDistrictId = sharedPreferences.getInt("current_district_id", -1);
            String currentDistrictName = sharedPreferences.getString("current_district_name", "");
            currentDistrict = new RespDistrict(currentDistrictId, currentDistrictName);
        }

        return currentDistrict;
    }

    /* 设置当前地区 */
    public void setCurrentDistrict(RespDistrict district) {
        currentDistrict = district;

        spEditor.putInt("current_district_id", currentDistrict.getId());
        spEditor.putString("current_district_name", currentDistrict.getName());
        spEditor.commit();
    }

    /* ---------- 社区 ---------- */
    /* 获取当前社区 */
    public RespCommunity getCurrentCommunity() {
        // Unlike city and district, the name defaults to null, and the restored community gets its
        // city and district from their getters, which may themselves restore from preferences.
        if (currentCommunity == null) {
            int currentCommunityId = sharedPreferences.getInt("last_community_id", -1);
            String currentCommunityName = sharedPreferences.getString("last_community_name", null);
            currentCommunity = new RespCommunity(currentCommunityId, currentCommunityName, getCurrentCity(), getCurrentDistrict());

        }
        return currentCommunity;
    }

    /* 设置当前社区 */
    public void setCurrentCommunity(RespCommunity community) {
        // The community's city and district are then written through their own setters, keeping
        // the three stored levels in step; each setter commits on its own.
        currentCommunity = community;
        spEditor.putInt("last_community_id", community.getId());
        spEditor.putString("last_community_name", community.getName());
        spEditor.commit();

        setCurrentCity(community.getCity());
        setCurrentDistrict(community.getDistrict());
    }

    public String getCompleteCommunityName() {
        // Names are joined with no separator: city "A", district "B" and community "C" give "ABC".
        return getCurrentCity().getName() + getCurrentDistrict().getName() + getCurrentCommunity().getName();
    }

    /* ---------- 百度地图配置 ---------- */
    private LocationClientOption initBaiduLocationClientOption() {
        // Requests high-accuracy mode and Baidu's bd09ll coordinate type; the remaining flags are
        // set to false.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption
                .LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        return option;
    }
}
