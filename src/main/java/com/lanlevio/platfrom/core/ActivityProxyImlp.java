/*
 * Every hook returns void and has an empty body, so overriding one adds behaviour without any need
 * to call super.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Receives the lifecycle calls that YZXSDK forwards; every method is empty, so a subclass overrides
 * only those it needs.
 */
public class ActivityProxyImlp {
    /**
     * Both onCreate forms exist, and a subclass has to override the one its caller invokes.
     */
    public void onCreate() {}

    public void onCreate(Bundle bundle) {}

    public void onStart() {}

    public void onRestart() {}

    public void onPause() {}

    public void onResume() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * The name is spelled onRequestPermissionResult, not Activity's onRequestPermissionsResult, so
     * an override must use this name.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * It returns void, so a hook cannot report that it consumed the key; the same holds for
     * dispatchTouchEvent.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {}

    public void attachBaseContext() {}

    public void onBackPressed() {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onInstall() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void dispatchTouchEvent(MotionEvent ev) {}

    public void onWindowFocusChanged(boolean hasFocus) {}
}
