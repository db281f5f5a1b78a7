/*
 * GETs a page of communities near a coordinate, sending latitude, longitude, paging values and a
 * fixed v=v2 marker as query parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedCommunity;

public class JRGetCommunitiesByCoordinate extends JsonRequest<RespPagedCommunity> {
    private Send send = new Send();

    private class Send {
        public double latitude;
        public double longitude;
        /**
         * Offset and size are boxed Integers; String.valueOf on a null one yields the text "null",
         * and that text is what gets sent.
         */
        public Integer offset;
        public Integer size;
    }

    public JRGetCommunitiesByCoordinate(double latitude, double longitude, Integer offset, Integer size) {
        send.latitude = latitude;
        send.longitude = longitude;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "community/pos");
        putRequestParam("lat", String.valueOf(send.latitude));
        putRequestParam("lng", String.valueOf(send.longitude));
        putRequestParam("offset", String.valueOf(send.offset));
        putRequestParam("size", String.valueOf(send.size));
        putRequestParam("v", "v2");
    }
}
