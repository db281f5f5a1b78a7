/*
 * POSTs an express code and the inherited store id to a confirm endpoint whose path embeds the
 * inherited user id, with RespDummy as the response type.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRConfirmExpressReceive extends JsonRequest<RespDummy> {

    private final String ecode;

    public JRConfirmExpressReceive(String ecode) {
        this.ecode = ecode;
    }

    @Override
    protected void onRequest() {
        // The user id is concatenated into the path, so it must be set before onRequest runs.
        setRequest(Method.POST, "v1/user/"+userID+"/express_receive/confirm.action");
        putRequestBody("store_id", "" + storeID);
        putRequestBody("ecode", "" + ecode);
    }
}
