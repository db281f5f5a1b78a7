/*
 * Sends the same three fields as JRApplyDdbox, but the request is aimed at the store's rep path
 * instead of box_apply.
 */
package com.ralsavo.customer.abandoned.ddbox;

public class JRAddDdbox extends JRApplyDdbox {

    public JRAddDdbox(String send_at, String content, String recipient_addr) {
        super(send_at, content, recipient_addr);
    }

    @Override
    protected void onRequest() {
        super.onRequest();
        setRequest(1, "/user/" + userID + "/store/" + storeID + "/rep");
    }
}
