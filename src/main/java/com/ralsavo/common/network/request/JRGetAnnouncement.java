/*
 * GETs the notices of one store with its id placed in the path, e.g. store 7 gives
 * store/7/notices; no query parameters are added.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedAnnouncement;

public class JRGetAnnouncement extends JsonRequest<RespPagedAnnouncement> {
    private Send send = new Send();

    public JRGetAnnouncement(int store_id) {
        send.store_id = store_id;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "store/" + send.store_id + "/notices");
    }

    public static class Send {
        public int store_id;
    }
}
