/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls: the signed-in user. */
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() { return uid; }

    public String getToken() { return token; }

    @Override
    public String toString() { return "UserInfo{uid=" + uid + ", token=" + token + "}"; }
}
