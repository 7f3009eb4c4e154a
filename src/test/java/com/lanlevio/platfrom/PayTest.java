/*
 * Places orders through YZXSDK.onPayOrder and through the channel and default pay plugins, against
 * the local PlatformServer. Orders that succeed arrive in orders through the callback built by
 * order. Other outcomes are seen through toasts, notice and H5 pay dialogs, or text the channel
 * prints to System.out. System properties set before startGame switch on server behaviour: a pay
 * delay, a fixed discount, a pay limit or a pay change URL. Most tests run startGame then
 * channelLogin, because an order without a login token produces nothing.
 */
package com.lanlevio.platfrom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.view.ui.MfYZXMaiDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Orders from the platform, the throttle, discount, pay limit, pay change, channel payment. */
public class PayTest extends SdkTestBase {
    /**
     * Orders arrive after the call returns, so tests read this list inside await or after settle.
     */
    private final List<YZXPayParams> orders = new ArrayList<>();

    /**
     * A price of 600 is printed by the channel as amount=6, so price is 100 times the channel
     * amount.
     */
    static YZXPayParams item(int price) {
        YZXPayParams params = new YZXPayParams();
        params.setProductName("60钻石");
        params.setPrice(price);
        params.setBuyNum(1);
        params.setServerId("s1");
        params.setServerName("一区");
        params.setRoleId("r1");
        params.setRoleName("勇者");
        params.setRoleLevel(10);
        params.setExtension1("cp-ext");
        return params;
    }

    /**
     * Routes every test order through onPayOrder with the same collecting callback.
     */
    private void order(int price) {
        YZXSDK.getInstance().onPayOrder(item(price), new YZXPayOrderCallback() {
            public void order(YZXPayParams order) {
                orders.add(order);
            }
        });
    }

    @Test
    public void channelPayGetsTheOrderAndAnswersUnpaidWithLoaderStopped() {
        startGame();
        channelLogin();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SDKUtils.getInstance().pay(item(600));
            // The loader must be showing right after pay returns and hidden once the channel
            // prints its onFailed answer, so an unpaid answer has to close it.
            Dialog loader = ShadowDialog.getLatestDialog();
            assertTrue(loader.isShowing());
            await(() -> printed.toString().contains("onFailed:"));
            assertFalse(loader.isShowing());
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("amount=6"));
    }

    @Test
    public void defaultPayShowsItsFreshOrder() {
        startGame();
        channelLogin();
        YZXPay.getInstance().pay(item(600));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String first = ShadowToast.getTextOfLatestToast();
        assertTrue(first.contains("订单号:1000444"));
        order(600);
        order(600);
        await(() -> orders.size() == 2);
        // Two orders at the same price must still get distinct order ids, and extension1 must come
        // back unchanged.
        assertNotEquals(orders.get(0).onPayOrderID(), orders.get(1).onPayOrderID());
        assertEquals("cp-ext", orders.get(0).getExtension1());
    }

    @Test
    public void orderBeforeLoginEndsQuietly() {
        startGame();
        order(600);
        settle();
        assertTrue(orders.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void payDelayThrottlesWithOneToastInTheSecondHalf() {
        // With a delay of 2, the first order goes through and an immediate second one is dropped
        // without a toast. Around 1.2 s, two more orders give exactly one toast. By 2.3 s, orders
        // are accepted again.
        System.setProperty("platform.pay_delay", "2");
        startGame();
        channelLogin();
        long start = System.currentTimeMillis();
        order(600);
        order(600);
        await(() -> orders.size() == 1);
        settle();
        assertEquals(1, orders.size());
        assertEquals(0, ShadowToast.shownToastCount());
        // Sleeps until 1.2 s after start; the two orders below must give a single toast between
        // them, not two.
        sleep(Math.max(0, start + 1200 - System.currentTimeMillis()));
        order(600);
        order(600);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("下单过于频繁，请稍等重试", ShadowToast.getTextOfLatestToast());
        // By 2.3 s the delay started by the first order has run out, so the next order is accepted
        // and orders reaches 2.
        sleep(Math.max(0, start + 2300 - System.currentTimeMillis()));
        order(600);
        await(() -> orders.size() == 2);
    }

    @Test
    public void fixedDiscountReplacesThePrice() {
        // The discount of 300 replaces the 600 price outright rather than being subtracted from
        // it.
        System.setProperty("platform.discount", "300");
        startGame();
        channelLogin();
        order(600);
        await(() -> orders.size() == 1);
        assertEquals(300, orders.get(0).getPrice());
    }

    @Test
    public void payLimitShowsNoticeThreeAndNoOrder() {
        System.setProperty("platform.pay_limit", "今日充值已达上限");
        startGame();
        channelLogin();
        order(600);
        await(() -> activity.getFragmentManager().findFragmentByTag("notice") != null);
        Dialog notice = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("notice")).getDialog();
        // This notice shows its submit button, unlike the registration-limit one, but pressing it
        // still creates no order.
        assertEquals(View.VISIBLE, view(notice, "mf_yzx_top_notice_submit").getVisibility());
        click(notice, "mf_yzx_top_notice_submit");
        assertTrue(orders.isEmpty());
    }

    @Test
    public void payChangeOpensTheH5PayDialog() {
        System.setProperty("platform.pay_change", "http://pay.local/h5");
        startGame();
        channelLogin();
        order(600);
        await(() -> activity.getFragmentManager().findFragmentByTag("my") != null);
        MfYZXMaiDialog pay = (MfYZXMaiDialog) activity.getFragmentManager().findFragmentByTag("my");
        WebView web = (WebView) view(pay.getDialog(), "webview");
        assertEquals("http://pay.local/h5", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // The pay page must refuse mixed HTTP content inside the WebView.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // jumpPay returns true for URLs it handles itself. The weixin and alipays schemes toast
        // when the app is missing, and the pay page URL is reloaded with a Referer header. Any
        // other URL returns false, leaving the load to the WebView.
        assertTrue(pay.jumpPay(web, "weixin://wap/pay?x=1"));
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.jumpPay(web, "alipays://platformapi/startApp"));
        assertEquals("该手机没有安装支付宝", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.jumpPay(web, "https://wx.tenpay.com/cgi-bin/pay"));
        assertEquals("https://h5.merchant.example", org.robolectric.Shadows.shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertFalse(pay.jumpPay(web, "https://pay.local/next"));
        // Closing the dialog through its close button must dismiss it, and the pay change path
        // never fills orders.
        click(pay.getDialog(), "close");
        assertFalse(pay.getDialog() != null && pay.getDialog().isShowing());
        assertTrue(orders.isEmpty());
    }
}
