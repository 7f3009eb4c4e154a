/*
 * Routes ad calls to an ad plugin that the shared plugin factory creates for key 3, and falls back
 * to DefaultAd when the factory returns null, so each call has a plugin to forward to.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.ad.DefaultAd;

public class YZXAd {

    public static YZXAd instance;

    private YZXAdPlugin yzxAdPlugin;

    public static YZXAd getInstance(){
        if (instance==null){
            instance=new YZXAd();
        }
        return instance;
    }

    public void init(Application application){
        yzxAdPlugin= (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (yzxAdPlugin==null){
            yzxAdPlugin=new DefaultAd();
        }
        yzxAdPlugin.Init(application,false);
    }


    /**
     * Fetches the plugin again instead of relying on init, so this works even if init has not run.
     */
    public void showRewardVideo(String jsonStr){
        yzxAdPlugin= (YZXAdPlugin) YZXPluginFactory.getInstance().factoryCreated(3);
        if (yzxAdPlugin==null){
            yzxAdPlugin=new DefaultAd();
        }
        yzxAdPlugin.showRewardVideo(jsonStr);
    }


}
