/*
 * Gson target for the platform's init answer: under data, a notice object, a game URL and an
 * extension string, beside the fields inherited from InfoBean.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.config.InfoBean;

public class InitModel extends InfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson fills these fields by reflection from JSON keys of the same names, so renaming a field
     * breaks parsing.
     */
    public static class DataBean {
        private Notice notice;
        private String gameurl;
        private String ext;

        public Notice getNotice() {
            return notice;
        }

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }
    }

    /**
     * The init notice as MfNoticeView type 1 reads it; isclose 0 hides its button.
     */
    public static class Notice {
        /**
         * title and isclose have no getter; through this class only content can be read.
         */
        private String title;
        private String content;
        private int isclose;

        public String getContent() {
            return content;
        }
    }
}
