/*
 * Checks for an app update by sending five client values from the constructor. These are the OS
 * type, OS version, device info, app version and app type. Each is stored in Send and put into the
 * request body under its own key.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespUpdateInfo;

public class JRGetVersionUpdateInfo extends JsonRequest<RespUpdateInfo> {
    private class Send{
        public String os_type;
        public String os_version;
        public String device_info;
        public String app_version;
        public String app_type;
    }

    private Send  send=new Send();

    public JRGetVersionUpdateInfo(String os_type, String os_version, String device_info, String app_version, String app_type) {
        send.os_type = os_type;
        send.os_version = os_version;
        send.device_info = device_info;
        send.app_version = app_version;
        send.app_type = app_type;
    }

    @Override
    protected void onRequest() {

        // Request code 1 is used, and all five values go through putRequestBody in the order
        // below. Null values are passed on unchanged.
        setRequest(1, "v1/app/update_check.action");
        putRequestBody("os_type",send.os_type);
        putRequestBody("os_version",send.os_version);
        putRequestBody("device_info",send.device_info);
        putRequestBody("app_version",send.app_version);
        putRequestBody("app_type",send.app_type);
    }
}
