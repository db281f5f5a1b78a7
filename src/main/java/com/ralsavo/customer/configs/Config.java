/*
 * Holds one compile-time string constant, WX_APP_ID, for other code.
 */
package com.ralsavo.customer.configs;

public class Config {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
