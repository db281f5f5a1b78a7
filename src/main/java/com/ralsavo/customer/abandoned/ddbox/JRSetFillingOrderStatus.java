/*
 * Changes the state of one replenishment order, identified by its numeric id: the id goes into the
 * path and the new state into the query string. The reply type has no fields, so nothing is read
 * from the body.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRSetFillingOrderStatus extends JsonRequest<JRSetFillingOrderStatus.Receive> {
    private final String TAG = "JRSetFillingOrderStatus";

    private Send send;

    public JRSetFillingOrderStatus(int rep_id, String state) {
        send = new Send();
        send.rep_id = rep_id;
        send.state = state;
    }

    @Override
    protected void onRequest() {
        // rep_id 12 with state 2 yields .../replenishment/12/state?state=2.
        setRequest(2, "/user/" + userID + "/store/" + storeID + "/replenishment/" +
                send.rep_id + "/state" + "?state=" + send.state);
    }

    public static class Send {
        public int rep_id;
        public String state;
    }

    public class Receive {

    }
}
