/*
 * Mutable bean holding the player, server, role and party details sent with an analytics event,
 * all kept as strings. Values are set one by one through setters that make no checks, and toString
 * joins every field into one line for logging, printing unset fields as null.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

public class YZXAnalyticsParams {
    /**
     * openid, serverid, servername, roleid, type, signature and extension start as null until set,
     * unlike the role name and level below, which start as "0".
     */
    private String openid;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename = "0";
    private String rolelevel = "0";
    private String type; //统计方式
    private String signature;
    private String extension;

    /**
     * The party, money and vip fields start as empty strings, so toString shows partyID='' rather
     * than partyID='null' when they were never set.
     */
    private String partyID="";
    private String partyName="";
    private String partyRoleID="";
    private String partyRoleName="";
    /**
     * Kept as a string like the other fields, so whatever number format the caller chooses is
     * stored unchanged.
     */
    private String moneyNum="";
    private String vip="";
    /**
     * gender through props have no default and stay null until set.
     */
    private String gender;//性别
    private String roleCombatVal;//角色战力
    private String roleCreateTime;//角色创建时间
    private String roleLevelMTime;//角色等级修改时间
    private String props;//道具

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleCombatVal() {
        return roleCombatVal;
    }

    public void setRoleCombatVal(String roleCombatVal) {
        this.roleCombatVal = roleCombatVal;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getPartyID() {
        return partyID;
    }

    /**
     * Accepts null, which replaces the empty-string default, so a later toString prints
     * partyID='null'.
     */
    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    /**
     * Stores the value as given, so passing null drops the "0" default and toString then shows
     * rolename='null' instead of rolename='0'.
     */
    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    /**
     * Same rule as setRolename: null here replaces the "0" default for the level.
     */
    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getType() {
        return type;
    }

    /**
     * No check is made on the value, so whatever string the caller uses for the counting method is
     * stored as is.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field appears as the word null inside
        // quotes; an unset roleid, for example, gives roleid='null'.
        return "YZXAnalyticsParams{" +
                "openid='" + openid + '\'' +
                ", serverid='" + serverid + '\'' +
                ", servername='" + servername + '\'' +
                ", roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", rolelevel='" + rolelevel + '\'' +
                ", type='" + type + '\'' +
                ", signature='" + signature + '\'' +
                ", extension='" + extension + '\'' +
                ", partyID='" + partyID + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyRoleID='" + partyRoleID + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", vip='" + vip + '\'' +
                ", gender='" + gender + '\'' +
                ", roleCombatVal='" + roleCombatVal + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", roleLevelMTime='" + roleLevelMTime + '\'' +
                ", props='" + props + '\'' +
                '}';
    }
}
