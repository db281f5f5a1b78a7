/*
 * Pages of RespActivity; the constructor hands count, offset, size and list to
 * ResponsePagedObject.
 */
package com.dorrivio.common.network.response;

import java.util.ArrayList;

public class RespPagedActivity extends ResponsePagedObject<RespActivity> {
    public RespPagedActivity(int count, int offset, int size, ArrayList<RespActivity> list) {
        super(count, offset, size, list);
    }
}
