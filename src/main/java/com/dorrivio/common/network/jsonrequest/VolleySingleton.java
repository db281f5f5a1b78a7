package com.dorrivio.common.network.jsonrequest;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

/**
 * Holds one Volley RequestQueue; initialize(Context) must run before getInstance() or addJR().
 */
public class VolleySingleton {

    private static VolleySingleton mInstance = null;
    private static Context mAppContext = null;
    private RequestQueue requestQueue = null;

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(mAppContext);
    }

    /**
     * Each call builds a new instance and a new queue, replacing the previous ones.
     */
    public static void initialize(Context context) {
        mAppContext = context;
        mInstance = new VolleySingleton();
    }

    public static VolleySingleton getInstance() {
        if (mAppContext != null && mInstance != null) {
            return mInstance;
        }
        throw new IllegalStateException("initialize should be called first!");
    }


    /**
     * There is no initialization check here, unlike getInstance(), so calling this before
     * initialize() throws a NullPointerException.
     */
    public static void addJR(JsonObjectRequest jor) {
        mInstance.requestQueue.add(jor);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
