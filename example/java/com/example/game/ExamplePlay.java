/*
 * Drives one scripted session of the example game under Robolectric: the splash dialogs and a
 * permission grant, then GameActivity's bridge calls for login, role reports, two payments, a
 * toast, logout and a cancelled exit. Each step acts, then waitFor or expect idles the main looper
 * until the answers the SDK posts back from its HTTP threads have been run. The game field is set
 * when GameActivity is built, and every expect reads it, so expect works only after that point.
 */
package com.example.game;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.lanlevio.platfrom.utils.SDKRes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platformserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays one player through the example game under Robolectric, which stands for the device here,
 * against the platform server stand-in and the QuickSDK stand-in. Start it with the README's
 * start command; -Dplatform.pay_delay=10 makes the server throttle the second order.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePlay {
    private GameActivity game;

    @Test
    public void play() throws Exception {
        PlatformServer.start();

        step("splash: fade, qualification, privacy dialog");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The main looper is paused, so idleFor moves its clock three seconds ahead and runs what
        // the splash posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        press(ShadowDialog.getLatestDialog(), "mf_info_agree");
        step("splash: permission explanation, then the system request, granted");
        press(ShadowDialog.getLatestDialog(), "yzx_top_dialog_submit");
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // No system prompt exists here, so the permission result is delivered by hand, with
        // request code 2 and empty arrays, after the grants above.
        launcher.onRequestPermissionsResult(2, new String[0], new int[0]);
        // This is the intent that LauncherActivity.onMfSplashStop started, and it is reused to
        // build GameActivity.
        Intent next = shadowOf(launcher).getNextStartedActivity();

        step("init");
        game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        expect("onResult 1", 2);

        step("channel login");
        game.call("Login", new JSONObject());
        expect("onAuthResult", 1);

        step("role reports: select server, create role, enter game");
        for (String type : new String[]{"1", "2", "3"}) {
            // level is a string because SaveData reads it with getString; Pay reads price and
            // level with getInt, which also parses strings such as 600.
            game.call("SaveData", new JSONObject().put("type", type).put("level", "10"));
        }
        expect("onResult 37", 3);

        step("pay two items");
        for (String[] item : new String[][]{{"60钻石", "600", "cp-1"}, {"月卡", "3000", "cp-2"}}) {
            game.call("Pay", new JSONObject().put("name", item[0]).put("price", item[1]).put("level", 10).put("cpOrder", item[2]));
            // Waits for the latest dialog to close and then settles, so the second order starts
            // only after the first has finished.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            settle();
        }

        step("toast");
        game.call("Toast", new JSONObject().put("msg", "欢迎回来"));
        toast();
        // Share has no branch in GameActivity.call: it is recorded as unhandled only if
        // SupportMethod rejects it, and otherwise it does nothing.
        game.call("Share", new JSONObject());

        step("logout");
        game.call("Logout", new JSONObject());
        expect("onLogout", 1);

        step("exit dialog, cancelled");
        game.exit();
        press(ShadowDialog.getLatestDialog(), "yzx_top_dialog_cancel");
        System.out.println("[example] the game goes on: " + !game.isFinishing());
    }

    private static void step(String name) {
        System.out.println("[example] --- " + name);
    }

    private void toast() {
        System.out.println("[example] last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the view found by its resource name in the dialog, then idles the main looper so
     * whatever the click posted runs before the next step.
     */
    private static void press(Dialog dialog, String button) {
        dialog.findViewById(SDKRes.getId(dialog.getContext(), button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until count lines the listener received start with prefix. */
    private void expect(final String prefix, final int count) {
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                int n = 0;
                for (String line : game.received) {
                    n += line.startsWith(prefix) ? 1 : 0;
                }
                // The comparison is >=, so count is a minimum and extra matching lines still pass.
                return n >= count;
            }
        });
    }

    /** Runs the main looper while the SDK's HTTP calls answer from their own thread. */
    private static void waitFor(BooleanSupplier done) {
        // Runs up to 1000 rounds of idle plus settle, each sleeping 20 ms, which gives about 20
        // seconds of sleep before it gives up.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            settle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("the SDK did not answer");
        }
    }

    private static void settle() {
        try {
            // The sleep gives the SDK's worker thread time to post to the main looper; Robolectric
            // runs that post only on the idle that follows.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
