/*
 * Sends a picture reference for the current store. The path uses storeID from the base class, and
 * the pic text is passed as a request parameter.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRSetIMPic extends JsonRequest<JRSetIMPic.Receive> {
    private final String TAG = "JRSetIMPic";
    public class Receive {

    }
    public Receive recv = null;
    public static class Send {
        public String pic;
    }

    private Send send = new Send();

    public JRSetIMPic(String pic) {
        send.pic = pic;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "store/" + storeID + "/pic");
        putRequestParam("pic", send.pic);
    }
}
