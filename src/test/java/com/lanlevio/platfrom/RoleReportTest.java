/*
 * Sends role reports through SDKUtils.submit, YZXSDK.submitInfo and the YZXUsers plugin, and
 * checks the codes in results. Code 37 means accepted and 38 means refused; without a login token
 * nothing is sent. role builds params with a fixed server and role and the given type, and
 * PlatformCallsTest reuses it.
 */
package com.lanlevio.platfrom;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Role reports through SDKUtils.submit, YZXSDK.submitInfo and DefaultUser.submitExtraData. */
public class RoleReportTest extends SdkTestBase {

    static YZXAnalyticsParams role(String type) {
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setServerid("s1");
        params.setServername("一区");
        params.setRoleid("r1");
        params.setRolename("勇者");
        params.setType(type);
        return params;
    }

    @Test
    public void enterGameReportsThirtySevenAndTheNextLoginIsAgreed() {
        startGame();
        NTToken first = channelLogin();
        // The first exchange for a new player comes back not agreed; the type "3" report below is
        // what changes that for the next login.
        assertFalse(first.isAgree());
        results.clear();
        SDKUtils.getInstance().submit(role("3"));
        await(() -> results.size() == 1);
        assertEquals(Arrays.asList("37:"), results);
        // the same player signing in again is marked as having agreed
        NTToken again = new NTToken();
        again.setSdkUserID(first.getSdkUserID());
        YZXSDK.getInstance().onLoginResult(again);
        await(() -> auths.size() == 2);
        assertTrue(auths.get(1).isAgree());
    }

    @Test
    public void refusedReportGivesThirtyEight() {
        startGame();
        channelLogin();
        results.clear();
        // An empty type makes the server refuse the report, which shows up as "38:".
        YZXSDK.getInstance().submitInfo(role(""));
        await(() -> results.size() == 1);
        assertEquals(Arrays.asList("38:"), results);
    }

    @Test
    public void withoutTokenNothingIsSent() {
        startGame();
        results.clear();
        SDKUtils.getInstance().submit(role("1"));
        settle();
        assertTrue(results.isEmpty());
        // Without a token no report is sent, but the SDK still keeps the params it was given.
        assertEquals(role("1").getRoleid(), YZXSDK.getInstance().getYZXAnalyticsParams().getRoleid());

        YZXUsers.getInstance().submitExtraData(role("1"));
        // The plugin path answers with a toast asking the player to log in first, instead of
        // staying silent.
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
    }
}
