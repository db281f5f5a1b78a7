/*
 * Keeps one static Volley request queue for the app. initialize stores the context and then builds
 * the instance, whose constructor reads that stored context to create the queue. getInstance
 * throws until both are set, and addJR adds a JSON request to the stored instance's queue.
 */
package com.ralsavo.common.network.jsonrequest;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton mInstance = null;
    private static Context mAppContext = null;

    private RequestQueue requestQueue = null;

    private VolleySingleton() {
        requestQueue = Volley.newRequestQueue(mAppContext);
    }

    /**
     * The context is stored before construction because the constructor reads it; calling again
     * replaces the instance with a fresh queue.
     */
    public static void initialize(Context context) {
        mAppContext = context;
        mInstance = new VolleySingleton();
    }

    static public VolleySingleton getInstance() {
        if (mAppContext == null || mInstance == null)
            throw new IllegalStateException("initialize should be called first!");
        return mInstance;
    }

    public static void addJR(JsonObjectRequest jor) {
        mInstance.requestQueue.add(jor);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
