/*
 * Wraps one page of store goods in PagedObject. The page comes either from explicit count, offset,
 * size and list, or from a RespPagedStoreGoods response whose items are copied one by one into a
 * new ArrayList.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.RespPagedStoreGoods;

import java.util.ArrayList;

public class RespStoreGoodPaged extends PagedObject<RespStoreGood> {
    public RespStoreGoodPaged(int count, int offset, int size, ArrayList<RespStoreGood> list) {
        super(count, offset, size, list);
    }


    public RespStoreGoodPaged(RespPagedStoreGoods pagedStoreGoods) {
        super(pagedStoreGoods.getCount(), pagedStoreGoods.getOffset(), pagedStoreGoods.getSize(), new ArrayList<>());
        // The loop fills the inherited list after super has stored the empty ArrayList.
        for (RespStoreGood goods :
                pagedStoreGoods.getList()) {
            list.add(goods);
        }
    }
}
