/*
 * Reads app configuration: manifest meta-data values as strings, UTF-8 properties files from
 * assets as a map of trimmed values, and the app's label.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * The application's manifest meta-data as a String, null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed; without it info.metaData stays null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns numeric or boolean meta-data into text, e.g. an integer 100
            // becomes "100".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A properties file in assets as a map, empty when the file is absent.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String file) {
        Map<String, String> configs = new HashMap<>();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file)) {
            // Reading through a UTF-8 reader, not the ISO-8859-1 that Properties uses for raw
            // streams, keeps non-Latin values such as Chinese text intact.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            // Any read error, not only a missing file, yields an empty map; entries parsed before
            // the error are dropped.
            return configs;
        }
        for (String name : properties.stringPropertyNames()) {
            // Properties already strips leading whitespace from values, so trim removes the
            // trailing spaces.
            configs.put(name, properties.getProperty(name).trim());
        }
        return configs;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
