/*
 * Fetches the store for a community. The constructor wraps the id in a Send object, and onRequest
 * places it in the path with no other values, so id 42 gives community/42/store.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespStore;

//根据小区获取店铺信息
public class JRGetStoreInfoByCommunity extends JsonRequest<RespStore> {
    private Send send;
    public JRGetStoreInfoByCommunity(int id){
        send=new Send(id);
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"community/"+send.community_id+"/store");
    }
    public static class Send{
        public int community_id;

        public Send(int id){
            this.community_id=id;
        }
    }

}
