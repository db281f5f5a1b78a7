/*
 * Builds a paged product list, either from a ready list or by converting every entry of a paged
 * store-goods response into a GoodsSimpleInfo.
 */
package com.ralsavo.customer.models;

import com.ralsavo.common.network.response.ServiceResponseForPagedStoreGoods;
import com.ralsavo.common.network.response.ServiceResponseForStoreGoods;

import java.util.ArrayList;

public class GoodsSimpleInfoPaged extends PagedObject<GoodsSimpleInfo> {
    public GoodsSimpleInfoPaged(int count, int offset, int size, ArrayList<GoodsSimpleInfo> goodsSimpleInfos) {
        super(count, offset, size, goodsSimpleInfos);
    }

    public GoodsSimpleInfoPaged(ServiceResponseForPagedStoreGoods pagedStoreGoods) {
        // Starts with an empty list and copies count, offset and size straight from the response.
        super(pagedStoreGoods.getCount(), pagedStoreGoods.getOffset(), pagedStoreGoods.getSize(), new ArrayList<GoodsSimpleInfo>());
        // Converts in response order, so list positions match the server's order.
        for (ServiceResponseForStoreGoods storeGoods : pagedStoreGoods.getList()) {
            this.list.add(new GoodsSimpleInfo(storeGoods));
        }
    }
}
