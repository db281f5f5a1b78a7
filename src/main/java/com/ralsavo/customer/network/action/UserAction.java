/*
 * Single static entry point that requests one store's details by numeric id and delivers them to
 * the caller's listener.
 */
package com.ralsavo.customer.network.action;

import com.ralsavo.customer.network.BaseAction;
import com.ralsavo.customer.network.request.store.JRGetStoreInfoByStoreId;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespStore;

public class UserAction extends BaseAction {
    /**
     * The id is placed in the request path unchanged, so any int value is sent as given.
     */
    public static void getStoreInfoByStoreId(int iStoreId,
                                             JsonRequest.OnResponseListener<RespStore> listener) {
        sendRequest(new JRGetStoreInfoByStoreId(iStoreId), listener);
    }
}
