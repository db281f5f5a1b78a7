/*
 * Declares an empty order-item type with no fields or behaviour.
 */
package com.ralsavo.customer.feature.order;

public class ItemOrder{
}
