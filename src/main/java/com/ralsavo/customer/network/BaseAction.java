/*
 * Shared helper that turns a typed JSON request into a Volley request, sets its timeout and retry
 * policy, and queues it on the shared queue.
 */
package com.ralsavo.customer.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.jsonrequest.VolleySingleton;

public class BaseAction {
    /**
     * Returns the same request object it was given. The listener gets the parsed response later,
     * because Volley delivers results asynchronously after the request is queued.
     */
    protected static <T extends JsonRequest> T sendRequest(T jr, JsonRequest.OnResponseListener<?> listener) {
        JsonObjectRequest jor = jr.buildJsonRequest(listener);
        // 设置超时时间为15秒, 重试次数为1
        jor.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.addJR(jor);
        return jr;
    }
}
