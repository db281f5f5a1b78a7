/*
 * Sends a GET to v1/config describing the device and app: OS type and version, device info, app
 * version and app type. It expects a RespLocalWebPageConfig in reply. The constructor copies the
 * five strings into Send. onRequest gathers them into one new map and hands the whole map to
 * setRequestParams in a single call instead of adding them one by one.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.ralsavo.customer.jr.resp.RespLocalWebPageConfig;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.HashMap;
import java.util.Map;

public class JRGetLocalWebPageConfig extends JsonRequest<RespLocalWebPageConfig> {
    private Send send=new Send();
    public JRGetLocalWebPageConfig(String os_type,String os_version,String device_info,String app_version,String app_type){
        super();
        send.os_type=os_type;
        send.os_version=os_version;
        send.device_info=device_info;
        send.app_version=app_version;
        send.app_type=app_type;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/config");
        Map<String, String> params = new HashMap<>();
        params.put("os_type", send.os_type);
        params.put("os_version", send.os_version);
        params.put("device_info", send.device_info);
        params.put("app_version", send.app_version);
        params.put("app_type", send.app_type);
        setRequestParams(params);

    }

    private class Send {
        public String os_type;
        public String os_version;
        public String device_info;
        public String app_version;
        public String app_type;
    }

}
