package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Pages of RespExpressServerReceive; arguments pass straight to ResponsePagedObject.
 */
public class RespPagedExpressServerReceive extends ResponsePagedObject<RespExpressServerReceive> {
    public RespPagedExpressServerReceive(int count, int offset, int size, ArrayList<RespExpressServerReceive> list) {
        super(count, offset, size, list);
    }
}
