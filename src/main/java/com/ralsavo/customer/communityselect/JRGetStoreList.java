/*
 * Requests one page of the communities in a district and parses the reply into recv. The
 * constructor puts the district id, offset and page size into the command path. onReceive unwraps
 * the reply's "data" object and has Gson map it into a Receive holding paging numbers and a list
 * of Store records. If "data" is absent, recv is left null.
 */
package com.ralsavo.customer.communityselect;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetStoreList extends JsonRequest{

    private final String TAG = "JRGetStoreList";

    public static class Send{
        public int district_id;
        public int offset;
        public int size;
    }

    public class Store{
        public Store(){}
        @SerializedName("area_id")
        public int area_id;
        @SerializedName("area_name")
        public String area_name;
        @SerializedName("city_id")
        public int city_id;
        @SerializedName("city_name")
        public String city_name;
        @SerializedName("coupon_num")
        public int coupon_num;
        @SerializedName("coupon_taken_num")
        public int coupon_taken_num;
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }

    public class Receive{

        @SerializedName("size")
        public int size;
        @SerializedName("offset")
        public int offset;
        @SerializedName("count")
        public int count;
        /**回复信息*/
        @SerializedName("list")
        public ArrayList<Store> items;
    }

    /**
     * Null both before a reply and after a reply that lacked a "data" object.
     */
    public Receive recv = null;

    public JRGetStoreList(Send req){
        METHOD = 0;
        // For example, district_id 12, offset 30 and size 15 give
        // "/city/area/12/communities?offset=30&size=15".
        COMMAND = "/city/area/"+req.district_id+"/communities"+
                "?offset="+req.offset+"&size="+req.size;
    }

    public void onReceive(JSONObject jsonObject) {
        try{
            // Paging fields and the "list" array sit inside "data", so the parsing below works on
            // that inner object rather than the whole reply.
            jsonObject = jsonObject.getJSONObject("data");
        }catch ( JSONException e){
            // Clears any earlier result so a failed reply is not mistaken for the previous page.
            recv = null;
            e.printStackTrace();
            return;
        }

        Gson gson = new Gson();
        recv = gson.fromJson(jsonObject.toString(), Receive.class);

    }
}
