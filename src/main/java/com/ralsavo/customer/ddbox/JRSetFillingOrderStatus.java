/*
 * Changes the state of one replenishment order with a PUT call that carries the new state in the
 * query string.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.ralsavo.customer.data.JsonRequest;

import org.json.JSONObject;

public class JRSetFillingOrderStatus extends JsonRequest {
    private final String TAG = "JRSetFillingOrderStatus";

    public static class Send {
        public String user_id;
        public String store_id;
        public String rep_id;
        public int state;
    }

    public class Receive {
    }

    public Receive recv = null;

    public JRSetFillingOrderStatus(Send send) {
        METHOD = Method.PUT;
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/replenishment/" + send.rep_id
                + "/state?state=" + send.state;
    }

    @Override
    public void onReceive(JSONObject content) {
        // The reply body is ignored; a non-null recv only marks that a reply arrived.
        recv = new Receive();
    }
}
