/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls:
 * init checks its product code and key; lifecycle calls are printed. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() { return INSTANCE; }

    public void init(Activity activity, String productCode, String productKey) {
        String m = empty(productCode) ? (empty(productKey) ? "product code and key" : "product code")
                : empty(productKey) ? "product key" : null;
        final String missing = m == null ? null : "missing " + m;
        QuickSDK.log("init " + (missing == null ? "ok" : missing));
        QuickSDK.post(new Runnable() {
            public void run() {
                QuickSDK q = QuickSDK.getInstance();
                if (q.initNotifier == null) return;
                if (missing == null) q.initNotifier.onSuccess();
                else q.initNotifier.onFailed(missing, "");
            }
        });
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    public void onCreate(Activity a) { QuickSDK.log("onCreate"); }
    public void onStart(Activity a) { QuickSDK.log("onStart"); }
    public void onRestart(Activity a) { QuickSDK.log("onRestart"); }
    public void onPause(Activity a) { QuickSDK.log("onPause"); }
    public void onResume(Activity a) { QuickSDK.log("onResume"); }
    public void onStop(Activity a) { QuickSDK.log("onStop"); }
    public void onDestroy(Activity a) { QuickSDK.log("onDestroy"); }
    public void onNewIntent(Intent intent) { QuickSDK.log("onNewIntent"); }

    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
        QuickSDK.log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QuickSDK.log("onRequestPermissionsResult " + requestCode);
    }

    /** Only reached when isShowExitDialog() is true, which it never is here. */
    public void exit(Activity a) {
        QuickSDK.post(new Runnable() { public void run() { QuickSDK q = QuickSDK.getInstance(); if (q.exitNotifier != null) q.exitNotifier.onSuccess(); } });
    }
}
