package com.lanlevio.platfrom.core;

import java.util.Map;

/**
 * The settings read from assets/yzx_config.properties.
 */
public class SDKParams {
    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * The value, or null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }
}
