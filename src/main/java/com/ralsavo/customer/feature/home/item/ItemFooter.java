/*
 * Empty marker item that places the footer row in the list.
 */
package com.ralsavo.customer.feature.home.item;

public class ItemFooter {
    public ItemFooter() {
    }
}
