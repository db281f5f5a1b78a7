/*
 * Builds a goods page from a paged store-goods response by copying its count, offset and size.
 * Each response item is added, as the same object, to a fresh list in response order.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespPagedStoreGoods;

import java.util.ArrayList;

public class RespStoreGoodPaged extends PagedObject<RespStoreGood> {
    public RespStoreGoodPaged(int count, int offset, int size,
        ArrayList<RespStoreGood> list) {
        super(count, offset, size, list);
    }

    public RespStoreGoodPaged(RespPagedStoreGoods pagedStoreGoods) {
        super(pagedStoreGoods.getCount(),
            pagedStoreGoods.getOffset(),
            pagedStoreGoods.getSize(),
            new ArrayList<RespStoreGood>());
        for (RespStoreGood item : pagedStoreGoods.getList()) {
            list.add(item);
        }
    }
}
