/*
 * Callback with empty confirm and cancel hooks, so subclasses override only the ones they need.
 */
package com.ralsavo.customer.views.dialog;

public class DialogCallback {
    public void confirm(){}
    public void cancel(){}
}
