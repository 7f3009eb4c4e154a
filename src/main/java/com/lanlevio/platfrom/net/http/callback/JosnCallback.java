package com.lanlevio.platfrom.net.http.callback;

/**
 * Answer of a platform call, parsed into the model that the implementation's type argument names
 * (a raw callback gets the JSON as maps and lists).
 */
public interface JosnCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
