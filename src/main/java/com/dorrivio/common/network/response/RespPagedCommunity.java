/*
 * Pages of RespCommunity; the constructor hands count, offset, size and list to
 * ResponsePagedObject unchanged.
 */
package com.dorrivio.common.network.response;

import java.util.ArrayList;

public class RespPagedCommunity extends ResponsePagedObject<RespCommunity> {
    public RespPagedCommunity(int count, int offset, int size, ArrayList<RespCommunity> list) {
        super(count, offset, size, list);
    }
}
