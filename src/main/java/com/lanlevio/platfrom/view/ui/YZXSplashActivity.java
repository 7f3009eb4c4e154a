/*
 * Runs a launch screen that ends by calling the onMfSplashStop hook. onCreate reads the permission
 * list from the yzx_permission.json asset and empties it if a denial was stored under SP_KEY less
 * than two days ago. Depending on ChannelHelp, it then ends at once or shows a fading splash
 * image. When the fade ends, showPrivacy shows an agreement dialog if required. On API 23+
 * methodRequiresTwoPermission then checks and requests permissions, requestPermissionAlert
 * explains them, and onRequestPermissionsResult handles the answer; several of these exits also
 * store true under PRIVACY_CONSENT_SP_KEY.
 */
package com.lanlevio.platfrom.view.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.mfsdk.app.ChannelHelp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.utils.PermissionUtils;
import com.lanlevio.platfrom.utils.PhoneUtil;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXSplashActivity extends Activity {

    /**
     * Sent with the permission request; onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private final int REQUEST_CODE_PERMISSIONS = 2;
    /**
     * Default set, used when the asset is missing, unreadable or has no permissionList; onCreate
     * may replace or empty it.
     */
    String[] PERMISSIONS =
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

    private static final String PRIVACY_CONSENT_SP_KEY = "PRIVACY_CONSENT_SP_KEY";
    /**
     * Not set anywhere in this class; when true, showPrivacy takes the agreement URLs from
     * manifest meta-data instead of the qualification callback.
     */
    boolean isShowMetaPrivacy = false;

    private static final String SP_KEY = "PermissionDeniedTime";
    /**
     * Two days in milliseconds: 1000*60*60*24*2 = 172,800,000, which fits in an int before
     * widening to long.
     */
    private static final long TIME_LIMIT = 1000 * 60 * 60 * 24 * 2;

    private static final int GRANTED = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }
        initFullScreen();
        setContentView(ResourceUtil.getLayoutId(YZXSplashActivity.this, "activity_splash_yzx"));
        try {
            // getJson throws IOException when the asset is absent, and JSONException covers
            // malformed content; both leave the default PERMISSIONS.
            JSONObject data = new JSONObject(getJson("yzx_permission.json"));
            if (data.has("permissionList")) {
                // Each entry is read as a permission name string, and the list fully replaces the
                // defaults.
                List<String> permissionList = GsonUtil.GsonToList(data.get("permissionList").toString(), String.class);
                PERMISSIONS = permissionList.toArray(new String[0]);
            }
        } catch (IOException | JSONException e) {
            Log.e("yzx_permission", "没有权限配置文件可以读取，默认只获取存储权限");
            e.printStackTrace();
        }
        // 拒绝权限后两天内不再申请权限
        long permissionDeniedTime = SharePreUtil.getLong(this.getApplicationContext(), SP_KEY, 0);
        long diffTime = System.currentTimeMillis() - permissionDeniedTime;
        // Example: a denial stored one day ago gives diffTime 86,400,000 < 172,800,000, so nothing
        // is requested; one three days ago, or a stored 0, keeps the list. A stored time in the
        // future gives diffTime <= 0 and is ignored.
        if (permissionDeniedTime != 0 && diffTime > 0 && diffTime < TIME_LIMIT) {
            PERMISSIONS = new String[]{};
        }
        // Skip path: the hook runs first and consent is saved afterwards.
        boolean isSpkiSPl = ChannelHelp.isSpkiSpl(YZXSplashActivity.this);
        if (isSpkiSPl) {
            onMfSplashStop();
            SharePreUtil.putBoolean(this, PRIVACY_CONSENT_SP_KEY, true);
        } else if (!ChannelHelp.isChannelStart(this)) {
            // Looks the ImageView up by name, so a host layout may leave it out.
            int id = getResources().getIdentifier("spl", "id", getPackageName());
            if (id == 0) {
                //没有配置ImageView  直接结束闪屏
                SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                onMfSplashStop();
                return;
            }
            ImageView image = findViewById(id);
            // 不能把图片裁剪拉伸变形
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //动态获取当前屏幕的方向
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // A drawable named crash_screen, when present, is used for both orientations;
            // otherwise splash_l or splash_p. Any other orientation value leaves the image unset,
            // but the fade still runs.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                int gamefunID = ResourceUtil.getDrawableId(this, "crash_screen");
                if (gamefunID == 0 || gamefunID == -1) {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_l")));
                } else {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                }
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                int gamefunID = ResourceUtil.getDrawableId(this, "crash_screen");
                if (gamefunID == 0 || gamefunID == -1) {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "splash_p")));
                } else {
                    image.setImageDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(this, "crash_screen")));
                }
            }
            //添加动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            // With a repeat count of 0 the animation plays once, a 2-second fade from transparent
            // to opaque, so REVERSE has no visible effect.
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setDuration(2000);
            image.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runtime permissions exist only from API 23, so below that the privacy step
                    // is followed straight by the end of the splash.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showPrivacy(new Runnable() {
                            @Override
                            public void run() {
                                methodRequiresTwoPermission();
                            }
                        });
                    } else {
                        //6.0以下需要隐私声明
                        showPrivacy(new Runnable() {
                            @Override
                            public void run() {
                                SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                                onMfSplashStop();
                            }
                        });
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Runs runnable once the user accepts the agreement dialog through initSuc, or at once when
     * usePrivacy is false or either URL is null.
     */
    private void showPrivacy(Runnable runnable) {
        if (isShowMetaPrivacy) {
            showPrivacy2(runnable);
            return;
        }

        YZXSDK.getInstance().getQualificationParams(this, new YZXQualificationCallback() {
            @Override
            public void qualification(YZXQualificationParams params) {
                YZXSDKLogger.d("qualification:" + params.toString());
                if (YZXSDK.getInstance().usePrivacy(YZXSplashActivity.this)) {
                    String userAgreement = params.getUserServiceUrl();
                    String privacyAgreement = params.getPrivacyUrl();
                    // The dialog needs both URLs; if either is missing, the privacy step is
                    // skipped.
                    if (userAgreement == null || privacyAgreement == null) {
                        runnable.run();
                    } else {
                        MfShowDialog.getInstance().showPrivacyDialog(YZXSplashActivity.this, privacyAgreement, userAgreement, new YZXSDKInitCallback() {
                            @Override
                            public void initSuc() {
                                runnable.run();
                            }
                        });
                    }
                } else {
                    runnable.run();
                }

            }
        });
    }

    /**
     * Reads both agreement URLs from the manifest meta-data keys UserAgreement and
     * PrivacyAgreement and shows the dialog when usePrivacy is true.
     */
    private void showPrivacy2(Runnable runnable) {
        if (YZXSDK.getInstance().usePrivacy(this)) {
            String userAgreement = SDKTools.getMetaData(this, "UserAgreement");
            String privacyAgreement = SDKTools.getMetaData(this, "PrivacyAgreement");
            MfShowDialog.getInstance().showPrivacyDialog(this, privacyAgreement, userAgreement, new YZXSDKInitCallback() {
                @Override
                public void initSuc() {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void methodRequiresTwoPermission() {
        // An empty list ends the splash without asking; it can come from the two-day suppression
        // or from a config with no entries.
        if (PERMISSIONS.length == 0) {
            onMfSplashStop();
        } else {
            PermissionUtils.checkMorePermissions(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    // Denied before but still askable: the explanation dialog leads on to the
                    // system request.
                    if (permission.length == 0) {
                        onMfSplashStop();
                    } else {
                        requestPermissionAlert();
                    }
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    //第一次请求权限没有申请>false
                    boolean isFirstRequestYzxPermission = SharePreUtil.getBoolean(YZXSplashActivity.this, "requestYzxPermission", true);
                    if (isFirstRequestYzxPermission) {
                        //  必须立刻申请权限 防止被勾选（拒绝并不在询问）
                        requestPermissionAlert();
                        SharePreUtil.putBoolean(YZXSplashActivity.this, "requestYzxPermission", false);
                    } else {
                        //第二次不请求权限>false
                        onMfSplashStop();
                    }
                }
            });
        }

    }

    private void requestPermissionAlert() {
        StringBuilder permissionStr = new StringBuilder();
        String storagePhone = "存储权限：用于下载并保存内容，或者通过缓存来实现相应服务等功能\n";
        String readPhone = "设备权限：用于识别设备，进行安全保障等相关功能\n";
        // Only these two permissions add a description line; any other entry,
        // WRITE_EXTERNAL_STORAGE included, adds nothing, so the message can be just the heading.
        for (String p : PERMISSIONS) {
            if (p.equals(Manifest.permission.READ_PHONE_STATE)) {
                permissionStr.append(readPhone);
            }
            if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionStr.append(storagePhone);
            }
        }
        YZXSDKAltDialog.showDialog(YZXSplashActivity.this, false,
                "权限申请说明",
                "为了提供完善的服务，我们需要申请以下权限:\n" + permissionStr, "确认", new Runnable() {
                    @Override
                    public void run() {
                        // REQUEST_CODE_PERMISSIONS ties this request to the check in
                        // onRequestPermissionsResult.
                        PermissionUtils.checkAndRequestMorePermissions(YZXSplashActivity.this, PERMISSIONS, REQUEST_CODE_PERMISSIONS, new PermissionUtils.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                                onMfSplashStop();
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    /**
     * Reached from each path that ends the splash, possibly from inside onCreate before any image
     * is shown.
     */
    public void onMfSplashStop() {
        //闪屏结束回调，由子类重写
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    // All granted: consent is saved, PhoneUtil.getIMEI is called with the
                    // application, then the splash ends.
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    PhoneUtil phoneUtil = new PhoneUtil(YZXSplashActivity.this);
                    phoneUtil.getIMEI(getApplication());
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    // Storing the denial time makes onCreate empty PERMISSIONS on launches in the
                    // next two days.
                    SharePreUtil.putLong(YZXSplashActivity.this.getApplicationContext(), SP_KEY, System.currentTimeMillis());
                    onMfSplashStop();
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // No time is stored here, so the next launch goes through
                    // methodRequiresTwoPermission again and reaches its first-request flag.
                    SharePreUtil.putBoolean(YZXSplashActivity.this, PRIVACY_CONSENT_SP_KEY, true);
                    onMfSplashStop();

                }
            });
        }
    }


    /**
     * 隐藏系统状态栏和导航栏
     */
    private void initFullScreen() {
        View decorView = getWindow().getDecorView();
        // Lays content out behind the status and navigation bars and hides both; with
        // IMMERSIVE_STICKY a swipe shows them only briefly.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Joins the asset's lines without newline separators, which JSON parsing does not need;
     * try-with-resources closes the reader, and a missing asset throws IOException to the caller.
     */
    public String getJson(String fileName) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.
                open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }
}
