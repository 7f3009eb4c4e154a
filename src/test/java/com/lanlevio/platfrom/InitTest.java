/*
 * Drives SDK initialization against the local PlatformServer and checks the entries collected in
 * results, each written as a code, a colon and a text. System properties set before the calls
 * steer what the server answers: a game URL, an ext payload, a notice, or a game id it refuses.
 * The notice test calls preInit, SDKUtils.init and initialization itself so it can stop between
 * the notice showing and its button press. The other tests use startGame, or stop the server
 * outright.
 */
package com.lanlevio.platfrom;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.platfrom.core.YZXSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import platformserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Init through YZXSDK.initialization and SDKUtils.init. */
public class InitTest extends SdkTestBase {

    @Test
    public void initReportsOneFromPluginAndChannelAndKeepsGameUrlAndExt() {
        System.setProperty("platform.gameurl", "http://game.local/h5");
        System.setProperty("platform.ext", "{\"zone\":3}");
        startGame();
        // The expected order puts the "41:" entry with the game URL between two "1:" init
        // successes, so a change in report order fails here.
        assertEquals(Arrays.asList("1:", "41:http://game.local/h5", "1:"), results);
        assertEquals("{\"zone\":3}", YZXSDK.getInstance().getInitExt());
    }

    @Test
    public void noticeHoldsInitUntilItsButton() {
        System.setProperty("platform.notice", "维护公告");
        System.setProperty("platform.gameurl", "http://game.local/h5");
        YZXSDK.getInstance().preInit(activity);
        com.lanlevio.game.SDKUtils.getInstance().init();
        YZXSDK.getInstance().initialization(activity);
        DialogFragment notice = awaitNotice();
        View root = notice.getDialog().getWindow().getDecorView();
        TextView content = root.findViewById(com.lanlevio.platfrom.utils.SDKRes.getId(activity, "mf_yzx_top_notice_content"));
        assertEquals("维护公告", content.getText().toString());
        // While the notice is up only the first success may be reported; the other two entries
        // must wait for the submit button.
        assertEquals(Arrays.asList("1:"), results);
        click(notice.getDialog(), "mf_yzx_top_notice_submit");
        await(() -> results.size() == 3);
        assertEquals(Arrays.asList("1:", "41:http://game.local/h5", "1:"), results);
    }

    @Test
    public void refusedInitReportsTwoWithRequestId() {
        System.setProperty("platform.games", "999");
        YZXSDK.getInstance().preInit(activity);
        YZXSDK.getInstance().initialization(activity);
        await(() -> results.size() == 2);
        assertEquals("2:YZX初始化错误 请检查您的参数", results.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RequestId="));
    }

    @Test
    public void noServerReportsTwo() {
        // Stopping the server makes the init request fail; finally restarts it even if the wait
        // fails, so later tests still have a server.
        PlatformServer.stop();
        try {
            YZXSDK.getInstance().preInit(activity);
            YZXSDK.getInstance().initialization(activity);
            await(() -> results.size() == 2);
        } finally {
            PlatformServer.start();
        }
        assertEquals("2:YZX初始化错误 请检查您的参数", results.get(1));
        assertEquals("初始化错误,请检查您的基本参数是否配置正确", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until a fragment tagged "notice" is attached and returns it; the cast relies on that
     * tag being used only for a DialogFragment.
     */
    private DialogFragment awaitNotice() {
        await(() -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("notice");
    }
}
