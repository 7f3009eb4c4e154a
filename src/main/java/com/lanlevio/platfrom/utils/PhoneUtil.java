package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {
    public PhoneUtil(Activity activity) {
    }

    /**
     * The IMEI as the device gives it, empty when it refuses (no permission, no phone).
     */
    public String getIMEI(Application application) {
        try {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
