/*
 * GET request that fetches the default order comment set as a static JSON file.
 */
package com.ralsavo.customer.network.request.order;

import com.ralsavo.customer.bean.DefaultOrderComments;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRDefaultOrderComment extends JsonRequest<DefaultOrderComments> {

    /**
     * Overrides the host, so this file is fetched from a different server than the other requests.
     */
    @Override
    protected void onRequest() {
        setStrRequestHost("http://cdn.example/");
        // 0: GET
        setRequest(0, "default_comment-1.0.json");
    }
}
