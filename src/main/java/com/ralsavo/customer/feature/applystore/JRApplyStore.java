/*
 * Builds a store application request to "/store/apply" with a RespDummy response. The constructor
 * stores phone, name, address and district in a Send holder, and onRequest appends them to the
 * query string.
 */
package com.ralsavo.customer.feature.applystore;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRApplyStore extends JsonRequest<RespDummy> {
    private Send send = new Send();

    public JRApplyStore(String phone, String name, String address,
                         String district) {
        send.phone = phone;
        send.name = name;
        send.address = address;
        send.district = district;
    }

    @Override
    protected void onRequest() {
        // Values are joined exactly as passed. Phone "123" and name "Ann" give
        // "/store/apply?phone=123&name=Ann&address=…&district=…".
        setRequest(1,
                "/store/apply?phone=" + send.phone +
                        "&name=" + send.name +
                        "&address=" + send.address +
                        "&district=" + send.district);
    }

    public static class Send {
        public String phone;
        public String name;
        public String address;
        public String district;
    }
}
