/*
 * A callback that hands an oaid string to its one method, onOaid.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

public interface YZXOaidCallback {
    void onOaid(String oaid);
}
