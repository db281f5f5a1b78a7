/*
 * Creates one wrapper around the SP_ZJDD_PARAMS preferences file on the first getInstance call and
 * rebuilds the last saved community, with its city and district, from stored keys. Later calls
 * return the same instance and reuse its preferences handle.
 */
package com.ralsavo.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivio.common.network.response.RespCity;
import com.dorrivio.common.network.response.RespCommunity;
import com.dorrivio.common.network.response.RespDistrict;
import com.dorrivio.common.utils.Utils;

public class SharedPreferencesHelper {

    public final static String SP_ZJDD_PARAMS = "SP_ZJDD_PARAMS";
    protected Context mContext = null;
    private SharedPreferences sharedPreferences = null;
    private static SharedPreferencesHelper instance = null;

    private SharedPreferencesHelper(Context _context) {
        this.mContext = _context;
        // MODE_PRIVATE limits the file to this app.
        this.sharedPreferences = mContext.getApplicationContext().getSharedPreferences(SP_ZJDD_PARAMS, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper(Utils.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences getZJSharedPreferences() {
        return sharedPreferences;
    }

    public RespCommunity getCommunity() {
        // -1 means no community was saved; then null is returned and no other key is read.
        int communityId = sharedPreferences.getInt("last_community_id", -1);
        RespCommunity community = null;
        if (communityId != -1) {
            String communityName = sharedPreferences.getString("last_community_name", null);
            int districtId = sharedPreferences.getInt("current_district_id", -1);
            String districtName = sharedPreferences.getString("current_district_name", "");
            int cityId = sharedPreferences.getInt("current_city_id", -1);
            String cityName = sharedPreferences.getString("current_city_name", "");
            // Missing keys fall back independently: the community name to null, district and city
            // ids to -1 and their names to "", so a saved community id with no city keys yields
            // RespCity(-1, "").
            community = new RespCommunity(communityId, communityName, new RespCity(cityId, cityName), new RespDistrict(districtId, districtName));
        }
        return community;
    }

}
