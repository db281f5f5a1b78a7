/*
 * Sends JRApplyDdbox's POST body to the store's rep path, replacing COMMAND after the parent
 * constructor sets it.
 */
package com.ralsavo.customer.ddbox;

public class JRAddDdbox extends JRApplyDdbox {

    public JRAddDdbox(JRApplyDdbox.Send send) {
        super(send);
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/rep";
    }
}
