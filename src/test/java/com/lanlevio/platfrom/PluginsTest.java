/*
 * Checks the default user plugin's calls, most of which answer only with a toast, plus the default
 * ad plugin's reward video and the OAID plugin. The main looper is advanced by hand to time a
 * delayed report. A heartBeat answer shows which OAID value was sent to the server.
 */
package com.lanlevio.platfrom;

import android.os.Looper;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The default user plugin's other calls, ads and OAID. */
public class PluginsTest extends SdkTestBase {

    @Test
    public void defaultUserPluginCalls() {
        YZXUsers users = YZXUsers.getInstance();
        // isSupport is false before preInit and true after, so support depends on the SDK being
        // prepared.
        assertFalse(users.isSupport("Pay"));
        YZXSDK.getInstance().preInit(activity);
        assertTrue(users.isSupport("Pay"));
        users.showAccountCenter();
        assertEquals("调用[个人中心]接口成功", ShadowToast.getTextOfLatestToast());
        users.postGiftCode("GIFT");
        assertEquals("调用[上传礼包兑换码]接口成功", ShadowToast.getTextOfLatestToast());
        users.showAuthentication();
        assertEquals("游戏中暂时不需要调用该接口", ShadowToast.getTextOfLatestToast());
        users.checkOrShowGMStore("{\"type\":\"GMStore\"}");
        assertEquals("调用[显示商城]接口成功", ShadowToast.getTextOfLatestToast());

        // A payload without the GMStore type posts a delayed report on the main looper. There is
        // none at 4.9 s and one by 5.1 s, so the delay lies between the two. The report carries
        // code 47 with isOpen true.
        users.checkOrShowGMStore("{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("47:") && results.get(0).contains("\"isOpen\":true"));
    }

    @Test
    public void rewardVideoThroughTheDefaultAdPlugin() {
        YZXSDK.getInstance().preInit(activity);
        YZXAd.getInstance().init(activity.getApplication());
        YZXAd.getInstance().showRewardVideo("{\"adId\":\"a1\"}");
        assertEquals("调用[激励视频]接口成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oaidIsEmptyWithoutProviderAndTheSetValueWinsAndIsSent() {
        YZXOaid oaid = YZXOaid.getInstance();
        // Before preInit and without a provider the OAID is the empty string, not null.
        assertEquals("", oaid.getOaid());
        YZXSDK.getInstance().preInit(activity);
        YZXSDK.getInstance().initialization(activity);
        final List<Object> got = new ArrayList<>();
        oaid.getOaid(new YZXOaidCallback() {
            public void onOaid(String value) {
                got.add(value);
            }
        });
        // Read at once with no await, so the callback must be called before getOaid returns.
        assertEquals("", got.get(0));
        oaid.setOaid("oaid-42");
        // Passing null does not clear a value set earlier.
        oaid.setOaid(null);
        assertEquals("oaid-42", oaid.getOaid());
        YZXSDK.getInstance().heartBeat(new JosnCallback<Map<String, Object>>() {
            public void onSuccess(Map<String, Object> result) {
                // The OAID is read back from the data the server returns for the heartbeat,
                // proving the set value is what gets sent.
                got.add(((Map<?, ?>) result.get("data")).get("oaid"));
            }

            public void onFailure(Exception e) {
                got.add(e);
            }
        });
        await(() -> got.size() == 2);
        assertEquals("oaid-42", got.get(1));
    }
}
