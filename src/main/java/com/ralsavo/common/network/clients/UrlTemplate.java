/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralsavo.common.network.clients;

public class UrlTemplate {
}
