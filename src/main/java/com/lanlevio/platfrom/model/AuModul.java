package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.config.InfoBean;

/**
 * The channel-token check: data.data is "1" (URL-encoded) when the channel user may play.
 */
public class AuModul extends InfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
