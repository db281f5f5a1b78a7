/*
 * Builds a GET request for one page of finished orders. The constructor stores offset and size in
 * a private Send holder, and onRequest reads them back as decimal query strings, so the first page
 * of 20 is offset=0, size=20.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

public class JRGetFinishedOrders extends JsonRequest<RespPagedOrderDetails> {
    private Send send=new Send();
    public JRGetFinishedOrders(int offset,int size){
        super();
        send.offset=offset;
        send.size=size;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/_order/finished_order.action");
        putRequestParam("offset",String.valueOf(send.offset));
        putRequestParam("size",String.valueOf(send.size));
    }
    private class Send{
        public int offset;
        public int size;
    }



}
