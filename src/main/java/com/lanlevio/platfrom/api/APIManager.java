/*
 * Sends every platform request as a form POST and hands the result back on the main thread. Each
 * public method only picks a path and a callback type and calls post. post reads the SDK's
 * settings, encodes the form on the caller's thread, and starts a new thread that runs request and
 * then parses the body with modelType's help. That thread posts either the parsed answer or the
 * exception to mainHandler, so callbacks run on the main looper in the order the answers arrive,
 * not the order the calls were made.
 */
package com.lanlevio.platfrom.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The platform server's calls: a form POST of the caller's map plus the common parameters to
 * YZX_BASE_URL + the call's path, sent off the main thread and answered on it. No server, a
 * status other than 200 or an unreadable body reach onFailure.
 */
public class APIManager {
    private static APIManager instance;
    /**
     * The handler is bound to the main looper whatever thread builds the manager, so every
     * callback runs there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Gson is shared by all worker threads; Gson instances are thread-safe.
     */
    private final Gson gson = new Gson();

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    /**
     * Methods without an Activity argument read the settings through YZXSDK's current activity.
     */
    public void init(Map<String, Object> map, JosnCallback<InitModel> callback) {
        post(activity(), "init", map, callback);
    }

    public void getQualificationInfo(Activity activity, JosnCallback<QualificationModel> callback) {
        // The map is empty, so only the common parameters are sent.
        post(activity, "qualification", new HashMap<String, Object>(), callback);
    }

    public void getToken(Map<String, Object> map, JosnCallback<LoginModel> callback) {
        post(activity(), "login", map, callback);
    }

    /**
     * Uses the same login path as getToken, but the body reaches the callback as the raw string.
     */
    public void getToken2(Activity activity, Map<String, Object> map, StringCallback callback) {
        post(activity, "login", map, callback);
    }

    /**
     * For a raw JosnCallback, modelType returns Object, so Gson yields its generic maps, lists,
     * strings, numbers or booleans.
     */
    public void getChannelToken(Map<String, Object> map, JosnCallback callback) {
        post(activity(), "channel_token", map, callback);
    }

    public void getChannelToken2(Activity activity, Map<String, Object> map, StringCallback callback) {
        post(activity, "channel_token", map, callback);
    }

    public void submitInfo(Map<String, Object> map, JosnCallback<InfoBean> callback) {
        post(activity(), "submit", map, callback);
    }

    public void collect(Map<String, Object> map, StringCallback callback) {
        post(activity(), "collect", map, callback);
    }

    public void checkLoadHome(Map<String, Object> map, StringCallback callback) {
        post(activity(), "check_load_home", map, callback);
    }

    public void onPayOrder(Map<String, Object> map, JosnCallback<PayOrderModel> callback) {
        post(activity(), "pay_order", map, callback);
    }

    public void deliverNotify(Map<String, Object> map, JosnCallback callback) {
        post(activity(), "deliver_notify", map, callback);
    }

    public void userPlayCheck(Map<String, Object> map, JosnCallback callback) {
        post(activity(), "user_play_check", map, callback);
    }

    public void heartBeat(Map<String, Object> map, JosnCallback callback) {
        post(activity(), "heart_beat", map, callback);
    }

    private Activity activity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * callback is a JosnCallback (the body parsed into its type argument) or a StringCallback.
     */
    private void post(Context context, final String path, Map<String, Object> map, final Object callback) {
        SDKParams config = YZXSDK.getInstance().getSDKParams(context);
        final String baseUrl = config.getString("YZX_BASE_URL");
        // The form is a finished string before the thread starts, so changing the map after post
        // returns does not change the request.
        final String form = encode(ParameterMap.with(config, map));
        // Each request gets a new thread with no queue, so two calls may be answered in either
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // A null or empty base URL fails before any connection is opened and reaches
                    // onFailure.
                    if (TextUtils.isEmpty(baseUrl)) {
                        throw new IOException("YZX_BASE_URL is not set in yzx_config.properties");
                    }
                    // The path is appended as is, with no slash inserted between the two.
                    String body = request(baseUrl + path, form);
                    YZXSDKLogger.d(path + " <- " + body);
                    result = callback instanceof StringCallback ? body : gson.fromJson(body, modelType(callback));
                    // Gson returns null for an empty body, so an empty answer becomes a failure
                    // instead of onSuccess(null).
                    if (result == null) {
                        throw new IOException("empty answer from " + path);
                    }
                } catch (Exception e) {
                    // Any exception becomes the answer, whether from the network, a bad status,
                    // Gson's parsing or a wrong type, so the callback gets exactly one call either
                    // way.
                    result = e;
                }
                final Object answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        // The callback's kind is checked first, so a StringCallback never receives
                        // a parsed model.
                        if (callback instanceof StringCallback) {
                            if (answer instanceof Exception) {
                                ((StringCallback) callback).onFailure((Exception) answer);
                            } else {
                                ((StringCallback) callback).onSuccess((String) answer);
                            }
                        } else if (answer instanceof Exception) {
                            ((JosnCallback<Object>) callback).onFailure((Exception) answer);
                        } else {
                            ((JosnCallback<Object>) callback).onSuccess(answer);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Joins key=value pairs with & in the map's iteration order, percent-encoded as UTF-8, and
     * turns null values into empty ones. For example, a set to "x y" and b set to null encode as
     * a=x+y&b=.
     */
    private static String encode(Map<String, Object> map) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                Object value = entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always available in Java, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static String request(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading get ten seconds each; a timeout surfaces as an IOException and so
        // as onFailure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        // Only 200 counts: any other status, even another 2xx, fails without the body being read.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " from " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks into one buffer and decodes once at the end, so a multi-byte
            // character split between chunks stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The type argument that the callback's class gives JosnCallback; Object for a raw one.
     */
    private static Type modelType(Object callback) {
        // Only the interfaces that the callback's own class declares are searched. An anonymous
        // new JosnCallback<LoginModel>() gives LoginModel, while a class that inherits
        // JosnCallback from a superclass gives Object.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == JosnCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
