/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls:
 * supports only function 105 (real-name info), once setRealName has given the answer. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend INSTANCE = new Extend();
    private boolean realNameSet;
    private int age;
    private boolean realName;

    public static Extend getInstance() { return INSTANCE; }

    /** The real-name answer for function 105; called by tests and the example only. */
    public void setRealName(int age, boolean realName) {
        this.age = age;
        this.realName = realName;
        realNameSet = true;
    }

    public boolean isFunctionSupported(int functionId) { return functionId == 105 && realNameSet; }

    public void callFunctionWithParamsCallBack(Activity activity, final int functionId, final BaseCallBack cb) {
        final JSONObject json = isFunctionSupported(functionId) ? realNameInfo() : null;
        QuickSDK.post(new Runnable() {
            public void run() {
                if (json != null) cb.onSuccess(json);
                else cb.onFailed("unsupported function " + functionId);
            }
        });
    }

    private JSONObject realNameInfo() {
        UserInfo user = User.getInstance().current;
        try {
            return new JSONObject().put("uid", user == null ? "" : user.getUID()).put("age", age)
                    .put("realName", realName).put("resumeGame", false).put("other", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
