/*
 * Requests a page of activity records from the activity endpoint, either blocking for the parsed
 * result or handing it to a listener. Both methods call clear() to reset the inherited url,
 * headers and params, set url, append offset and size, and then queue a GsonRequest on the shared
 * Volley queue.
 */
package com.ralsavo.common.network.clients;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.request.GsonRequest;
import com.ralsavo.common.network.response.ServiceResponseForPagedActivity;
import com.ralsavo.customer.DDLog;
import com.ralsavo.customer.models.AccountManager;

import java.util.concurrent.ExecutionException;

public class ActivityClient extends ServiceClient {
    public static final String activityApi = "http://api.homeshop.example/activity";

    //CHECKSTYLE:OFF

    public ActivityClient(Context context) {
        super(context);
    }

    /**
     * Blocks the calling thread until the future completes. Returns null if the wait is
     * interrupted, in which case the interrupt flag is set again, or if the request fails. Sends
     * no token header.
     */
    public ServiceResponseForPagedActivity getActivities(int offset, int size) {
        clear();
        url = activityApi;
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        RequestFuture<ServiceResponseForPagedActivity> future = RequestFuture.newFuture();
        GsonRequest<ServiceResponseForPagedActivity> request = new GsonRequest<>(Request.Method.GET,
                url, ServiceResponseForPagedActivity.class, headers, params, future, future);
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);

        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures go to defaultErrorListener, which ignores them, so the listener is called only on
     * success.
     */
    public void getActivities(int offset, int size,
                              Response.Listener<ServiceResponseForPagedActivity> listener) {
        clear();
        url = activityApi;
        //addHeader
        if(!AccountManager.getInstance().hasLoggedIn()) {
            addTokenHeader("","");
        }
        else {
            addTokenHeader(AccountManager.getInstance().getToken(),
                    String.valueOf(AccountManager.getInstance().getUser().getId()));
        }
        addQueryString("offset", String.valueOf(offset));
        addQueryString("size", String.valueOf(size));

        // Logs only the header names, not their values.
        DDLog.d("JsonRequest", "activity's headers is: "+headers.keySet().toString());
        GsonRequest<ServiceResponseForPagedActivity> request = new GsonRequest<>
                (Request.Method.GET, url, ServiceResponseForPagedActivity.class, headers,
                        params, listener, defaultErrorListener());
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    //CHECKSTYLE:ON
}
