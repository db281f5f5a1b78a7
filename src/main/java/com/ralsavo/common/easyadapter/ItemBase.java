/*
 * Empty base type that list item models such as ItemTest extend.
 */
package com.ralsavo.common.easyadapter;

public class ItemBase {
    public ItemBase() {
    }
}
