/*
 * Control goes from pay to YZXSDK.onPayOrder, and the toast appears only if that call invokes the
 * order callback. The order id shown is read from the object passed to the callback, not from the
 * data argument.
 */
package com.lanlevio.platfrom.imlp.pay;

import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * 默认支付插件，未配置渠道支付插件时使用：向平台下单并提示订单号，不会真正支付
 */
public class DefaultPay implements YZXPayPlugin {

    @Override
    public void pay(YZXPayParams data) {
        YZXSDK.getInstance().onPayOrder(data, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams order) {
                // Uses the SDK's current activity, not one handed in, so the toast goes wherever
                // the game is showing.
                Toast.makeText(YZXSDK.getInstance().getActivity(),
                        "调用[支付]接口成功，订单号:" + order.onPayOrderID() + "，默认插件不发起支付", Toast.LENGTH_LONG).show();
            }
        });
    }
}
