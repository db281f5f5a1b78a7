/*
 * Posts a new order: address, phone, receiver, optional coupon, delivery mode, remark, points and
 * the goods list. The constructor only stores the arguments; onRequest maps them onto short body
 * keys and encodes the goods map as a nested JSON array string.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespOrderDetails;

import java.util.Map;

public class JRCreateOrders extends JsonRequest<RespOrderDetails> {

    private Send send = new Send();

    private class Send {
        public String addr;
        public String phone;
        public String receiver;

        public String couponcode;
        public int send_type;/*1=预约配送 2立即配送*/
        public String remark;
        public Map<Integer, Integer> goodsMap;
        public String deliverytime;/*send_type=1时，需要提交配送时间*/
        public int user_point;
    }

    public JRCreateOrders(
            String addr,
            String phone,
            String receiver,
            String couponcode,
            int send_type,
            String remark,
            Map<Integer, Integer> goods,
            String deliverytime,
            int user_point
    ) {
        send.addr = addr;
        send.phone = phone;
        send.receiver = receiver;
        send.couponcode = couponcode;
        send.send_type = send_type;
        send.remark = remark;
        send.goodsMap = goods;
        send.deliverytime = deliverytime;
        send.user_point = user_point;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.POST, "v1/order/create.action");
        putRequestBody("store_id", "" + storeID);
        putRequestBody("addr", send.addr);
        putRequestBody("phone", send.phone);
        putRequestBody("rec", send.receiver);
        // The coupon key is sent only when a code was given.
        if (send.couponcode != null) {
            putRequestBody("co_code", send.couponcode);
        }
        // Only send_type 1 carries dy_at; any other value, e.g. 0 or 3, is rewritten to 2 before
        // being sent, so the body holds only 1 or 2. The rewrite changes the stored field, so a
        // repeated onRequest also sends 2.
        if (send.send_type == 1) {
            putRequestBody("dy_at", send.deliverytime);
        } else {
            send.send_type = 2;
        }
        putRequestBody("send_type", String.valueOf(send.send_type));
        // remark and user_point are added on every call, whether or not a remark was given.
        putRequestBody("remark", send.remark);
        putRequestBody("user_point", String.valueOf(send.user_point));

        // Encodes each entry as [id,count] inside an outer array, e.g. {12=3, 40=1} becomes
        // [[12,3],[40,1]] in map iteration order and an empty map gives []. Unlike the restriction
        // check, the numbers are unquoted. goodsMap must be non-null here.
        StringBuffer b = new StringBuffer("[");
        boolean isFirst = true;
        for (Map.Entry<Integer, Integer> id : send.goodsMap.entrySet()) {
            if (isFirst)
                isFirst = false;
            else
                b.append(",");
            b.append("[" + String.valueOf(id.getKey()) + "," + String.valueOf(id.getValue()) + "]");
        }
        b.append("]");
        putRequestBody("goods", b.toString());
    }
}
