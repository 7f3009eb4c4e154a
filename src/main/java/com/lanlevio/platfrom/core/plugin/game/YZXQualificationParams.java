/*
 * Carries the privacy and user-agreement links plus a nested block of publishing and licensing
 * details, mapped to JSON through Gson's SerializedName keys. The no-arg constructor leaves both
 * links null but creates an empty YZXQualificationInfo, so getQualification returns a non-null
 * object unless a setter, a constructor argument or a parsed JSON null replaces it. toString nests
 * the inner object's own toString.
 */
package com.lanlevio.platfrom.core.plugin.game;

import com.google.gson.annotations.SerializedName;

public class YZXQualificationParams {
    /**
     * The JSON key is spelled privary_url and must stay that way for data using that key to map
     * onto this field.
     */
    @SerializedName("privary_url")
    private String privacyUrl;//隐私链接
    @SerializedName("service_url")
    private String userServiceUrl;//用户协议连接
    @SerializedName("qualification")
    private YZXQualificationInfo qualification;

    public YZXQualificationParams() {
        this.privacyUrl = null;
        this.userServiceUrl = null;
        this.qualification = new YZXQualificationParams.YZXQualificationInfo();
    }

    /**
     * Stores all three arguments as given, so a null qualification is kept and toString then
     * prints qualification=null.
     */
    public YZXQualificationParams(String privacyUrl, String userServiceUrl, YZXQualificationInfo qualification) {
        this.privacyUrl = privacyUrl;
        this.userServiceUrl = userServiceUrl;
        this.qualification = qualification;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    public void setUserServiceUrl(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    public YZXQualificationInfo getQualification() {
        return qualification;
    }

    public void setQualification(YZXQualificationInfo qualification) {
        this.qualification = qualification;
    }

    @Override
    public String toString() {
        return "YZXQualificationParams{" +
                "privacyUrl='" + privacyUrl + '\'' +
                ", userServiceUrl='" + userServiceUrl + '\'' +
                ", qualification=" + qualification +
                '}';
    }

    /**
     * Each text field starts as an empty string, so fields missing from parsed JSON read as ""
     * rather than null when Gson builds the object through the no-arg constructor.
     */
    public static class YZXQualificationInfo {
        @SerializedName("copyright_owner")
        private String copyrightOwner = "";//	productName
        @SerializedName("copyright_software")
        private String copyrightSoftware = "";//	    softwareCopyrightName可以不填
        @SerializedName("publish_unit")
        private String publishUnit = "";//	publishUnit发行单位
        @SerializedName("operation_unit")
        private String operationUnit = "";//运营单位
        /**
         * license and isbn carry no SerializedName, so Gson reads and writes them under their
         * field names, license and isbn.
         */
        private String license = "";//公司经营许可证号
        private String isbn="";//出版物
	/**
	 * Keeps the empty-string defaults set on the fields.
	 */
	public YZXQualificationInfo() {
	}
        /**
         * Overwrites every default with the arguments, so a null passed here stays null and
         * toString prints, for example, license='null'.
         */
        public YZXQualificationInfo(String copyrightOwner, String copyrightSoftware, String publishUnit, String operationUnit, String license, String isbn) {
            this.copyrightOwner = copyrightOwner;
            this.copyrightSoftware = copyrightSoftware;
            this.publishUnit = publishUnit;
            this.operationUnit = operationUnit;
            this.license = license;
            this.isbn = isbn;
        }

        public String getCopyrightOwner() {
            return copyrightOwner;
        }

        public void setCopyrightOwner(String copyrightOwner) {
            this.copyrightOwner = copyrightOwner;
        }

        public String getCopyrightSoftware() {
            return copyrightSoftware;
        }

        public void setCopyrightSoftware(String copyrightSoftware) {
            this.copyrightSoftware = copyrightSoftware;
        }

        public String getPublishUnit() {
            return publishUnit;
        }

        public void setPublishUnit(String publishUnit) {
            this.publishUnit = publishUnit;
        }

        public String getOperationUnit() {
            return operationUnit;
        }

        public void setOperationUnit(String operationUnit) {
            this.operationUnit = operationUnit;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        /**
         * The outer toString calls this through string concatenation, so its output appears after
         * qualification= there.
         */
        @Override
        public String toString() {
            return "YZXQualificationInfo{" +
                    "copyrightOwner='" + copyrightOwner + '\'' +
                    ", copyrightSoftware='" + copyrightSoftware + '\'' +
                    ", publishUnit='" + publishUnit + '\'' +
                    ", operationUnit='" + operationUnit + '\'' +
                    ", license='" + license + '\'' +
                    ", isbn='" + isbn + '\'' +
                    '}';
        }
    }
}
