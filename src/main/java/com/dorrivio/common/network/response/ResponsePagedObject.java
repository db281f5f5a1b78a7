package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * A page of a list as the server sends it: {"count", "offset", "size", "list"}. count is the
 * number of all items, offset and size describe this page. list stays null when the JSON omits it.
 */
public class ResponsePagedObject<T> {
    private int count;
    private int offset;
    private int size;
    private ArrayList<T> list;

    public ResponsePagedObject(int count, int offset, int size, ArrayList<T> list) {
        this.count = count;
        this.offset = offset;
        this.size = size;
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
