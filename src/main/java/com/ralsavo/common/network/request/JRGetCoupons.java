/*
 * GETs a page of a user's coupons. The inherited user id goes into the path, and the coupon state,
 * sort type, paging, community id and store id go in as query parameters; the order total is added
 * only for one state.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedCoupons2;

public class JRGetCoupons extends JsonRequest<RespPagedCoupons2> {


    private Send send = new Send();

    private class Send {
        public int cid;
        public int couponState;
        public Double totalPrice;
        public Integer sortType;
        public Integer offset;
        public Integer size;
        public int store_id;
    }

    public JRGetCoupons(int cid, int couponState, Double totalPrice,
                        Integer sortType, Integer offset, Integer size, int storeid) {
        send.cid = cid;
        send.couponState = couponState;
        send.totalPrice = totalPrice;
        send.sortType = sortType;
        send.offset = offset;
        send.size = size;
        send.store_id = storeid;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "user/" + userID + "/coupons");
        putRequestParam("type", "" + send.couponState);
        // Only couponState 2 sends sum, taken from totalPrice, e.g. 25.5 is sent as "25.5" and a
        // null total as "null".
        if (send.couponState == 2)
            putRequestParam("sum", String.valueOf(send.totalPrice));
        // sortType, offset and size are boxed, so "" + a null one yields the text "null".
        putRequestParam("otype", "" + send.sortType);
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
        putRequestParam("comm_id", "" + send.cid);
        // The store id here is the constructor argument, not the inherited storeID used by sibling
        // requests.
        putRequestParam("store_id", "" + send.store_id);
    }
}
