package com.lanlevio.platfrom.view.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.utils.SDKRes;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MfYZXMaiDialog extends DialogFragment {
    private View view = null;
    /**
     * Set to true once jumpPay has started an external app for a payment link.
     */
    private boolean isToGoMai = false;
    private WebView webView;
    /**
     * Starts empty; initWebView loads whatever value it holds at that moment, so a later setUrl
     * does not reload the page.
     */
    private String mUrl = "";
    private TextView btn_close;
    /**
     * Guards the 4.4.3/4.4.4 script redirect so the HTML wrapper is loaded only for the first
     * tenpay URL; later hits just return false.
     */
    boolean firstVisitWXH5PayUrl = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root so onActivityCreated can find the WebView and the close button;
        // the layout is looked up by name through SDKRes.
        return view = inflater.inflate(SDKRes.getResId(getActivity(), "mf_yzx_show_my_dialog", "layout"), container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 使 Dialog 充满全屏
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press and touches outside the content both dismiss the dialog, in addition to the
        // close button.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Must run before initWebView, which dereferences webView.
        webView = view.findViewById(SDKRes.getId(getActivity(), "webview"));
        //初始化关闭按钮
        btn_close = view.findViewById(SDKRes.getId(getActivity(), "close"));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MfYZXMaiDialog.this.dismiss();
            }
        });
        //初始化 webveiw 参数
        initWebView();

    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        // 支持缩放，但不显示缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // 安全页面不加载 http 资源
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //加载Url
        webView.loadUrl(mUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not load the URL itself.
                return jumpPay(view, url);
            }
        });
    }

    public boolean jumpPay(WebView view, String url) {
        if (url.startsWith("weixin://")) {
            if (isWAvilible(view.getContext())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // This is the fragment's startActivity, so the dialog must still be attached
                    // to its activity.
                    startActivity(intent);
                    isToGoMai = true;
                    return true;
                } catch (Exception e) {
                    Toast.makeText(view.getContext(), "该手机没有安装微信", Toast.LENGTH_LONG).show();
                    return true;
                }
            }
            Toast.makeText(view.getContext(), "该手机没有安装微信", Toast.LENGTH_LONG).show();
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            if (isAAvilible(view.getContext())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    isToGoMai = true;
                    return true;
                } catch (Exception e) {
                    // A failed launch here is silent: there is no toast, and the URL is still
                    // consumed.
                    return true;
                }
            }
            Toast.makeText(getActivity(), "该手机没有安装支付宝", Toast.LENGTH_LONG).show();
        }
        // https URLs also start with http, so both web schemes reach this check.
        if (url.startsWith("http") || url.startsWith("https")) {
            // Only pages on wx.tenpay.com get the Referer handling; any other web page returns
            // false and loads normally.
            if (url.contains("wx.tenpay.com")) {
                String referer = "https://h5.merchant.example";
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    // 4.4.3/4.4.4 上通过脚本跳转来带上 Referer
                    if (firstVisitWXH5PayUrl) {
                        // JSONObject.quote turns the URL into a quoted, escaped JS string literal,
                        // so quotes or backslashes in it cannot break the script.
                        String content = "<script>window.location.href=" + JSONObject.quote(url) + ";</script>";
                        view.loadDataWithBaseURL(referer, content, "text/html", "utf-8", null);
                        firstVisitWXH5PayUrl = false;
                    }
                    // Returns false on the first hit and on later hits; after the first, the
                    // WebView loads the URL without the wrapper.
                    return false;
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>(1);
                    extraHeaders.put("Referer", referer);
                    // Reloads the same URL with the Referer header and returns true, so the
                    // navigation without the header is cancelled.
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Call before the dialog is shown; see mUrl.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 判断支付宝客户端是否已安装，建议调用代码前使用
     */
    public static boolean isAAvilible(Context context) {
        // Reports installed when getPackageInfo finds the package and logs its version name;
        // NameNotFoundException means it is absent.
        PackageManager pm = context.getPackageManager();
        try {

           PackageInfo info =  pm.getPackageInfo("com.eg.android.AlipayGphone",0);
           YZXSDKLogger.d("isAAvilible: "+info.versionName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    /**
     * 判断微信客户端是否已安装，建议调用代码前使用
     */
    public static boolean isWAvilible(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
           PackageInfo mInfo= pm.getPackageInfo("com.tencent.mm",0);
            YZXSDKLogger.d("isWAvilible: "+mInfo.versionName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

}
