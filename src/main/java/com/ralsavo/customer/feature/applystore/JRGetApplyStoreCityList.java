/*
 * Requests "/location" and maps the reply into a three-level tree of provinces, cities and
 * districts. Each level holds id and name, and every non-leaf level keeps its children under the
 * JSON key "sub".
 */
package com.ralsavo.customer.feature.applystore;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetApplyStoreCityList extends JsonRequest<JRGetApplyStoreCityList.Receive> {
    private final String TAG = "JRGetCityList" ;

    @Override
    protected void onRequest() {
        setRequest(
                1,
                "/location"
        );
    }

    /**
     * The province list is read from the top-level "data" key.
     */
    public class Receive{
        @SerializedName("data")
        public ArrayList<Province> provinces;

    }
    public class Province {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;

        /**
         * Same "sub" key as in City, but here it holds cities rather than districts.
         */
        @SerializedName("sub")
        public ArrayList<City> cities;

    }
    public class City{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("sub")
        public ArrayList<District> districts;
    }
    public class District{
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}
