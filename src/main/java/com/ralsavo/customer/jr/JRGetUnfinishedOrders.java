/*
 * Builds a GET request for one page of unfinished orders. The constructor stores offset and size
 * in Send, and onRequest sends them as decimal query strings, so the second page of 10 is
 * offset=10, size=10.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

public class JRGetUnfinishedOrders extends JsonRequest<RespPagedOrderDetails> {
    private Send send=new Send();
    public JRGetUnfinishedOrders(int offset,int size){
        super();
        send.offset=offset;
        send.size=size;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/_order/unfinished_order.action");
        putRequestParam("offset",String.valueOf(send.offset));
        putRequestParam("size",String.valueOf(send.size));
    }
    private class Send{
        public int offset;
        public int size;
    }



}
