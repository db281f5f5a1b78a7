/*
 * Fetches one order's details with a GET. The path joins the inherited userID and the given order
 * string, and nothing else is sent. For example, order A1 for user 7 gives user/7/orders/A1.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;

//订单详情
public class JRGetOrderDetails extends JsonRequest<RespOrderDetails> {
    private Send send=new Send();
    public JRGetOrderDetails(String order){
        super();
        send.order=order;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"user/"+userID+"/orders/"+send.order);
    }
    private class Send{
        public String order;
    }



}
