/*
 * Single-method callback an implementer receives when more data is to be loaded.
 */
package com.ralsavo.customer.listeners;

public interface OnLoadMoreListener {
    void onLoadMore();
}
