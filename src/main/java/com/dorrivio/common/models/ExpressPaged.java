/*
 * Wraps a page of expresses as a PagedObject; the response constructor starts with an empty list
 * and appends one Express built from each RespExpress, in response order.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespExpress;
import com.dorrivio.common.network.response.RespPagedExpresses;

import java.util.ArrayList;

public class ExpressPaged extends PagedObject<Express> {

    public ExpressPaged(int count, int offset, int size, ArrayList<Express> list) {
        super(count, offset, size, list);
    }

    public ExpressPaged(RespPagedExpresses pagedExpresses) {
        super(pagedExpresses.getCount(), pagedExpresses.getOffset(), pagedExpresses.getSize(), new ArrayList<>());
        for (RespExpress express : pagedExpresses.getList()) {
            this.list.add(new Express(express));
        }
    }
}
