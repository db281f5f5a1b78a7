/*
 * GETs advert images for a store, passing the store id, width and height from the constructor as
 * query parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespAdvert;

/**
 *  获得广告图片
 *
 */
public class JRGetAdvert extends JsonRequest<RespAdvert> {
    private int storeId = 0;
    private Send send = new Send();

    /**
     * Static nested, so it holds no reference to the request; its store id is sent under the key
     * storeid.
     */
    private static class Send {
        public int storeId;
        public int width;
        public int height;
    }

    public JRGetAdvert(int sid, int width, int height) {
        send.storeId = sid;
        send.width = width;
        send.height = height;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "/v1/advert");
        putRequestParam("storeid", "" + send.storeId);
        // The extra "" + leaves the value unchanged, e.g. 720 is sent as "720".
        putRequestParam("width", "" + String.valueOf(send.width));
        putRequestParam("height", "" + String.valueOf(send.height));
    }
}
