/*
 * Covers login through the channel SDK, through the default YZXUsers plugin, and directly through
 * YZXSDK.onLoginResult and onLoginResult2, then logout and account switch. Each path ends in a
 * token exchange with the local PlatformServer. Successful exchanges appear in auths, refusals
 * appear in results as "5:" entries, and logouts raise the logouts counter. System properties and
 * Extend.setRealName steer the server and channel answers. Reflection on QuickSDK's private
 * loginNotifier fakes a channel login reply without the channel UI.
 */
package com.lanlevio.platfrom;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.verify.NTToken;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import platformserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel login, the default plugin's login, logout and switch account. */
public class LoginTest extends SdkTestBase {

    @Test
    public void channelLoginExchangesTheTokenAndWarnsMinors() {
        startGame();
        // Age 16 with real name set makes the logged-in player count as a minor. The value is
        // reset right after channelLogin so the rest of the test and later tests see the default.
        Extend.getInstance().setRealName(16, true);
        NTToken token = channelLogin();
        Extend.getInstance().setRealName(-1, false);
        assertTrue(token.getOpenid().startsWith("yzx"));
        assertFalse(token.getSign().isEmpty());
        assertTrue(token.getLogoutUrl().endsWith("openid=" + token.getOpenid()));
        assertTrue(token.isRegister());
        assertTrue(YZXSDK.getInstance().isLogin());
        // The minor warning is an AlertDialog shown some time after login, so the test waits for
        // it before reading its message.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("未成年"));
    }

    @Test
    public void channelAnswerOtherThanOneLogsOut() throws Exception {
        startGame();
        // loginNotifier is private, so it is read by reflection and handed a UserInfo directly, as
        // if the channel had answered.
        Field field = QuickSDK.class.getDeclaredField("loginNotifier");
        field.setAccessible(true);
        ((LoginNotifier) field.get(QuickSDK.getInstance())).onSuccess(new UserInfo("qs-x", ""));
        // This channel answer must end in a logout, never in an exchange, so auths has to stay
        // empty.
        await(() -> logouts == 1);
        assertTrue(auths.isEmpty());
    }

    @Test
    public void registrationLimitShowsNoticeTwoAndStoresNoToken() {
        startGame();
        // Set after startGame, so only the login request sees the registration limit and init is
        // unaffected.
        System.setProperty("platform.reg_limit", "今日注册已满");
        SDKUtils.getInstance().login();
        await(() -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        DialogFragment notice = (DialogFragment) activity.getFragmentManager().findFragmentByTag("notice");
        // A hidden submit button means this notice offers no way forward, and no token may be
        // stored.
        assertEquals(View.GONE, view(notice.getDialog(), "mf_yzx_top_notice_submit").getVisibility());
        assertEquals("今日注册已满", ((android.widget.TextView) view(notice.getDialog(), "mf_yzx_top_notice_content")).getText().toString());
        assertNull(YZXSDK.getInstance().getNTToken());
    }

    @Test
    public void defaultLoginDialogThenExchangeThenSwitch() {
        YZXSDK.getInstance().preInit(activity);
        YZXUsers.getInstance().login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText userId = findFirst(dialog.getWindow().getDecorView(), EditText.class);
        userId.setText("tester1");
        // The radio choice with view id 3 is what leads to anti-addiction status 2 in the
        // assertion below.
        findFirst(dialog.getWindow().getDecorView(), RadioGroup.class).check(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> auths.size() == 1);
        assertEquals("tester1", auths.get(0).getSdkUserID());
        assertEquals(2, auths.get(0).getAntiAddictionStatus());
        assertTrue(auths.get(0).getExtension().contains("\"yzx_game_id\":\"1000444\""));

        // switchLogin produces a second exchange without showing the dialog; the fixed user id is
        // checked on the stored token.
        YZXUsers.getInstance().switchLogin();
        await(() -> auths.size() == 2);
        assertEquals("2105c4a9fb441eaed10da29ad2eda4ae", YZXSDK.getInstance().getNTToken().getSdkUserID());
    }

    @Test
    public void emptyUserIdIsRefusedWithResultFive() {
        YZXSDK.getInstance().preInit(activity);
        // A fresh NTToken has no SDK user id. The SDK must refuse it with result 5 and a toast
        // beginning "登录失败-2" followed by a RequestId, and stay logged out.
        YZXSDK.getInstance().onLoginResult(new NTToken());
        await(() -> results.contains("5:登录失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败-2，RequestId="));
        assertFalse(YZXSDK.getInstance().isLogin());
    }

    @Test
    public void rawLoginPathStoresTheToken() {
        YZXSDK.getInstance().preInit(activity);
        NTToken token = new NTToken();
        token.setSdkUserID("raw-user");
        final List<NTToken> status = new ArrayList<>();
        // onLoginResult2 also reports to the given LoginStatus; the later call passes a null
        // status and must still report "5:登录失败" when the server is down.
        YZXSDK.getInstance().onLoginResult2(token, null, new LoginStatus() {
            public void onSuccess(NTToken t) {
                status.add(t);
            }
        });
        await(() -> status.size() == 1);
        assertTrue(YZXSDK.getInstance().getNTToken().getOpenid().startsWith("yzx"));
        assertEquals(1, auths.size());

        // Stopping the server makes the repeated exchange fail; finally restarts it for the tests
        // that follow.
        PlatformServer.stop();
        try {
            YZXSDK.getInstance().onLoginResult2(token, null, null);
            await(() -> results.contains("5:登录失败"));
        } finally {
            PlatformServer.start();
        }
    }

    @Test
    public void logoutClearsTheToken() {
        startGame();
        channelLogin();
        SDKUtils.getInstance().logout();
        await(() -> logouts == 1);
        assertFalse(YZXSDK.getInstance().isLogin());
        assertTrue(YZXSDK.getInstance().isLogout());

        // A second logout through the plugin still counts, bringing logouts to 2, so logging out
        // when already logged out is not suppressed.
        YZXUsers.getInstance().logout();
        assertEquals(2, logouts);
    }

    /**
     * Depth-first search that tests the root itself first, then each child in index order, so the
     * first match in layout order wins. Leaves that are not ViewGroups end the descent, and null
     * comes back when nothing matches.
     */
    private static <T extends View> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
