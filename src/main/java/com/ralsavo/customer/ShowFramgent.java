/*
 * Package-private callback contract for show, hide and refresh events.
 */
package com.ralsavo.customer;

 interface ShowFramgent {
    void onShow();
    void onHide();
    void onRefresh();
}
