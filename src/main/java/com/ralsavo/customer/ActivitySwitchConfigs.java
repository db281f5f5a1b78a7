/*
 * Intent extra key and value constants that say why an activity was started.
 */
package com.ralsavo.customer;

public class ActivitySwitchConfigs {

    public static final String START_REASON = "start_reason";
    public static final String START_FROM_MAINACTIVITY = "start_from_mainactivty";

}
