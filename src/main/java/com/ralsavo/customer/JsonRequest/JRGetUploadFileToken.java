/*
 * Requests an upload token and domain from the "qiniu/token" command. On reply, onReceive copies
 * both values from the response's "data" object into a new Receive kept in recv.
 */
package com.ralsavo.customer.JsonRequest;

import com.ralsavo.customer.data.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetUploadFileToken extends JsonRequest {
    private final String TAG="JRGetUploadFileToken";

    public static class Send{

    }

    public class Receive {
        public String token;
        public String domain;
    }

    public JRGetUploadFileToken(Send send){
        METHOD = 0;
        COMMAND = "qiniu/token";
    }

    public Receive recv = null;
    @Override
    public void onReceive(JSONObject response) {
        // recv is replaced before parsing, so if "data" is missing the JSONException is only
        // printed and recv keeps null token and domain; an absent key inside "data" gives an empty
        // string from optString.
        recv = new Receive();

        try{
            JSONObject json = response.getJSONObject("data");

            recv.token = json.optString("token");
            recv.domain = json.optString("domain");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
}
