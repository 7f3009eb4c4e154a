package com.lanlevio.mfsdk.app;

import android.app.Activity;

import com.lanlevio.platfrom.utils.SDKTools;

/**
 * The channel's start-up switches, from the app's manifest meta-data; false when absent.
 */
public class ChannelHelp {

    /** yzx_skip_splash: go straight past the splash. */
    public static boolean isSpkiSpl(Activity activity) {
        return "true".equals(SDKTools.getMetaData(activity, "yzx_skip_splash"));
    }

    /** yzx_channel_start: the channel shows its own start screen instead of the splash. */
    public static boolean isChannelStart(Activity activity) {
        return "true".equals(SDKTools.getMetaData(activity, "yzx_channel_start"));
    }
}
