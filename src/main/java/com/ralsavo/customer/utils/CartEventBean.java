/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.ralsavo.customer.utils;

public class CartEventBean {
}
