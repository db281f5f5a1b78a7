/*
 * Fetches the home page body for a sid. After the base parse, it fills in the exclusive
 * recommendation from the raw JSON's data.vip object with Gson.
 */
package com.ralsavo.common.network.request;

import com.google.gson.Gson;
import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespHomeBody;
import com.ralsavo.customer.models.ExclusiveRecommend;

import org.json.JSONObject;

public class JRGetHomeBody extends JsonRequest<RespHomeBody> {
    class Send {
        int sid;
    }

    private Send send = new Send();

    public JRGetHomeBody(int sid) {
        send.sid = sid;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/_index/Index.action");
        putRequestParam("sid",""+send.sid);
    }



    /**
     * The object from the base parse is returned as is; only its exclusive recommendation is set
     * here.
     */
    @Override
    protected Object OnParseData(JSONObject resp) {
        Object recv  = super.OnParseData(resp);
        // When the base parse yields null, nothing else happens and null is returned.
        if (recv == null)
            recv = null;
        else {
            Gson gson = new Gson();

            RespHomeBody respObj = (RespHomeBody)recv;
            JSONObject jsonObject = resp.optJSONObject("data");
            // A missing data or vip object makes optJSONObject return null, so the chained call
            // throws. That failure, or a Gson mismatch, is caught and leaves the recommendation
            // null instead of failing the parse.
            try
            {
                ExclusiveRecommend vip = gson.fromJson(jsonObject.optJSONObject("vip").toString(), ExclusiveRecommend.class);
                respObj.setExclusiveRecommend(vip);
            }catch (Exception e){
                respObj.setExclusiveRecommend(null);
            }
        }
        return recv;
    }
}
