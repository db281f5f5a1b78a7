/*
 * Pages through the user's express items with a GET on user/expresses. The constructor stores
 * state, offset and size, and they are sent as decimal query strings. For example, state 0, offset
 * 20 and size 10 asks for the third page of ten.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpresses;

/**
 分页获取未签收快递
 */
public class JRGetUndeliveriedExpress extends JsonRequest<RespPagedExpresses> {
    private Send send=new Send();
    public JRGetUndeliveriedExpress(int state,int offset,int size){
        super();
        send.state=state;
        send.offset=offset;
        send.size=size;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"user/expresses");
        putRequestParam("state",""+send.state);
        putRequestParam("offset",""+send.offset);
        putRequestParam("size",""+send.size);
    }
    private class Send{
        public int state;
        public int offset;
        public int size;
    }



}
