/*
 * Lists provinces with a GET on location/province. onRequest also registers Province[].class
 * through setClassTRECEIVE, matching the generic parameter. Each Province carries id, name and
 * parent_id, mapped by SerializedName.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetProvinceList extends JsonRequest<JRGetProvinceList.Province[]> {
    private final String TAG = "JRGetCityList";
    @Override
    protected void onRequest() {
        setRequest(com.android.volley.Request.Method.GET, "location/province");
        setClassTRECEIVE(Province[].class);
    }


    public class Province {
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
