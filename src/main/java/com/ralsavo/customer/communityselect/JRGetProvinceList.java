/*
 * Builds a GET-style request for the province list with the fixed "/location/province" command,
 * and METHOD is set to 0. When the reply arrives, onReceive has Gson map the whole reply object
 * into a Receive, whose "data" array becomes a list of Province records with id, name and
 * parent_id. The result is kept in recv.
 */
package com.ralsavo.customer.communityselect;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class JRGetProvinceList extends JsonRequest{

    private final String TAG = "JRGetCityList";

    public static class Send{
        public int city_id;
    }

    public class Province{
        public Province(){}
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent_id")
        public int parent_id;
    }

    public class Receive{

        /**回复信息*/
        @SerializedName("data")
        public ArrayList<Province> items;
    }

    /**
     * Stays null until onReceive runs, so callers should read it only after the reply has been
     * handled.
     */
    public Receive recv = null;

    public JRGetProvinceList(Send req){
        METHOD = 0;
        COMMAND = "/location/province";
    }

    public void onReceive(JSONObject jsonObject) {

        Gson gson = new Gson();
        recv = gson.fromJson(jsonObject.toString(), Receive.class);

    }
}
