/*
 * A callback that receives a YZXPayParams through its one order method.
 */
package com.lanlevio.platfrom.core.plugin.pay;

public interface YZXPayOrderCallback {
    void order(YZXPayParams order);
}
