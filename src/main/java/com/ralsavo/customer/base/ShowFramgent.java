/*
 * Package-private callbacks for showing, hiding and refreshing a fragment.
 */
package com.ralsavo.customer.base;

interface ShowFramgent {

    void onShow();
    void onHide();
    void onRefresh();
}
