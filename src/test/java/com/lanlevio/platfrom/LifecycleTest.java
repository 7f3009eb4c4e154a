/*
 * Checks that each lifecycle call made on YZXSDK reaches a registered ActivityProxyImlp. It also
 * checks that the proxy SDKUtils registers through initActivityProxy passes ten of those calls on
 * to the channel. The test proxy appends one label per callback to heard, so the final list checks
 * both delivery and order. The channel side is seen only through System.out, which is swapped for
 * an in-memory buffer around the calls and restored in finally.
 */
package com.lanlevio.platfrom;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** YZXSDK forwards every lifecycle call to each proxy; SDKUtils' proxy hands it to the channel. */
public class LifecycleTest extends SdkTestBase {

    @Test
    public void everyCallReachesEachProxyAndTheChannel() {
        final List<String> heard = new ArrayList<>();
        YZXSDK sdk = YZXSDK.getInstance();
        sdk.preInit(activity);
        sdk.registerActivity(new ActivityProxyImlp() {
            // Only sdk.onCreate() is called, yet the expected list has "createBundle" right after
            // "create", so that one SDK call must reach both onCreate overloads of a proxy.
            public void onCreate() { heard.add("create"); }
            public void onCreate(Bundle b) { heard.add("createBundle"); }
            public void onStart() { heard.add("start"); }
            public void onRestart() { heard.add("restart"); }
            public void onPause() { heard.add("pause"); }
            public void onResume() { heard.add("resume"); }
            public void onStop() { heard.add("stop"); }
            public void onDestroy() { heard.add("destroy"); }
            public void onNewIntent(Intent i) { heard.add("newIntent"); }
            public void onActivityResult(int r, int c, Intent d) { heard.add("activityResult"); }
            // Both onRequestPermissionsResult and onRequestPermissionResult on the SDK land in
            // this one callback, which is why "permission" appears twice in the expected list.
            public void onRequestPermissionResult(int r, String[] p, int[] g) { heard.add("permission"); }
            public void onKeyDown(int k, KeyEvent e) { heard.add("keyDown"); }
            public void attachBaseContext() { heard.add("attach"); }
            public void onBackPressed() { heard.add("back"); }
            public void onRestoreInstanceState(Bundle b) { heard.add("restore"); }
            public void onSaveInstanceState(Bundle b) { heard.add("save"); }
            public void onInstall() { heard.add("install"); }
            public void onConfigurationChanged(Configuration c) { heard.add("config"); }
            public void dispatchTouchEvent(MotionEvent e) { heard.add("touch"); }
            public void onWindowFocusChanged(boolean f) { heard.add("focus"); }
        });
        SDKUtils.getInstance().initActivityProxy();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so each printed line is in the buffer by the time the assertions read
        // it.
        System.setOut(new PrintStream(printed, true));
        try {
            sdk.onCreate();
            sdk.onStart();
            sdk.onRestart();
            sdk.onPause();
            sdk.onResume();
            sdk.onStop();
            sdk.onDestroy();
            sdk.onNewIntent(new Intent());
            sdk.onActivityResult(1, 0, null);
            sdk.onRequestPermissionsResult(2, new String[0], new int[0]);
            sdk.onRequestPermissionResult(2, new String[0], new int[0]);
            // Null KeyEvent, Bundle and MotionEvent arguments are passed on purpose, so forwarding
            // must not dereference them.
            sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            sdk.attachBaseContext();
            sdk.onBackPressed();
            sdk.onRestoreInstanceState(null);
            sdk.onSaveInstanceState(new Bundle());
            sdk.onInstall();
            sdk.onConfigurationChanged(new Configuration());
            sdk.dispatchTouchEvent(null);
            sdk.onWindowFocusChanged(true);
        } finally {
            System.setOut(out);
        }
        // The list mirrors the call order above one for one; a proxy skipped or reached out of
        // order fails here.
        assertEquals(Arrays.asList("create", "createBundle", "start", "restart", "pause", "resume", "stop", "destroy",
                "newIntent", "activityResult", "permission", "permission", "keyDown", "attach", "back", "restore",
                "save", "install", "config", "touch", "focus"), heard);
        // Only these ten calls are checked on the channel. Searching for "] " plus the name
        // requires a bracket to end right before the call name in the printed line.
        for (String call : new String[]{"onCreate", "onStart", "onRestart", "onPause", "onResume", "onStop",
                "onDestroy", "onNewIntent", "onActivityResult", "onRequestPermissionsResult"}) {
            assertTrue(call, printed.toString().contains("] " + call));
        }
    }
}
