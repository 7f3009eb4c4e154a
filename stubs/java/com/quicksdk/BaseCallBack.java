/* Stand-in for the channel's QuickSDK, written for this project. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... objects);
    void onFailed(Object... objects);
}
