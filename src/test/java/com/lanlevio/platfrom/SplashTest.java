/*
 * Drives the splash activity through GameSplash, a subclass that counts onMfSplashStop calls and
 * can replace the permission list file, in the order the splash shows things: image, privacy
 * dialog, explanation dialog, system permission request with request code 2, then the stop. Each
 * splash is created by Robolectric and then given three seconds of main looper time, and dialogs
 * are taken as the last one Robolectric recorded. Agreement and the refusal time are kept through
 * SharePreUtil, so a second splash in the same test sees them, and the metadata flags
 * yzx_channel_start and yzx_skip_splash are set on the application to change the flow.
 */
package com.lanlevio.platfrom;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, its privacy dialog and the permission request, until onMfSplashStop. */
public class SplashTest extends SdkTestBase {

    /**
     * Public and static so that Robolectric can create it from its class.
     */
    public static class GameSplash extends YZXSplashActivity {
        int stops;
        /**
         * While null, getJson reads the file through the superclass.
         */
        String permissionJson;

        @Override
        public void onMfSplashStop() {
            stops++;
        }

        @Override
        public String getJson(String fileName) throws IOException {
            return permissionJson != null ? permissionJson : super.getJson(fileName);
        }
    }

    private GameSplash splash() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // The main looper is paused, so the splash's timed steps only run as its clock is advanced
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void splashFadesThenPrivacyThenPermissionsThenStops() {
        GameSplash splash = splash();
        // The id is found by its name at run time.
        ImageView image = splash.findViewById(splash.getResources().getIdentifier("spl", "id", splash.getPackageName()));
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // The privacy dialog may come from posted work, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = latestDialog();
        click(privacy, "mf_info_agree");
        // Agreement is stored under Privacy; a later splash in the same test reads it and skips
        // the privacy dialog.
        assertTrue(SharePreUtil.getBoolean(splash, "Privacy", false));
        // never asked before: the explanation first, then the system request
        Dialog explanation = latestDialog();
        // A new dialog, not the privacy one, must be showing now.
        assertNotSame(privacy, explanation);
        TextView content = (TextView) view(explanation, "yzx_top_dialog_content");
        // The text names storage permission, which the default list asks for.
        assertTrue(content.getText().toString().contains("存储权限"));
        click(explanation, "yzx_top_dialog_submit");
        // Request code 2 is the one passed back below.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Nothing ends the splash before the system answers.
        assertEquals(0, splash.stops);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result arrays are empty; the single stop comes from this call.
        splash.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(1, splash.stops);
    }

    @Test
    public void privacyLinksOpenTheWebDialogAndAgreeIsRemembered() {
        GameSplash splash = splash();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = latestDialog();
        TextView content = (TextView) view(privacy, "mf_info_content");
        android.text.Spanned text = (android.text.Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The content carries exactly two links as ClickableSpans.
        assertEquals(2, links.length);
        // The first link opens another dialog while the privacy dialog stays open to be agreed to.
        links[0].onClick(content);
        assertNotSame(privacy, latestDialog());
        click(privacy, "mf_info_agree");

        // a second launch with permissions granted goes straight through
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing Robolectric's dialog record lets the null check below see only dialogs of the
        // second launch.
        ShadowDialog.reset();
        GameSplash again = splash();
        await(() -> again.stops == 1);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shippedPermissionFileReplacesTheDefaultList() {
        ActivityController<GameSplash> controller = Robolectric.buildActivity(GameSplash.class);
        // Set through controller.get() before setup, so the list is in place before onCreate reads
        // it.
        controller.get().permissionJson = "{\"permissionList\":[\"" + Manifest.permission.READ_PHONE_STATE + "\"]}";
        // Privacy is preset, so the first dialog is the permission explanation.
        SharePreUtil.putBoolean(RuntimeEnvironment.getApplication(), "Privacy", true);
        GameSplash splash = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog explanation = latestDialog();
        TextView content = (TextView) view(explanation, "yzx_top_dialog_content");
        // For this list the text names device permission instead of storage.
        assertTrue(content.getText().toString().contains("设备权限"));
        click(explanation, "yzx_top_dialog_submit");
        // Only the permission from the supplied JSON is requested.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // refused (the system would now explain why): the splash ends anyway and does not ask again for two days
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        splash.onRequestPermissionsResult(2, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, splash.stops);
        // The time of the refusal is stored as a positive value.
        assertTrue(SharePreUtil.getLong(splash, "PermissionDeniedTime", 0) > 0);
    }

    @Test
    public void channelStartLeavesTheSplashToTheChannelAndSkipEndsItAtOnce() {
        // The metadata is changed on the installed package info, which the splash reads when
        // created.
        android.os.Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
        // With channel start set, the splash neither ends itself nor shows a dialog, even after
        // settle.
        meta.putBoolean("yzx_channel_start", true);
        GameSplash channel = splash();
        settle();
        assertEquals(0, channel.stops);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With skip set as well, a new splash stops during setup itself, before any looper time
        // passes.
        meta.putBoolean("yzx_skip_splash", true);
        assertEquals(1, Robolectric.buildActivity(GameSplash.class).setup().get().stops);
    }
}
