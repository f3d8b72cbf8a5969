package com.bridaria.app.util;

/**
 * The password and its confirmation as the page saved them, kept until compared or cleared.
 */
public class PswHolder {
    public static String psw = "";
    public static String confirmPsw = "";
}
