/*
 * Checks four SDK pieces against the fresh activity that SdkTestBase prepares: which method names
 * SupportMethod accepts, the device report's fields as they come out in JSON, that the loading
 * dialog is both hidden and released, and how the one-button alert runs its two callbacks. The
 * dialog tests take the dialog Robolectric last recorded as shown and reach its views by resource
 * name through the base class helpers. Clicks and the back helper idle the paused main looper so
 * that dismiss work and callbacks run before the asserts.
 */
package com.lanlevio.platfrom;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsSupport;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.view.ui.YZXLoader;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SupportMethod, the device report, the loader and the one-button alert. */
public class ScreensTest extends SdkTestBase {

    @Test
    public void supportMethodIgnoresCaseAndRefusesTheRest() {
        // A lower-case name and an upper-case name are both expected to pass, so the match must
        // not depend on letter case.
        assertTrue(SupportMethod.isSupportMethod("savedata"));
        assertTrue(SupportMethod.isSupportMethod("LOGIN"));
        assertFalse(SupportMethod.isSupportMethod("UserCenter"));
        assertFalse(SupportMethod.isSupportMethod("Share2"));
    }

    @Test
    public void deviceInfoIsCollected() {
        YZXSDK.getInstance().preInit(activity);
        // The report goes through GsonUtil and back into a JsonObject, so the asserts check the
        // JSON key names it serialises to, not the Java field names.
        JsonObject device = JsonParser.parseString(GsonUtil.GsonString(
                YZXAnalyticsSupport.getInstance().collectDeviceInfo(activity, "1000444", "10070", 0))).getAsJsonObject();
        assertEquals("1000444", device.get("appID").getAsString());
        assertEquals(android.os.Build.MODEL, device.get("deviceType").getAsString());
        assertEquals(1, device.get("deviceOS").getAsInt());
        // Only non-emptiness is checked, as the density text depends on the emulated screen.
        assertFalse(device.get("deviceDpi").getAsString().isEmpty());
    }

    @Test
    public void loaderShowsAndStops() throws Exception {
        YZXLoader.showLoading(activity);
        Dialog loader = latestDialog();
        assertTrue(loader.isShowing());
        YZXLoader.stopLoading();
        assertFalse(loader.isShowing());
        // LOADERS is private and static, so it is read by reflection; an empty list shows that
        // stopLoading also drops the dialog, not only hides it.
        Field loaders = YZXLoader.class.getDeclaredField("LOADERS");
        loaders.setAccessible(true);
        assertTrue(((List<?>) loaders.get(null)).isEmpty());
    }

    @Test
    public void oneButtonAlertUsesTheLabelAndAnyDismissOrBackRunsTheSecond() {
        final List<String> ran = new ArrayList<>();
        Runnable first = () -> ran.add("submit");
        Runnable second = () -> ran.add("other");
        YZXSDKAltDialog.showDialog(activity, false, "标题", "内容", "好的", first, second);
        Dialog dialog = latestDialog();
        // With one label the cancel button is hidden and the label goes on the submit button.
        assertEquals(View.GONE, view(dialog, "yzx_top_dialog_cancel").getVisibility());
        assertEquals("好的", ((Button) view(dialog, "yzx_top_dialog_submit")).getText().toString());
        click(dialog, "yzx_top_dialog_submit");
        // Submit runs the first runnable and then the second, in that order.
        assertEquals(List.of("submit", "other"), ran);

        // Both isCancel values are tried with an empty label; in each, back runs only the second
        // runnable and closes the dialog, so back is not blocked when isCancel is false.
        for (boolean isCancel : new boolean[]{false, true}) {
            // Cleared so that each pass sees only the callbacks of its own dialog.
            ran.clear();
            YZXSDKAltDialog.showDialog(activity, isCancel, "标题", "内容", "", first, second);
            back(latestDialog());
            assertEquals(List.of("other"), ran);
            assertFalse(latestDialog().isShowing());
        }
    }

    /** Lets the dialog's window attach first, so that its key-up is tracked as on a device. */
    private static void back(Dialog dialog) {
        // The 100 ms of looper time run the work posted while the dialog was being shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Android's Dialog acts on back at key-up only when the matching key-down started
        // tracking, so both events are sent.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
