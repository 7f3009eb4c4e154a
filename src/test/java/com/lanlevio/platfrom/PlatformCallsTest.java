/*
 * Exercises the remaining YZXSDK server calls: collect, checkLoadHome, deliverNotify,
 * userPlayCheck, heartBeat, getQualificationParams and closeAccount. It also checks settings read
 * from config and the manifest. The shared callbacks append either the server's decoded answer or
 * the exception to answers, so each test checks answers by position. login performs a raw
 * onLoginResult and waits for the exchange, for the calls that need a token.
 */
package com.lanlevio.platfrom;

import android.content.Intent;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.verify.NTToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other platform calls and the settings. */
public class PlatformCallsTest extends SdkTestBase {
    private final List<Object> answers = new ArrayList<>();

    /**
     * Receives the answer body as text, with no decoding.
     */
    private final StringCallback raw = new StringCallback() {
        public void onSuccess(String result) {
            answers.add(result);
        }

        public void onFailure(Exception e) {
            answers.add(e);
        }
    };

    private final YZXQualificationCallback qualification = new YZXQualificationCallback() {
        public void qualification(YZXQualificationParams params) {
            answers.add(params);
        }
    };

    /**
     * A raw JosnCallback: the decoded value arrives in whatever type the parser chose, and the
     * tests treat it as a Map.
     */
    private JosnCallback<Object> json() {
        return new JosnCallback() {
            public void onSuccess(Object result) {
                answers.add(result);
            }

            public void onFailure(Exception e) {
                answers.add(e);
            }
        };
    }

    /**
     * Waiting for the first entry in auths makes sure the exchange has stored a token before the
     * calls that need one.
     */
    private NTToken login() {
        YZXSDK.getInstance().preInit(activity);
        NTToken token = new NTToken();
        token.setSdkUserID("player7");
        YZXSDK.getInstance().onLoginResult(token);
        await(() -> auths.size() == 1);
        return token;
    }

    @Test
    public void collectAndCheckLoadHome() {
        YZXSDK.getInstance().preInit(activity);
        YZXSDK.getInstance().collect(new HashMap<String, Object>(Collections.singletonMap("event", "tutorial")));
        await(() -> results.size() == 1);
        assertTrue(results.get(0).startsWith("37:") && results.get(0).contains("\"event\":\"tutorial\""));

        YZXAnalyticsParams role = RoleReportTest.role("3");
        YZXSDK.getInstance().checkLoadHome(role, raw);
        // Without a token, checkLoadHome reports "48:" before returning and never calls raw, which
        // settle then confirms.
        assertEquals("48:", results.get(1));
        settle();
        assertTrue(answers.isEmpty());

        login();
        YZXSDK.getInstance().checkLoadHome(role, raw);
        await(() -> answers.size() == 1);
        // After login the same call reaches the server, and the answer text carries load set to 1.
        assertTrue(((String) answers.get(0)).contains("\"load\":1"));
    }

    @Test
    public void notifyPlayCheckAndHeartBeatAnswerAsMaps() {
        login();
        YZXSDK.getInstance().deliverNotify(new HashMap<String, Object>(Collections.singletonMap("orderid", "o1")), json());
        YZXSDK.getInstance().userPlayCheck(json());
        YZXSDK.getInstance().heartBeat(json());
        await(() -> answers.size() == 3);
        for (Object answer : answers) {
            // 200.0 rather than 200, because the JSON numbers are decoded as doubles.
            assertEquals(200.0, ((Map<?, ?>) answer).get("code"));
        }
    }

    @Test
    public void unreadableAnswerReachesOnFailure() {
        YZXSDK.getInstance().preInit(activity);
        // The heartbeat answer cannot become an Integer, so the failure must reach onFailure
        // instead of throwing out of the callback.
        YZXSDK.getInstance().heartBeat(new JosnCallback<Integer>() {
            public void onSuccess(Integer result) {
                answers.add(result);
            }

            public void onFailure(Exception e) {
                answers.add(e);
            }
        });
        await(() -> answers.size() == 1);
        assertTrue(answers.get(0) instanceof Exception);
    }

    @Test
    public void qualificationIsCachedOnlyAfterCode200() {
        // With game id 999 the server refuses, yet the callback still gets params, with no privacy
        // URL.
        System.setProperty("platform.games", "999");
        YZXSDK.getInstance().getQualificationParams(activity, qualification);
        await(() -> answers.size() == 1);
        assertNull(((YZXQualificationParams) answers.get(0)).getPrivacyUrl());

        System.clearProperty("platform.games");
        YZXSDK.getInstance().getQualificationParams(activity, qualification);
        // The refused answer was not cached, so this call goes back to the server and nothing is
        // added until it replies.
        assertEquals(1, answers.size());
        await(() -> answers.size() == 2);
        assertTrue(((YZXQualificationParams) answers.get(1)).getPrivacyUrl().endsWith("/privacy"));
        YZXSDK.getInstance().getQualificationParams(activity, qualification);
        // After a code 200 answer, the third call answers before returning, with the very same
        // object, checked by identity below.
        assertEquals(3, answers.size());
        assertTrue(answers.get(2) == answers.get(1));
    }

    @Test
    public void settingsFromConfigAndManifest() {
        YZXSDK sdk = YZXSDK.getInstance();
        sdk.preInit(activity);
        // Clearing the logger flag first proves that isDebug() writes the config value back into
        // YZXSDKLogger.
        YZXSDKLogger.isDebug = false;
        assertTrue(sdk.isDebug());
        assertTrue(YZXSDKLogger.isDebug);
        assertTrue(sdk.usePrivacy(activity));
        assertTrue(sdk.isCloseAccount());
        // The base URL comes from the test config and points at the local server port.
        assertEquals("http://localhost:18780/", sdk.getBaseUrl());
        assertEquals("portrait", sdk.getMetaData("LAUNCH_ORIENTATION"));
        // A key missing from the manifest meta-data gives null, not an empty string.
        assertNull(sdk.getMetaData("no_such_key"));
    }

    @Test
    public void closeAccountOpensTheLogoutUrl() {
        login();
        YZXSDK.getInstance().closeAccount();
        // Confirming the dialog must open the token's logout URL with ACTION_VIEW and finish the
        // activity.
        click(latestDialog(), "yzx_top_dialog_submit");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(YZXSDK.getInstance().getNTToken().getLogoutUrl(), opened.getDataString());
        assertTrue(activity.isFinishing());
    }
}
