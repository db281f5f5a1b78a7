package com.dorrivio.common.network.response;

import com.dorrivio.common.models.RespStoreGood;

import java.util.ArrayList;

/**
 * Pages of RespStoreGood; arguments pass straight to ResponsePagedObject.
 */
public class RespPagedStoreGoods extends ResponsePagedObject<RespStoreGood> {
    public RespPagedStoreGoods(int count, int offset, int size, ArrayList<RespStoreGood> list) {
        super(count, offset, size, list);
    }
}
