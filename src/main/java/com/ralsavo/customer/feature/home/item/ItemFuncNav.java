/*
 * Empty marker item; its only role is to be paired with ViewHolderFuncNav.
 */
package com.ralsavo.customer.feature.home.item;

public class ItemFuncNav {
}
