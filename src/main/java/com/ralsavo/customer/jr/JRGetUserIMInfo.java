/*
 * Fetches the user's IM account with a GET on user/im/info. Receive takes accid, token, pic and
 * name from the reply by their field names.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetUserIMInfo extends JsonRequest<JRGetUserIMInfo.Receive> {
    private final String TAG = "JRGetIMInfo";
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET, "user/im/info");
    }


    public class Receive {
        public String accid;
        public String token;
        public String pic;
        public String name;

    }
}
