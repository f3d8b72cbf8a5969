package com.bridaria.zlife.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jzzy.zlife.user";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.1";
    public static final boolean ENABLE_ANALYTICS = true;
    public static final boolean ENABLE_LOGGING = false;
    public static final boolean ENABLE_STRICT_MODE = false;
}
