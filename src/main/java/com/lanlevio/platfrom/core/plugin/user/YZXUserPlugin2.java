/*
 * Declares the operations a user plugin answers to, covering login and switching, logout and exit,
 * account center, real-name and anti-addiction queries, gift codes and store queries.
 * isSupportMethod takes a method name and answers with a boolean, and showAccountCenter also
 * reports a boolean result.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * The calls YZXUsers makes on a user plugin.
 */
public interface YZXUserPlugin2 {
    boolean isSupportMethod(String methodName);

    void changeLanguage(String countryCode);

    void login();

    void loginCustom(String data);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(YZXAnalyticsParams params);

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void postGiftCode(String code);

    void checkOrShowGMStore(String data);

    void queryProducts();
}
