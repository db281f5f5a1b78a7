/*
 * Fetches the location tree with a POST to /location. Gson maps the JSON reply into Receive:
 * "data" holds the provinces, and each level's "sub" key holds the next level down, cities then
 * districts. recv stays null until onReceive runs.
 */
package com.ralsavo.customer.applystore;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class JRGetCityList extends JsonRequest
{
    private final String TAG = "JRGetCityList";


    public static class Send
    {

    }


    public class Province
    {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        /**
         * May be null or empty when no children are sent; ApplyStoreActivity then shows a blank
         * wheel.
         */
        @SerializedName("sub")
        public ArrayList<City> cities;

    }

    public class City
    {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("sub")
        public ArrayList<District> districts;
    }

    public class District
    {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

    }

    public class Receive
    {
        @SerializedName("data")
        public ArrayList<Province> provinces;
    }

    public JRGetCityList(Send send)
    {
        METHOD = Method.POST;
        COMMAND = "/location";
    }

    public Receive recv = null;

    @Override
    public void onReceive(JSONObject content)
    {
        Gson gson = new Gson();
        // The JSON object is turned back into text so Gson can map it, and fields with no matching
        // key stay null or zero.
        recv = gson.fromJson(content.toString(), Receive.class);
    }
}
