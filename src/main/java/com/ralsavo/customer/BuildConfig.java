package com.ralsavo.customer;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ralsavo.customer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 41;
    public static final String VERSION_NAME = "2.10.1";
    public static final String HOST = "http://api.shop.example";
    public static final boolean LOG_ENABLE = false;
}
