/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls:
 * takes no payment; every order is answered unpaid through PayNotifier.onFailed. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() { return INSTANCE; }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        QuickSDK.log("pay " + order + " " + role);
        final String cpOrderID = order.getCpOrderID();
        QuickSDK.post(new Runnable() {
            public void run() {
                QuickSDK q = QuickSDK.getInstance();
                if (q.payNotifier != null)
                    q.payNotifier.onFailed(cpOrderID, "the QuickSDK stand-in takes no payment", "");
            }
        });
    }
}
