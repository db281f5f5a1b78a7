/*
 * Sends a community id and a latitude/longitude pair as query parameters of a GET request. The
 * constructor stores them and onRequest turns each into a string parameter.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespCheckCommunity;

public class JRCheckCommunityByCoordinate extends JsonRequest<RespCheckCommunity> {
    private Send send = new Send();

    private class Send {
        public int communityid;
        public double latitude;
        /**
         * The field keeps the spelling logitude; it is sent under the key lng.
         */
        public double logitude;
    }

    public JRCheckCommunityByCoordinate(int communityid, double latitude, double logitude) {
        send.communityid = communityid;
        send.latitude = latitude;
        send.logitude = logitude;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "v1/_user/IsChangeCommunity.action");
        putRequestParam("community_id", "" + send.communityid);
        // String.valueOf on a double gives its decimal form, e.g. 31.2304 becomes "31.2304".
        putRequestParam("lat", String.valueOf(send.latitude));
        putRequestParam("lng", String.valueOf(send.logitude));
    }
}
