/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls:
 * signs in users of its own (new uid and token each time) and prints role info. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();
    private int signIns;
    /** The signed-in user, or null; read by Extend. */
    UserInfo current;

    public static User getInstance() { return INSTANCE; }

    public void login(Activity activity) {
        final UserInfo user = new UserInfo("qs" + (++signIns), UUID.randomUUID().toString());
        current = user;
        QuickSDK.log("login " + user);
        QuickSDK.post(new Runnable() {
            public void run() {
                QuickSDK q = QuickSDK.getInstance();
                if (q.loginNotifier != null) q.loginNotifier.onSuccess(user);
            }
        });
    }

    public void logout(Activity activity) {
        current = null;
        QuickSDK.log("logout");
        QuickSDK.post(new Runnable() {
            public void run() {
                QuickSDK q = QuickSDK.getInstance();
                if (q.logoutNotifier != null) q.logoutNotifier.onSuccess();
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
        QuickSDK.log("setGameRoleInfo createRole=" + isCreateRole + " " + info);
    }
}
