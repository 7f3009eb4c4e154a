/*
 * A plain holder with setters only; its values leave the object through GsonUtil.GsonString in
 * YZXAnalytics, which writes them into the JSON of the device field.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * The device report that YZXAnalyticsSupport.collectDeviceInfo fills.
 */
public class YZXAnalyticsDevice {
    private String appID;
    private String channelID;
    /**
     * subChannelID and deviceOS are ints and stay 0 when never set, while unset string fields stay
     * null.
     */
    private int subChannelID;
    private String deviceID;
    private String mac;
    private String deviceType;
    private int deviceOS;
    private String deviceDpi;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setSubChannelID(int subChannelID) {
        this.subChannelID = subChannelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceOS(int deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceDpi(String deviceDpi) {
        this.deviceDpi = deviceDpi;
    }
}
