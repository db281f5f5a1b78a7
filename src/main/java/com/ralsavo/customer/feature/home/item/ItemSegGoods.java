/*
 * List of section goods, given its own class so it can be paired with ViewHolderSegmentGoods.
 */
package com.ralsavo.customer.feature.home.item;

import java.util.ArrayList;

public class ItemSegGoods<T> extends ArrayList<T> {
}
