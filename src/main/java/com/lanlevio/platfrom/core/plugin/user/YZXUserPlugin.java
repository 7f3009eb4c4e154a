package com.lanlevio.platfrom.core.plugin.user;

/**
 * Base for user plugins. expandMethod and init default to no-ops, so subclasses override only what
 * they need.
 */
public abstract class YZXUserPlugin implements YZXUserPlugin2 {

    /**
     * 渠道扩展方法参数
     * @param key 方法key值
     * @param jsonParams json串参数
     * @param expandCallback 回调接口
     */
    public void expandMethod(String key, String jsonParams, ExpandCallback expandCallback){};

    /**
     * 流程内初始化，默认不做处理
     */
    public void init() {}




}
