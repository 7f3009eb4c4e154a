package com.lanlevio.platfrom.net.http.callback;

/**
 * Answer of a platform call as the raw body.
 */
public interface StringCallback {
    void onSuccess(String result);

    void onFailure(Exception e);
}
