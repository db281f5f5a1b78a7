/*
 * Changes the state of one replenishment record, naming it by rep_id in the path and passing the
 * new state in the query string. Receive is empty, so no reply fields are read.
 */
package com.ralsavo.customer.jr.ddbox;

import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRSetFillingOrderStatus extends JsonRequest<JRSetFillingOrderStatus.Receive>
{
    private final String TAG = "JRSetFillingOrderStatus";

    public class Receive
    {
    }

    public static class Send
    {
        public int rep_id;
        public String state;
    }

    private Send send;

    public JRSetFillingOrderStatus(int rep_id, String state)
    {
        send = new Send();
        send.rep_id = rep_id;
        send.state = state;
    }

    @Override
    protected void onRequest()
    {
        // For example, rep_id 7 with state s gives replenishment/7/state?state=s.
        setRequest(2, "/user/" + userID + "/store/" + storeID + "/replenishment/" + send.rep_id + "/state?state=" + send.state);
    }
}
