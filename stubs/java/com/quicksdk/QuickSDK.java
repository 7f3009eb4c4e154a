/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls: holds the game's
 * notifiers; Sdk, User and Payment answer through them later, on the main looper. */
package com.quicksdk;

import android.os.Handler;
import android.os.Looper;

import com.quicksdk.notifier.*;

public class QuickSDK {
    private static final QuickSDK INSTANCE = new QuickSDK();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    boolean landScape;

    public static QuickSDK getInstance() { return INSTANCE; }

    public void setInitNotifier(InitNotifier n) { initNotifier = n; }
    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; }
    public void setPayNotifier(PayNotifier n) { payNotifier = n; }
    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }
    public void setIsLandScape(boolean landScape) { this.landScape = landScape; }

    /** No exit dialog of its own: the game shows its own. */
    public boolean isShowExitDialog() { return false; }

    /** Answers come later on the main looper, as from a real SDK's UI. */
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void log(String line) { System.out.println("[QuickSDK stand-in] " + line); }
}
