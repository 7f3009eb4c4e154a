/*
 * Singleton front for user operations such as login, logout, account center, gift codes, role data
 * and the store, forwarding each call to a user plugin. The plugin comes from the plugin factory,
 * or is DefaultUser when the factory returns null. earlyInit, init and expandMethod create the
 * plugin when it is absent. Every other method returns silently while the plugin is still null,
 * and isSupport returns false, so one of those three must run first. init also runs the plugin's
 * own init step.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

public class YZXUsers {

    public static YZXUsers instance;
    private YZXUserPlugin userPlugin;

    public static YZXUsers getInstance() {
        if (instance == null) {
            instance = new YZXUsers();
        }
        return instance;
    }

    /**
     * sdk 初始化接口
     */
    public void earlyInit() {
        // Unlike init, this always replaces any plugin already held with a fresh one.
        userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
        if (userPlugin == null) {
            userPlugin = new DefaultUser();
        }
    }

    /**
     * 流程内初始化
     */
    public void init() {
        // Lazy creation lets init work even when earlyInit was skipped; if earlyInit ran, the same
        // plugin instance receives init.
        if (userPlugin == null) {
            userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
            if (userPlugin == null) {
                userPlugin = new DefaultUser();
            }
        }
        userPlugin.init();
    }

    /**
     * 调用扩展方法
     * @param key 方法key值
     * @param jsonParams json串参数
     */
    public void expandMethod(String key, String jsonParams, ExpandCallback expandCallback){
        // The same lazy creation lets extension calls work before init, but the plugin's init step
        // is not run here.
        if (userPlugin == null) {
            userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
            if (userPlugin == null) {
                userPlugin = new DefaultUser();
            }
        }
        userPlugin.expandMethod(key,jsonParams,expandCallback);
    }
    /**
     * 查询接口是否支持
     */
    public boolean isSupport(String methodName) {
        // Answers false before any creating call, whatever the plugin itself would report.
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * 用户登录
     */
    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

    /**
     * 改变语言
     *
     * @param countryCode 语言编码
     */
    public void changeLanguage(String countryCode) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.changeLanguage(countryCode);
    }

    /**
     * 自定义登录
     *
     * @param data 自定义参数
     */
    public void login(String data) {
        // This overload with a data string is routed to loginCustom, not to login.
        if (userPlugin == null) {
            return;
        }
        userPlugin.loginCustom(data);
    }

    /**
     * 切换账号
     */
    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

    /**
     * 个人中心
     */
    public void showAccountCenter() {
        if (userPlugin == null) {
            return;
        }
        // The boolean returned by the plugin is discarded.
        userPlugin.showAccountCenter();
    }

    /**
     * 实名认证
     */
    public void showAuthentication() {
        if (userPlugin == null) {
            return;
        }

        // Authentication maps to the plugin's realNameRegister.
        userPlugin.realNameRegister();
    }


    /**
     * 登出
     */
    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    /**
     * 检查或显示商城
     *
     * @param data 参数
     */
    public void checkOrShowGMStore(String data) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.checkOrShowGMStore(data);
    }

    /**
     * 退出
     */
    public void exit() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.exit();
    }


    /**
     * 礼包码提交
     *
     * @param code 兑换码
     */
    public void postGiftCode(String code) {
        if(userPlugin == null){
            return;
        }
        userPlugin.postGiftCode(code);
    }

    /**
     * 上传角色信息
     *
     * @param analyticsParams 角色信息数据类
     */
    public void submitExtraData(YZXAnalyticsParams analyticsParams) {
        if(userPlugin == null){
            return;
        }
        userPlugin.submitExtraData(analyticsParams);
    }
}
