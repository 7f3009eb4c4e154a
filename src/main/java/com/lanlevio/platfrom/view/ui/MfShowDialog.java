/*
 * A process-wide helper that shows the SDK's first-run privacy consent, in-app web pages, notices
 * and a URL-driven dialog. The consent flow stores agreement under the preference key Privacy and
 * reports success through the init callback. It does so at once when the user has already agreed,
 * or after the agree button. Links inside the consent text open web pages through
 * showWebViewDialog. The notice and URL dialogs are fragments, configured before being shown
 * through the Activity's fragment manager.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.SDKRes;

public class MfShowDialog {
    /**
     * Eagerly created single instance, returned by getInstance.
     */
    private static final MfShowDialog showDialog = new MfShowDialog();
    private boolean isLoadUrl = false;

    public static MfShowDialog getInstance() {
        return showDialog;
    }

    public void showPrivacyDialog(final Context context, final String url, final String userUrl, final YZXSDKInitCallback yzxInitCallback){
        // Agreement is kept in shared preferences, so once the user agrees, later calls skip the
        // dialog and report success immediately.
        boolean privacy = SharePreUtil.getBoolean(context, "Privacy", false);
        if (privacy){
            yzxInitCallback.initSuc();
            return;
        }
        View view = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_info", "layout"), null);
        TextView content = view.findViewById(SDKRes.getId(context, "mf_info_content"));
        Button agree = view.findViewById(SDKRes.getId(context, "mf_info_agree"));
        Button exit = view.findViewById(SDKRes.getId(context, "mf_info_exit"));
        String contentStr="   请点击阅读《用户协议》和《隐私政策》\"的全部内容,主要向您说明:\n" +
                "  1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。\n" +
                "    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。\n" +
                "    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。";
        SpannableString spStr=new SpannableString(contentStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6C700"));
        // Offsets count characters in contentStr: three leading spaces plus five characters put
        // the bracketed user-agreement title at 8 up to 14 and the privacy-policy title at 15 up
        // to 21, end exclusive, so any edit to the opening text must move these numbers.
        spStr.setSpan(span,8,14,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the first title opens userUrl, and tapping the second opens url, each titled in
        // the dialog header.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebViewDialog(context,userUrl,"用户协议");
            }
        },8,14,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(span,15,21,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebViewDialog(context,url,"隐私政策");
            }
        },15,21,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spStr);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the titles would not
        // respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        final CustomDialog customDialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .style(SDKRes.getResId(context, "mf_info_dialog", "style"))
                .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Persisting true before the callback means the consent dialog is not shown on
                // later launches.
                SharePreUtil.putBoolean(context,"Privacy",true);
                if (yzxInitCallback!=null){
                    yzxInitCallback.initSuc();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Declining ends the app's own process instead of reporting failure, so the init
                // callback is not called on this path.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        customDialog.show();
    }
    public void showWebViewDialog(final Context context,String url,String title) {
        // The DialogWhenLarge theme makes the page full-screen on small screens and a floating
        // dialog on large ones.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context,android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        normalDialog.setTitle(title);
        normalDialog.setCancelable(true);
        WebView webView=new WebView(context);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins are raw pixels, not dp, so the visible gap varies with screen density.
        layoutParams.setMargins(80,80,80,80);
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(url);
        // Enables JavaScript, viewport-meta handling and DOM storage for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        normalDialog.setView(webView);
        normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only button; because the dialog is cancelable, the back key also closes the
                // page.
                dialog.cancel();
            }
        });
        normalDialog.show();

    }

    public void showNoticDialog(Activity mContext,String msg,int type,String result, Runnable runnable) {
        // A new fragment per call; the setters run before show because the fragment reads these
        // values once, when its activity is created.
        MfNoticeView noticeView = new MfNoticeView();
        noticeView.setNotice(msg);
        noticeView.setType(type);
        noticeView.setResult(runnable,result);
        // Uses the Activity's framework fragment manager with the tag notice; result and runnable
        // only matter when type is 1.
        noticeView.show(mContext.getFragmentManager(), "notice");
    }
    public void showMyDialog(Activity mContext, String url) {
        // Prints the URL to standard output, then hands it to a new MfYZXMaiDialog shown under the
        // tag my.
        System.out.println("url:" + url);
        MfYZXMaiDialog payDialog = new MfYZXMaiDialog();
        payDialog.setUrl(url);
        payDialog.show(mContext.getFragmentManager(),"my");
    }
}
