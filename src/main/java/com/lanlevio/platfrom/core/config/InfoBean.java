package com.lanlevio.platfrom.core.config;

/**
 * The platform's answer: code 200 is success; any other code comes with a requestId to quote.
 * The other answers extend it with their data.
 */
public class InfoBean {
    private int code;
    private String requestId;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }
}
