/*
 * A mutable bean for one order. GameActivity.call fills the request side (name, price, quantity,
 * server, role, level and extension1) before handing the object to SDKUtils.pay, and the later
 * fields describe the platform's order. Twelve fields have setters but no getters, so here only
 * toString reads them back.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * One order: what the game asks for (price in cents), then what the platform's order adds.
 */
public class YZXPayParams {
    /**
     * The product name comes from the bridge's name argument.
     */
    private String productName;
    private String productDesc;
    /**
     * The price is in whole cents, so 600 is 6.00. As an int it tops out at 2147483647 cents,
     * about 21.47 million in whole units.
     */
    private int price;
    /**
     * GameActivity always sets 1.
     */
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * This is an int here, while the level in the role report is a string.
     */
    private int roleLevel;
    private String partyName;
    private String props;
    /**
     * Carries the game's own order number; GameActivity puts the bridge's cpOrder here.
     */
    private String extension1;
    private String extension2;
    private String sign;
    private String tradecode;
    /**
     * Its getter is onPayOrderID, not getOrderID.
     */
    private String orderID;
    private String payNotifyUrl;
    /**
     * From time down to szPayJson, each field has a setter only.
     */
    private String time;
    private String transid;
    private String ckey;
    private String corderid;
    private String paykey;
    private String gamemoney;
    private String orderData;
    private String status;
    private String goodsid;
    private String extension;
    private String szPayJson;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * There is no range check: zero or a negative price is stored as given.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * buyNum is kept apart from price, and nothing in this class multiplies them.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    /**
     * extension2 has only this setter, and no getter reads it back.
     */
    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    /**
     * This is the orderID getter; because it is named onPayOrderID, code looking for getOrderID
     * will not find it.
     */
    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }

    public void setCorderid(String corderid) {
        this.corderid = corderid;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSzPayJson(String szPayJson) {
        this.szPayJson = szPayJson;
    }

    @Override
    public String toString() {
        // Lists all 28 fields in declaration order. Strings are quoted even when null, so an unset
        // one prints as productDesc='null', while ints print bare, as in price=600.
        return "YZXPayParams{productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", price=" + price +
                ", buyNum=" + buyNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", partyName='" + partyName + '\'' +
                ", props='" + props + '\'' +
                ", extension1='" + extension1 + '\'' +
                ", extension2='" + extension2 + '\'' +
                ", sign='" + sign + '\'' +
                ", tradecode='" + tradecode + '\'' +
                ", orderID='" + orderID + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", time='" + time + '\'' +
                ", transid='" + transid + '\'' +
                ", ckey='" + ckey + '\'' +
                ", corderid='" + corderid + '\'' +
                ", paykey='" + paykey + '\'' +
                ", gamemoney='" + gamemoney + '\'' +
                ", orderData='" + orderData + '\'' +
                ", status='" + status + '\'' +
                ", goodsid='" + goodsid + '\'' +
                ", extension='" + extension + '\'' +
                ", szPayJson='" + szPayJson + '\'' +
                '}';
    }
}
