/*
 * Gson target for the platform's order answer; data holds the order ids, signature and time,
 * payment URLs and keys, a limit with tip message, and an optional discount. Gson fills each field
 * by reflection from the JSON key of the same name, underscores included, so a field name must
 * match the platform's key exactly. Primitive fields fall back to 0 when a key is absent; object
 * and string fields fall back to null.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.config.InfoBean;

public class PayOrderModel extends InfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * int, so an absent key reads as 0, as does pay_change; a fractional number under this key
         * fails to parse.
         */
        private int pay_limit;
        private String tip_msg;
        private int pay_change;
        private String url;
        private String orderid;
        private String notifyurl;
        private String sign;
        private String time;
        /**
         * Kept as plain strings, like szPayJson and orderData; a JSON object or array sent under
         * such a key makes Gson fail instead of storing its text.
         */
        private String data;
        private String transid;
        private String ckey;
        private String corderid;
        private String paykey;
        private String gamemoney;
        private String tradecode;
        private String orderData;
        private String status;
        private String goodsid;
        private String extension;
        private String szPayJson;
        /**
         * Null when the answer has no discount key, so readers must check it before calling
         * getType or getPrice.
         */
        private Discount discount;

        public int getPay_limit() {
            return pay_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public int getPay_change() {
            return pay_change;
        }

        public String getUrl() {
            return url;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public String getSign() {
            return sign;
        }

        public String getTime() {
            return time;
        }

        public String getData() {
            return data;
        }

        public String getTransid() {
            return transid;
        }

        public String getCkey() {
            return ckey;
        }

        public String getCorderid() {
            return corderid;
        }

        public String getPaykey() {
            return paykey;
        }

        public String getGamemoney() {
            return gamemoney;
        }

        public String getTradecode() {
            return tradecode;
        }

        public String getOrderData() {
            return orderData;
        }

        public String getStatus() {
            return status;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getExtension() {
            return extension;
        }

        public String getSzPayJson() {
            return szPayJson;
        }

        public Discount getDiscount() {
            return discount;
        }

        /**
         * type FIXED_DISCOUNT with a price (cents) replaces the game's price.
         */
        public static class Discount {
            private String type;
            /**
             * An absent key leaves 0 and type null; with type FIXED_DISCOUNT a price of 600 stands
             * for 6.00 in the game's currency.
             */
            private int price;

            public String getType() {
                return type;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
