/*
 * Posts the user id, the inherited store id and a cart map encoded as a JSON object string to a
 * restriction check. The constructor builds the string once and sets the response class; onRequest
 * only copies stored values into the body.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespCartGoodsRestrict;

import java.util.HashMap;
import java.util.Map;

public class JRCheckGoodsRestrict extends JsonRequest<RespCartGoodsRestrict> {
    private Send send = new Send();

    private class Send {
        public int uid;
        /**
         * {"6898":"1","7032":"2"}
         */
        public String goods;
    }

    /**
     * @param uid
     * @param :cartNumMap Map(商品id->购买数量)
     */
    public JRCheckGoodsRestrict(int uid, HashMap<Integer, Integer> cartNumMap) {
        // Builds {"id":"count",...} by hand with both key and value quoted, e.g. {6898=1, 7032=2}
        // gives {"6898":"1","7032":"2"} and an empty map gives {}; entries follow the HashMap's
        // iteration order.
        StringBuilder b = new StringBuilder("{");
        // isFirst puts a comma before every entry except the first.
        boolean isFirst = true;
        for (Map.Entry<Integer, Integer> id : cartNumMap.entrySet()) {
            if (isFirst)
                isFirst = false;
            else
                b.append(",");
            b.append("\"" + String.valueOf(id.getKey()) + "\":\"" + String.valueOf(id.getValue()) + "\"");
        }
        b.append("}");

        send.goods = b.toString();
        send.uid = uid;

        setClassTRECEIVE(RespCartGoodsRestrict.class);
    }

    @Override
    protected void onRequest() {
        setRequest(Method.POST, "v1/_shoppingCart/CheckRestriction.action");
        putRequestBody("store_id", "" + storeID);
        putRequestBody("user_id", "" + send.uid);
        putRequestBody("list", "" + send.goods);
    }
}
