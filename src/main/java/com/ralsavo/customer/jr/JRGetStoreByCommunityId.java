package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespStore;

public class JRGetStoreByCommunityId extends JsonRequest<RespStore> {
    private Send send=new Send();
    public JRGetStoreByCommunityId(int cid){
        super();
        send.cid=cid;
    }
    @Override
    protected void onRequest() {
        // cid fills the community segment of the path. No params are sent.
        setRequest(Request.Method.GET,"community/"+send.cid+"/store");
    }
    private class Send{
        public int cid;
    }



}
