/*
 * GET request for one store's details. The constructor's id becomes the last path segment, so 42
 * yields user/stores/42.
 */
package com.ralsavo.customer.network.request.store;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespStore;

public class JRGetStoreInfoByStoreId extends JsonRequest<RespStore> {
    private int store_id;
    public JRGetStoreInfoByStoreId(int iStoreId) {
        this.store_id = iStoreId;
    }

    @Override
    protected void onRequest() {
        // 0: GET
        setRequest(0, "user/stores/" + store_id);
    }
}
