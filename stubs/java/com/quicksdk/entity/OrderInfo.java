/* Stand-in for the channel's QuickSDK, written for this project from SDKUtils' calls: an order, kept in set order. */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> v = new LinkedHashMap<String, Object>();

    public void setCpOrderID(String s) { v.put("cpOrderID", s); }
    public void setGoodsName(String s) { v.put("goodsName", s); }
    public void setGoodsDesc(String s) { v.put("goodsDesc", s); }
    public void setCount(int n) { v.put("count", n); }
    public void setAmount(int n) { v.put("amount", n); }
    public void setGoodsID(String s) { v.put("goodsID", s); }
    public void setExtrasParams(String s) { v.put("extrasParams", s); }
    public void setCallbackUrl(String s) { v.put("callbackUrl", s); }

    /** Read by Payment, which answers with the game's order ID. */
    public String getCpOrderID() { return (String) v.get("cpOrderID"); }

    @Override
    public String toString() { return "OrderInfo" + v; }
}
