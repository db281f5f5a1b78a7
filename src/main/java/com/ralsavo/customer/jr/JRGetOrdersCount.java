/*
 * Queries the user's order state action, passing max_order_id as a decimal query value. The value
 * is held as a long, so an id such as 5000000000 is sent whole.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrdersCount;

public class JRGetOrdersCount extends JsonRequest<RespOrdersCount> {
    private long max_order_id;
    public JRGetOrdersCount(long maxorderid){
        super();
        this.max_order_id=maxorderid;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/user/"+userID+"/order/state.action");
        putRequestParam("max_order_id",""+max_order_id);
    }
}
