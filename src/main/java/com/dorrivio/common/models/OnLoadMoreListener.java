/*
 * Single-method callback, so a lambda or method reference can implement it.
 */
package com.dorrivio.common.models;

/**
 * 加载更多回调
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
