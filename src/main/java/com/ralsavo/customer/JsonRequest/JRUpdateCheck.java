/*
 * Sends app and device details to the "/v1/app/update_check.action" command and turns the whole
 * reply into a Receive. The constructor copies each Send field into a parameter map under the same
 * key name and passes it to setPostParams. onReceive maps the response JSON onto Receive through
 * Gson, using the @SerializedName keys.
 */
package com.ralsavo.customer.JsonRequest;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JRUpdateCheck extends JsonRequest {
    private final String TAG="JRUpdateCheck";

    public static class Send{
        public String os_type;
        public String os_version;
        public String device_info;
        public String app_version;
        public String app_type;
    }

    public class Receive {
        @SerializedName("update_avaliable")
        public int update_avaliable;
        @SerializedName("content")
        public String content;
        @SerializedName("force_update")
        public int force_update;
        @SerializedName("update_rules")
        public String update_rules;
        @SerializedName("title")
        public String title;
        @SerializedName("update_version")
        public String update_version;
        @SerializedName("url")
        public String url;
    }

    public JRUpdateCheck(Send send){
        METHOD = 1;
        COMMAND = "/v1/app/update_check.action";
        // A null Send field is stored as a null map value, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put("os_type", send.os_type);
        params.put("os_version", send.os_version);
        params.put("device_info", send.device_info);
        params.put("app_version", send.app_version);
        params.put("app_type", send.app_type);
        setPostParams(params);
    }

    public Receive recv = null;
    @Override
    public void onReceive(JSONObject response) {
        Gson gson = new Gson();
        // Keys missing from the response leave their defaults: 0 for the int flags and null for
        // the strings. Unknown keys are ignored, and recv stays null until a response has been
        // parsed.
        recv = gson.fromJson(response.toString(), Receive.class);
    }
}
