package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Pages of RespOrderDetails; arguments pass straight to ResponsePagedObject. The unfinished-orders
 * page also tells whether the user has an order being refunded (had_refund_order) and the refund
 * time limit to show (refund_interval); the field names are the JSON keys.
 */
public class RespPagedOrderDetails extends ResponsePagedObject<RespOrderDetails> {
    public boolean had_refund_order;
    public int refund_interval;

    public RespPagedOrderDetails(int count, int offset, int size, ArrayList<RespOrderDetails> list) {
        super(count, offset, size, list);
    }
}
