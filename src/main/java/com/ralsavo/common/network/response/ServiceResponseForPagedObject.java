/*
 * Generic page wrapper holding a total count, offset, size and the list of items, with subclasses
 * fixing T. getList returns the stored list itself, which is null if none was given.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedObject<T> {
	private int count;
	private int offset;
	private int size;
	private ArrayList<T> list;

	public ServiceResponseForPagedObject(int count, int offset, int size, ArrayList<T> list) {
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
