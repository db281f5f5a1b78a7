/*
 * Pages of RespAnnouncement; the constructor hands count, offset, size and list to
 * ResponsePagedObject unchanged.
 */
package com.dorrivio.common.network.response;

import java.util.ArrayList;

public class RespPagedAnnouncement extends ResponsePagedObject<RespAnnouncement> {
    public RespPagedAnnouncement(int count, int offset, int size, ArrayList<RespAnnouncement> list) {
        super(count, offset, size, list);
    }
}
