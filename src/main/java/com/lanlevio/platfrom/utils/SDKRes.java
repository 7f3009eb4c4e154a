/*
 * Looks up resource ids by name through ResourceUtil; getId searches the "id" type, and an unknown
 * name gives 0.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return ResourceUtil.getResId(context, name, type);
    }

    public static int getId(Context context, String name) {
        return ResourceUtil.getResId(context, name, "id");
    }
}
