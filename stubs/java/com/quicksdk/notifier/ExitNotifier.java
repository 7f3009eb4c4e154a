/* Stand-in for the channel's QuickSDK, written for this project. */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
