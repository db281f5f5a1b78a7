/*
 * Pairs a display name with the integer id the picker sends onward.
 */
package com.ralsavo.customer.communityselect;

public class Item {

    public String name;
    public int code;

    public Item(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
