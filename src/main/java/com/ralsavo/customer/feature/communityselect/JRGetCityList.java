/*
 * Requests the cities of one province. The constructor stores province_id in a Send holder, and
 * onRequest puts it into the path and sets City[] as the reply type.
 */
package com.ralsavo.customer.feature.communityselect;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetCityList extends JsonRequest<JRGetCityList.City[]> {
    private Send send = new Send();

    @Override
    protected void onRequest() {
        // Province 5 gives "location/province/5/city".
        setRequest(
                0,
                "location/province/" + send.province_id + "/city");
        // Passes the array class that matches the generic City[] type.
        setClassTRECEIVE(City[].class);

    }
    public class City{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent_id")
        public int parent_id;
    }
    public static class Send {
        public int province_id;
    }
    public JRGetCityList(int province_id){
        send.province_id = province_id;
    }
}
