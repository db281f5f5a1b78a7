/*
 * Builds the same request as its parent, with the same three parameters, then calls setRequest
 * again with the store's rep path.
 */
package com.ralsavo.customer.jr.ddbox;

public class JRAddDdbox extends JRApplyDdbox
{
    public JRAddDdbox(String send_at, String content, String recipient_addr)
    {
        super(send_at, content, recipient_addr);
    }

    @Override
    protected void onRequest()
    {
        super.onRequest();
        setRequest(1, "/user/" + userID + "/store/" + storeID + "/rep");
    }
}
