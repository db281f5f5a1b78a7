/*
 * Gets one page of the user's orders, filtered by state and otype, from a path built on the
 * inherited userID. All four values go out as query strings in the order state, otype, offset,
 * size.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

/**
 * 获取分页订单详情
 */
public class JRGetOrders extends JsonRequest<RespPagedOrderDetails> {
    private Send send=new Send();
    public JRGetOrders(String state,int otype,int offset,int size){
        super();
        send.state=state;
        send.otype=otype;
        send.offset=offset;
        send.size=size;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"user/"+userID+"/orders");
        // String.valueOf on a null state yields the text "null", and that text is what gets sent.
        putRequestParam("state",String.valueOf(send.state));
        putRequestParam("otype",String.valueOf(send.otype));
        putRequestParam("offset",String.valueOf(send.offset));
        putRequestParam("size",String.valueOf(send.size));
    }
    private class Send{
        public String state;
        public int otype;
        public int offset;
        public int size;
    }



}
