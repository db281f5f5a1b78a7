/*
 * Wraps a page of order responses by copying its count, offset and size. Each RespOrderDetails
 * becomes an OrderDetails and is appended to the inherited list in response order.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.network.response.ResponsePagedObject;

import java.util.ArrayList;

public class OrderDetailsPaged extends PagedObject<OrderDetails> {
    public OrderDetailsPaged(int count, int offset, int size, ArrayList<OrderDetails> list) {
        super(count, offset, size, list);
    }

    public OrderDetailsPaged(ResponsePagedObject<RespOrderDetails> pagedDetails) {
        super(pagedDetails.getCount(), pagedDetails.getOffset(), pagedDetails.getSize(), new ArrayList<OrderDetails>());
        for (RespOrderDetails item : pagedDetails.getList()) {
            list.add(new OrderDetails(item));
        }
    }
}
