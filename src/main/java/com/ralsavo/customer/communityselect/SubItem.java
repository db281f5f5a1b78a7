/*
 * Holds a name paired with an integer code, both set by the constructor and public.
 */
package com.ralsavo.customer.communityselect;

public class SubItem {
    public SubItem(String name, int code){
        this.name = name;
        this.code = code;
    }
    public int code;
    public String name;
}
