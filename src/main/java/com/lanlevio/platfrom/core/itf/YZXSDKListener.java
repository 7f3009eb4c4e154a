/*
 * Six callbacks; GameActivity records each as one line in received, and onAuthResult prints the
 * token's openid, sign and logout URL.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * The game's global listener, set with YZXSDK.setSDKListener.
 */
public interface YZXSDKListener {
    void onResult(int code, String msg);

    void onAuthentication(int code, boolean adult);

    void onAuthResult(NTToken token);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(int code, String msg);
}
