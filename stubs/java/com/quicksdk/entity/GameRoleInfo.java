/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls: role data, kept in set order. */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRoleInfo {
    private final Map<String, String> v = new LinkedHashMap<String, String>();

    public void setServerID(String s) { v.put("serverID", s); }
    public void setServerName(String s) { v.put("serverName", s); }
    public void setGameRoleName(String s) { v.put("gameRoleName", s); }
    public void setGameRoleID(String s) { v.put("gameRoleID", s); }
    public void setGameBalance(String s) { v.put("gameBalance", s); }
    public void setVipLevel(String s) { v.put("vipLevel", s); }
    public void setGameUserLevel(String s) { v.put("gameUserLevel", s); }
    public void setPartyName(String s) { v.put("partyName", s); }
    public void setRoleCreateTime(String s) { v.put("roleCreateTime", s); }
    public void setPartyId(String s) { v.put("partyId", s); }
    public void setGameRoleGender(String s) { v.put("gameRoleGender", s); }
    public void setGameRolePower(String s) { v.put("gameRolePower", s); }
    public void setPartyRoleId(String s) { v.put("partyRoleId", s); }
    public void setPartyRoleName(String s) { v.put("partyRoleName", s); }
    public void setProfessionId(String s) { v.put("professionId", s); }
    public void setProfession(String s) { v.put("profession", s); }
    public void setFriendlist(String s) { v.put("friendlist", s); }

    @Override
    public String toString() { return "GameRoleInfo" + v; }
}
