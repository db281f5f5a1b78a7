/*
 * List item model with left and right texts; the constructor overwrites their empty defaults, null
 * included.
 */
package com.ralsavo.common.easyadapter.usage;

import com.ralsavo.common.easyadapter.ItemBase;

public class ItemTest1 extends ItemBase {

    public String textLeft = "";


    public String textRight = "";

    public ItemTest1(String textleft, String textright) {
        textLeft = textleft;
        textRight = textright;


    }
}
