/*
 * Holds a name and an integer code; isInBus starts as true, and only the three-argument
 * constructor sets it from an argument.
 */
package com.ralsavo.customer.feature.communityselect;

public class SubItem {
    public String name;
    public int code;
    public boolean isInBus = true;
    public SubItem(String name, int code){
        this.name = name;
        this.code = code;
    }

    public SubItem(String name, int code, boolean isOpen) {
        this.name = name;
        this.code = code;
        isInBus = isOpen;
    }
}
