/*
 * Posts the five device and app strings to the update check action and expects a RespUpdateInfo.
 * Unlike the web page requests, which pass a map in one call, each value here is added with its
 * own putRequestBody call. The order is os_type, os_version, device_info, app_version, app_type.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespUpdateInfo;

public class JRGetVersionUpdateInfo extends JsonRequest<RespUpdateInfo> {
    private Send send = new Send();

    public JRGetVersionUpdateInfo(String os_type, String os_version, String device_info, String app_version, String app_type) {
        super();
        this.send.os_type = os_type;
        this.send.os_version = os_version;
        this.send.device_info = device_info;
        this.send.app_version = app_version;
        this.send.app_type = app_type;
    }

    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST, "v1/app/update_check.action");
        putRequestBody("os_type", this.send.os_type);
        putRequestBody("os_version", this.send.os_version);
        putRequestBody("device_info", this.send.device_info);
        putRequestBody("app_version", this.send.app_version);
        putRequestBody("app_type", this.send.app_type);
    }

    /**
     * Holds the constructor's five strings until onRequest copies them into the body.
     */
    private class Send {
        public String os_type;
        public String os_version;
        public String device_info;
        public String app_version;
        public String app_type;
    }
}
