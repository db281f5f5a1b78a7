/*
 * Calls the same qiniu/token path as JRGetQiniuToken but reads the reply into its own Receive,
 * which holds a token string and a domain string.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetUploadFileToken extends JsonRequest<JRGetUploadFileToken.Receive> {
    private final String TAG = "JRGetUploadFileToken";
    @Override
    protected void onRequest() {
        setRequest(com.android.volley.Request.Method.GET, "qiniu/token");
    }


   public class Receive {
        public String token;
        public String domain;

    }
}
