/*
 * with copies the caller's map and adds the common fields: game, channel and channel parameter
 * from the given config, the current OAID and the Unix time in seconds. It also keeps that config
 * in a static field, so the getters return what the latest with call was given.
 */
package com.lanlevio.platfrom.utils;

import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters sent with every platform call, from yzx_config.properties (YZX_GAME_ID,
 * YZX_CHANNEL_ID, YZX_CHANNEL_PARAM) that APIManager reads at each call; the getters give "" until
 * the first call.
 */
public class ParameterMap {
    /**
     * Empty config until the first with call, so value() returns "" instead of failing.
     */
    private static SDKParams params = new SDKParams(new HashMap<String, String>());

    public static Map<String, Object> with(SDKParams config, Map<String, Object> map) {
        params = config;
        // Copy, so the caller's map stays unchanged; the common keys overwrite same-named caller
        // entries.
        Map<String, Object> all = new HashMap<>(map);
        all.put("gameid", getGameId());
        all.put("channelid", getChannelId());
        all.put("channelparam", getChannelParam());
        all.put("oaid", YZXOaid.getInstance().getOaid());
        // Whole seconds, truncated: 12345678 ms gives "12345".
        all.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return all;
    }

    public static String getGameId() {
        return value("YZX_GAME_ID");
    }

    public static String getChannelId() {
        return value("YZX_CHANNEL_ID");
    }

    public static String getChannelParam() {
        return value("YZX_CHANNEL_PARAM");
    }

    private static String value(String key) {
        // A null value becomes "", so these keys never carry null in the map.
        String value = params.getString(key);
        return value == null ? "" : value;
    }
}
