/*
 * Requests the districts of one city with a GET and parses the data array of the reply into
 * District objects in recv.
 */
package com.ralsavo.customer.communityselect;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class JRGetDistrictList extends JsonRequest {
    private final String TAG = "JRGetDistrictList";

    public class District {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }

    public class Receive {
        @SerializedName("data")
        public ArrayList<District> items;
    }

    public static class Send {
        public int city_id;
    }

    public Receive recv = null;

    public JRGetDistrictList(Send send) {
        METHOD = Request.Method.GET;
        // City id 12 gives the path /city/12/areas.
        COMMAND = "/city/" + send.city_id + "/areas";

    }

    @Override
    public void onReceive(JSONObject content) {
        Gson gson = new Gson();
        // Gson maps the JSON data key to items, and the result replaces recv.
        recv = gson.fromJson(content.toString(), Receive.class);
    }

}
