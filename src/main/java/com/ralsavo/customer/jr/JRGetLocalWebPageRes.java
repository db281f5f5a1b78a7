/*
 * Posts the same five device and app strings as the config request to the html resource update
 * action and expects a RespLocalWebPageRes. Each onRequest call builds a fresh map. That map goes
 * to setRequestBodies, the body counterpart of the setRequestParams call that the config request
 * uses with its own map.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.ralsavo.customer.jr.resp.RespLocalWebPageRes;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class JRGetLocalWebPageRes extends JsonRequest<RespLocalWebPageRes> {
    private Send send=new Send();
    public JRGetLocalWebPageRes(String os_type,String os_version,String device_info,String app_version,String app_type){
        super();
        send.os_type=os_type;
        send.os_version=os_version;
        send.device_info=device_info;
        send.app_version=app_version;
        send.app_type=app_type;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST,"v1/html_resource/update.action");
        Map<String, String> params = new HashMap<String, String>();
        params.put("os_type", send.os_type);
        params.put("os_version", send.os_version);
        params.put("device_info", send.device_info);
        params.put("app_version", send.app_version);
        params.put("app_type", send.app_type);
        setRequestBodies(params);

    }

    private class Send {
        public String os_type;
        public String os_version;
        public String device_info;
        public String app_version;
        public String app_type;
    }

}
