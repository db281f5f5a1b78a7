/*
 * Process-wide mutable network settings: a default host with static getter and setter, and a log
 * switch.
 */
package com.ralsavo.common.network;

public class Config {
    public static String HOST_DEFAULT = "http://api.service.example";

    public static boolean SHOW_LOG = false;


    public static String getHostDefault() {
        return HOST_DEFAULT;
    }

    public static void setHostDefault(String Host_default) {
        HOST_DEFAULT = Host_default;
    }

}
