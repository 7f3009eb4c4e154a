/*
 * Tests drive the exit and privacy dialogs through SdkTestBase helpers and check dismissal,
 * activity finishing, exit callbacks and the recorded results. endsApp installs a temporary
 * SecurityManager whose checkExit throws Exited for status 0, turning System.exit(0) into an
 * exception the test catches while the JVM keeps running.
 */
package com.lanlevio.platfrom;

import android.app.Dialog;
import android.view.View;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import org.junit.Test;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The exit dialog; and the privacy dialog's exit, which also ends the app. */
public class ExitTest extends SdkTestBase {

    /**
     * A SecurityException, so it passes out of System.exit unchanged and reaches the catch in
     * endsApp.
     */
    static class Exited extends SecurityException {
    }

    /** Runs the click and tells whether it ended the app with System.exit(0). */
    @SuppressWarnings("removal")
    private static boolean endsApp(Dialog dialog, String button) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the test runner working while this manager is
            // installed, including the call that puts the previous one back.
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                // Only status 0 is intercepted; any other code passes the check and really ends
                // the JVM.
                if (status == 0) {
                    throw new Exited();
                }
            }
        });
        try {
            click(dialog, button);
            return false;
        } catch (Exited e) {
            return true;
        } finally {
            // Restored in finally, so a failing click doesn't leave exits blocked for later tests.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void channelExitShowsTheDialogAndCancelStays() {
        startGame();
        SDKUtils.getInstance().exit();
        Dialog dialog = latestDialog();
        // Cancel has to be visible for this dialog; the checks below show it dismisses without
        // finishing the activity.
        assertEquals(View.VISIBLE, view(dialog, "yzx_top_dialog_cancel").getVisibility());
        assertFalse(endsApp(dialog, "yzx_top_dialog_cancel"));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitCallbackHearsCancelThenConfirmReportsFortyAndEnds() {
        YZXSDK.getInstance().preInit(activity);
        final List<String> heard = new ArrayList<>();
        YZXSDK.getInstance().toExitWithUI(new YZXSDKExitGameCallback() {
            public void exitSuc() {
                heard.add("suc");
            }

            public void exitCancel() {
                heard.add("cancel");
            }
        });
        assertFalse(endsApp(latestDialog(), "yzx_top_dialog_cancel"));
        assertEquals(Arrays.asList("cancel"), heard);

        // Second exit goes through YZXUsers; latestDialog then picks up the newly shown dialog.
        YZXUsers.getInstance().exit();
        assertTrue(endsApp(latestDialog(), "yzx_top_dialog_submit"));
        // Expects exactly one recorded result, the string "40:".
        assertEquals(Arrays.asList("40:"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingPrivacyEndsTheApp() {
        MfShowDialog.getInstance().showPrivacyDialog(activity, "http://p", "http://u", null);
        // The privacy dialog's exit button is expected to call System.exit(0) directly.
        assertTrue(endsApp(latestDialog(), "mf_info_exit"));
    }
}
