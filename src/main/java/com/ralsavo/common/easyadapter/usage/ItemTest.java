/*
 * List item model carrying one public text string set at construction.
 */
package com.ralsavo.common.easyadapter.usage;

import com.ralsavo.common.easyadapter.ItemBase;

public class ItemTest extends ItemBase {

    public String text;

    public ItemTest(String text) {
        this.text = text;
    }
}
