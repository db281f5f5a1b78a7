/*
 * Fetches the home page body for a given sid. After the base parser has built a RespHomeBody, the
 * exclusive recommendation is filled in by hand from the raw JSON with Gson.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.dorrivio.common.models.ExclusiveRecommend;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespHomeBody;

import org.json.JSONObject;

public class JRGetHomeBody extends JsonRequest<RespHomeBody> {
    private Send send=new Send();
    public JRGetHomeBody(int sid){
        super();
        send.sid=sid;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/_index/Index.action");
        putRequestParam("sid",""+send.sid);
    }
    @Override
    protected Object OnParseData(JSONObject data) {
        Object result=super.OnParseData(data);
        // When the base parser returns null, null is passed on and no extra parsing is done.
        if(null==result){
            result=null;
        }else{
            Gson gson = new Gson();
            RespHomeBody body = (RespHomeBody) result;
            JSONObject babyobj = data.optJSONObject("data");
            ExclusiveRecommend bean;
            // If the "data" or "vip" object is missing, optJSONObject returns null and the
            // toString call throws. The catch then stores a null recommendation instead of failing
            // the whole parse.
            try {
                bean = gson.fromJson(babyobj.optJSONObject("vip").toString(), ExclusiveRecommend.class);
                body.setExclusiveRecommend(bean);
            }catch (Exception e){
                body.setExclusiveRecommend(null);
            }

        }
        return result;
    }

    class Send{
        int sid;

    }
}
