/*
 * Says whether a bridge method name is supported, ignoring case. Six names return true; every
 * other name returns false, including the three handled explicitly.
 */
package com.lanlevio.game;

public class SupportMethod {

    /**
     * A null name throws NullPointerException, because equalsIgnoreCase is called on it.
     */
    public static boolean isSupportMethod(String methodName) {
        boolean result = false;
        if (methodName.equalsIgnoreCase("InitDSBridge")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("Login")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("Pay")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("SaveData")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("Toast")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("Logout")) {
            result = true;
        } else if (methodName.equalsIgnoreCase("UserCenter")) {
            result = false;
        } else if (methodName.equalsIgnoreCase("IsHasMethod")) {
            result = false;
        } else if (methodName.equalsIgnoreCase("Share")) {
            result = false;
        }
        return result;
    }

}
