/*
 * Requests the districts of one city. The constructor stores city_id, and onRequest puts it into
 * the path and sets District[] as the reply type.
 */
package com.ralsavo.customer.feature.communityselect;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetDistrictList extends JsonRequest<JRGetDistrictList.District[]> {
    private Send send = new Send();

    @Override
    protected void onRequest() {
        // City 7 gives "city/7/areas".
        setRequest(
                0,
                "city/"+send.city_id+"/areas");
        setClassTRECEIVE(District[].class);

    }
    public class District{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
    public static class Send {
        public int city_id;
    }
    public JRGetDistrictList(int city_id){
        send.city_id = city_id;
    }
}
