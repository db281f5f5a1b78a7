/*
 * Requests the fixed path "location/province" with no inputs, and reads the reply as a Province
 * array of id, name and parent_id.
 */
package com.ralsavo.customer.feature.communityselect;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetProvinceList extends JsonRequest<JRGetProvinceList.Province[]> {
    private final String TAG = "JRGetCityList" ;

    @Override
    protected void onRequest() {
        setRequest(
                0,
                "location/province");
        setClassTRECEIVE(Province[].class);

    }
    public class Province{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent_id")
        public int parent_id;
    }
    public static class Send {
        public int city_id;
    }

}
