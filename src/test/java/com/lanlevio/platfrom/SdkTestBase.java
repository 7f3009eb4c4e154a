/*
 * Gives each test class one shared server and each test a fresh SDK, then offers steps that drive
 * the SDK as a game does: startGame before channelLogin, each returning only once the listener has
 * recorded the callbacks it waits for. The SDK's HTTP answers arrive on other threads and are
 * posted to the main looper, which Robolectric keeps paused, so await and settle alternate real
 * sleeps with idling that looper; without idling, no callback reaches the lists. results, auths
 * and logouts are the record that tests assert on after these steps.
 */
package com.lanlevio.platfrom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platformserver.PlatformServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game activity with the SDK's singletons fresh, the platform server stand-in running with its
 * settings cleared, and a listener that records what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Each onResult as "code:msg", in arrival order; startGame waits until two are here.
     */
    protected final List<String> results = new ArrayList<>();
    /**
     * Every token given to onAuthResult, oldest first; channelLogin returns the newest.
     */
    protected final List<NTToken> auths = new ArrayList<>();
    protected int logouts;
    protected Activity activity;

    @BeforeClass
    public static void startServer() {
        // PlatformServer.start returns without starting again when this JVM already runs it or the
        // port is taken, so every test class can call it.
        PlatformServer.start();
    }

    @Before
    public void freshSdk() throws Exception {
        // The server reads these properties on each request, so settings left by an earlier test
        // would change this test's answers.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("platform.")) {
                System.clearProperty(key);
            }
        }
        // Clearing static non-final fields drops whatever these classes kept from an earlier test
        // in the same JVM; static finals are skipped because Field.set throws
        // IllegalAccessException on them.
        for (Class<?> c : new Class<?>[]{YZXSDK.class, YZXUsers.class, YZXPay.class, YZXAd.class, YZXOaid.class,
                SDKUtils.class, APIManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set after the reset, so each test registers its own listener and sees only its own
        // callbacks.
        YZXSDK.getInstance().setSDKListener(new YZXSDKListener() {
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }

            public void onAuthentication(int code, boolean adult) {
            }

            public void onAuthResult(NTToken token) {
                auths.add(token);
            }

            public void onSwitchAccount() {
            }

            public void onLogout() {
                logouts++;
            }

            public void onPayResult(int code, String msg) {
            }
        });
    }

    /** The game's start, as the example does it, until the channel SDK reports init. */
    protected void startGame() {
        // These four calls keep the game's start order, with preInit first.
        YZXSDK.getInstance().preInit(activity);
        SDKUtils.getInstance().initActivityProxy();
        SDKUtils.getInstance().init();
        YZXSDK.getInstance().initialization(activity);
        // Init counts as done once two results have arrived; their codes are left for the tests to
        // check.
        await(() -> results.size() >= 2);
    }

    /** Channel login through SDKUtils until the platform's token reaches the game. */
    protected NTToken channelLogin() {
        SDKUtils.getInstance().login();
        await(() -> !auths.isEmpty());
        // The newest token is taken because a test may log in more than once and auths keeps them
        // all.
        return auths.get(auths.size() - 1);
    }

    /** Runs the main looper until done, while the HTTP calls answer from their own thread. */
    protected static void await(BooleanSupplier done) {
        // At most 1000 rounds of idle plus a 10 ms sleep, so about ten seconds plus idle time pass
        // before the assert below fails with "timed out".
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                sleep(10);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the HTTP calls in flight, then runs what they posted. */
    protected static void settle() {
        // Unlike await there is no condition: calls in flight get a fixed 300 ms, which suits
        // checks that nothing happens.
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static View view(Dialog dialog, String id) {
        // The id is found by its resource name at run time through SDKRes.
        return dialog.findViewById(SDKRes.getId(dialog.getContext(), id));
    }

    protected static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        // Idling after the click runs what the click posted, such as a dismiss, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        // Robolectric's record of the last dialog shown; ShadowDialog.reset clears it.
        return ShadowDialog.getLatestDialog();
    }
}
