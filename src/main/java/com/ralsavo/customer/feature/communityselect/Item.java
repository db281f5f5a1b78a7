/*
 * Left-list row: display name plus the id code sent with the next request.
 */
package com.ralsavo.customer.feature.communityselect;

public class Item {
    public String name;
    public int code;

    public Item(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
