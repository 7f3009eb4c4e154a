/*
 * Gson target for the platform's login answer; data holds the user's ids, the logout URL, a sign
 * with its ts, registration state with a limit and tip message, and the order delay. NTToken keeps
 * this answer as raw JSON and parses it with this class to read pay_delay.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.config.InfoBean;

public class LoginModel extends InfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openid;
        private String channelid;
        private String logoutUrl;
        private String sign;
        private String ts;
        /**
         * Absent JSON keys leave primitives at their defaults: register false, reg_limit and
         * pay_delay 0.
         */
        private boolean register;
        private int reg_limit;
        private String tip_msg;
        /** Seconds between two orders. */
        private int pay_delay;

        public String getOpenid() {
            return openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getLogoutUrl() {
            return logoutUrl;
        }

        public String getSign() {
            return sign;
        }

        public String getTs() {
            return ts;
        }

        public boolean isRegister() {
            return register;
        }

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        /**
         * Read by NTToken.getPayDelay, which returns 0 instead when the answer or its data object
         * is missing.
         */
        public int getPay_delay() {
            return pay_delay;
        }
    }
}
