/*
 * Single method a payment plugin implements: pay receives one order's parameters.
 */
package com.lanlevio.platfrom.core.plugin.pay;

public interface YZXPayPlugin {
    void pay(YZXPayParams data);
}
