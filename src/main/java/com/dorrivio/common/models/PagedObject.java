package com.dorrivio.common.models;

import java.util.ArrayList;

/**
 * One page of a list: the server's count (all items), offset and size (this page), and the
 * items. todayIsUsed is carried only by coupon pages and is 0 elsewhere.
 */
public class PagedObject<T> {
    protected int count;
    protected int offset;
    protected int size;
    protected int todayIsUsed;
    protected ArrayList<T> list;

    public PagedObject(int count, int offset, int size, ArrayList<T> list) {
        this.count = count;
        this.offset = offset;
        this.size = size;
        this.list = list;
    }

    public PagedObject(int count, int offset, int size, int todayIsUsed, ArrayList<T> list) {
        this(count, offset, size, list);
        this.todayIsUsed = todayIsUsed;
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

    public int getTodayIsUsed() {
        return todayIsUsed;
    }

    public ArrayList<T> getList() {
        return list;
    }

    /**
     * Offset of the page after this one.
     */
    public int getNextStart() {
        return offset + size;
    }

    /**
     * Whether items remain after this page.
     */
    public boolean hasMore() {
        return getNextStart() < count;
    }
}
