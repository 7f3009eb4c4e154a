/*
 * Callback receiving the result string of a channel extension method, tagged with that method's
 * key.
 */
package com.lanlevio.platfrom.core.plugin.user;

public interface ExpandCallback {
         void onExpandCallback(String key, String result);
}
