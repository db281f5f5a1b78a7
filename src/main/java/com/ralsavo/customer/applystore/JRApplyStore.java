/*
 * Describes the store-apply call. The constructor builds a POST to /store/apply with the four Send
 * values joined into the query string, and onReceive records success by creating an empty Receive
 * without reading the reply body.
 */
package com.ralsavo.customer.applystore;

import com.android.volley.Request.Method;
import com.ralsavo.customer.data.JsonRequest;

import org.json.JSONObject;

public class JRApplyStore extends JsonRequest
{
    private final String TAG = "JRApplyStore";


    public static class Send
    {
        public String phone;

        public String name;

        public String address;

        public String district;
    }

    public class Receive
    {

    }

    public JRApplyStore(Send send){
        METHOD = Method.POST;
        // Values are pasted in as given, so callers must encode them first, as ApplyStoreActivity
        // does.
        COMMAND = "/store/apply?phone=" + send.phone
                + "&name="
                + send.name
                + "&address="
                + send.address
                + "&district="
                + send.district;
    }

    public Receive recv = null;

    @Override
    public void onReceive(JSONObject content)
    {
        recv = new Receive();
    }
}
