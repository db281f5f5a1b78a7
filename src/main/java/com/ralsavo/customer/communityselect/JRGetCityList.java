/*
 * Requests the cities of one province with a GET and turns the data array in the response into
 * City objects held in recv.
 */
package com.ralsavo.customer.communityselect;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class JRGetCityList extends JsonRequest {
    private final String TAG = "JRGetCityList";

    public class City {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("parent_id")
        public int parent_id;
    }

    public class Receive {
        @SerializedName("data")
        public ArrayList<City> items;
    }

    public static class Send {
        public int province_id;
    }

    /**
     * Stays null until onReceive runs; callers check it before reading items.
     */
    public Receive recv = null;

    public JRGetCityList(Send send) {
        METHOD = Request.Method.GET;
        // The province id goes into the path, so province 3 gives /location/province/3/city.
        COMMAND = "/location/province/" + send.province_id + "/city";

    }

    @Override
    public void onReceive(JSONObject content) {
        Gson gson = new Gson();
        recv = gson.fromJson(content.toString(), Receive.class);
    }

}
