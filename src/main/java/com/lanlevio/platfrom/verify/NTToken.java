/*
 * Holds one login's data as plain fields set one by one, with getters for only part of them.
 * getPayDelay alone derives a value, re-parsing the stored raw data string as a LoginModel on
 * every call. Fields without a getter can still be read by reflection, for example when
 * GsonUtil.GsonString serialises the token.
 */
package com.lanlevio.platfrom.verify;

import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.LoginModel;

/**
 * The login token: the channel's user first, then what the platform's token exchange returns.
 */
public class NTToken {
    private String sdkUserID;
    private String sdkUsername;
    private String nickname;
    private String sdkindex;
    private String extension;
    private int antiAddictionStatus;
    private boolean supportAuth;
    private String openid;
    private String channelid;
    private String logoutUrl;
    private String sign;
    private String timeStamp;
    /**
     * Raw JSON of the platform's login answer, set through setData and parsed by getPayDelay.
     */
    private String data;
    private String gameName;
    private String versionId;
    private String gameId;
    private String channelPackageId;
    /**
     * Write-only in this class, like supportAuth, channelid, timeStamp, gameName, versionId and
     * gameId.
     */
    private boolean suc;
    private boolean register;
    private boolean agree;

    /**
     * Seconds between two orders, from the platform's login answer stored by setData; 0 without one.
     */
    public int getPayDelay() {
        // Parsed anew on each call; a null data string makes Gson return null, which gives 0,
        // while malformed JSON throws JsonSyntaxException out of here. Example:
        // {"data":{"pay_delay":30}} gives 30.
        LoginModel model = GsonUtil.GsonToBean(data, LoginModel.class);
        // Both levels are checked, so an answer without a data object gives 0 instead of a
        // NullPointerException.
        return model == null || model.getData() == null ? 0 : model.getData().getPay_delay();
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public void setSdkindex(String sdkindex) {
        this.sdkindex = sdkindex;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Sole setter of openid, read back through getOpenid.
     */
    public void setOpnenid(String openid) {
        this.openid = openid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelPackageId() {
        return channelPackageId;
    }

    public void setChannelPackageId(String channelPackageId) {
        this.channelPackageId = channelPackageId;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
