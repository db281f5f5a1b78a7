/*
 * Holds START_REASON, one string key name kept in a single constant.
 */
package com.ralsavo.customer.configs;

public class IntentName {

    public final static String START_REASON = "start_reason";

}
