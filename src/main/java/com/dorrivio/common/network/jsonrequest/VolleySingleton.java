/*
 * Holds one Volley RequestQueue for the app, plus an ImageLoader built on first use over an
 * in-memory LRU bitmap cache. initialize must run before the no-argument getInstance, which
 * otherwise throws IllegalStateException. getInstance(Context) instead initializes on first call
 * with the application context. Each initialize call replaces the instance and creates a new
 * queue.
 */
package com.dorrivio.common.network.jsonrequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton mInstance = null;
    private static Context mAppContext = null;
    private RequestQueue requestQueue = null;
    private ImageLoader imageLoader = null;

    private VolleySingleton() {
        // Reads the static mAppContext, so initialize must assign it before calling this
        // constructor.
        requestQueue = Volley.newRequestQueue(mAppContext);
    }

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
     * Initializes with the application context of the given one when that has not happened yet.
     */
    public static VolleySingleton getInstance(Context context) {
        if (mAppContext == null || mInstance == null) {
            // Stores the application context rather than the one passed in, so the queue is tied
            // to the app, not to a caller such as an activity.
            initialize(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Loads images through the queue, keeping decoded bitmaps in memory, up to an eighth of the
     * heap.
     */
    public ImageLoader getImageLoader() {
        // Built once and reused, so every caller shares the same loader and cache.
        if (imageLoader == null) {
            // The cache limit is in kilobytes, an eighth of the maximum heap: 256 MB of heap gives
            // 262144 KB / 8 = 32768 KB.
            final int cacheSizeKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSizeKb) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes entries in KB, the same unit as the limit; for example, a 100x100
                    // bitmap with 400 row bytes counts 40000 / 1024 = 39. Without the max, any
                    // bitmap under 1 KB would count as 0.
                    return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
                }
            };
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public static void addJR(JsonObjectRequest jor) {
        // Uses the static instance directly, so calling it before initialize throws
        // NullPointerException.
        mInstance.requestQueue.add(jor);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
