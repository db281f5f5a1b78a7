package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Pages of RespExpress; arguments pass straight to ResponsePagedObject.
 */
public class RespPagedExpresses extends ResponsePagedObject<RespExpress> {
    public RespPagedExpresses(int count, int offset, int size, ArrayList<RespExpress> list) {
        super(count, offset, size, list);
    }
}
