/*
 * A modal notice shown in a dialog window, filled from a notice string whose format depends on a
 * type code. Callers set the notice, the type and the result callback before showing it, because
 * initView reads them once, from onActivityCreated, after the dialog has been made non-cancelable.
 * Type 1 expects a JSON object with title, content and isclose. Any other type is mapped by Gson
 * into LoginModel.DataBean, and only its tip message is shown. The single dismiss view closes the
 * notice and, for type 1, may first run the caller's callback.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKDensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MfNoticeView extends MfBaseView implements View.OnClickListener {

    /**
     * Set in onCreateView; initView reads it, so it relies on onCreateView having run first.
     */
    private View mView = null;
    private Activity mContext;
    private TextView txt_content,txt_title;
    private TextView txt_diss;
    private String mNotice = "";
    /**
     * Type code from the caller: 1 selects the JSON title/content format, 3 shows the dismiss view
     * for the Gson format, and any other value hides it.
     */
    private int mType = 1;
    /**
     * Only tested for being non-empty before the listener runs; its text is not otherwise read
     * here.
     */
    private String mResult;
    private Runnable mListener;
    private LinearLayout layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Alpha 0x33 gives a mostly transparent black backdrop behind the notice.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        mView = inflater.inflate(ResourceUtil.getResId(getActivity(), "mf_yzx_notice", "layout"),container);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With both disabled, the back key and outside touches leave the notice open, so txt_diss
        // is the only way for the user to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        this.mContext = getActivity();
        initView();
    }

    private void initView() {
        txt_title= mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_title", "id"));
        txt_content = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_content", "id"));
        txt_diss = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_submit", "id"));
        layout = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_notice_layout", "id"));
        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // For example, type 3 shows the tip message with a dismiss view, while type 2 shows the
        // same text with the view hidden, so the user cannot close it.
        if(mType != 1){
            if (mType==3){
                txt_diss.setVisibility(View.VISIBLE);
            }else{
                txt_diss.setVisibility(View.GONE);
            }
            LoginModel.DataBean dataBean = GsonUtil.GsonToBean(mNotice, LoginModel.DataBean.class);
            txt_content.setText(dataBean.getTip_msg());
        }else{
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Type 1 gets a fixed panel height of 280dp, converted to pixels for the current
            // density, with left-aligned scrolling text.
            params.height = SDKDensityUtil.dip2px(mContext,280);
            layout.setLayoutParams(params);
            txt_content.setGravity(Gravity.LEFT);
            try {
                // A malformed or empty notice string makes this constructor throw and jumps to the
                // catch, leaving the title visibility and the texts as the layout defines them.
                JSONObject object=new JSONObject(mNotice);
                txt_title.setVisibility(View.VISIBLE);
                if (mNotice!=null && mNotice.length()>0) {
                    Log.d("initView", "initView: "+object.optString("title"));
                    txt_title.setText(object.optString("title"));
                    txt_content.setText(object.optString("content"));
                    // getInt throws if isclose is missing or not numeric; title and content are
                    // already set by then, and the dismiss view keeps its layout visibility.
                    // Example: {"title":"A","content":"B","isclose":0} shows A and B with no
                    // dismiss view, so the notice stays until the fragment is destroyed.
                    int isclose = object.getInt("isclose");
                    if (isclose == 0){
                        txt_diss.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Attached for every type, including when the view is hidden.
        txt_diss.setOnClickListener(this);
    }

    public void setNotice(String notic) {
        this.mNotice = notic;
    }

    @Override
    public void onClick(View v) {
        // The callback runs only for type 1, and only when setResult supplied a non-null runnable
        // and non-empty text; other types just close.
        if (mType == 1 && mListener != null && !TextUtils.isEmpty(mResult)){
            mListener.run();
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses only while a dialog is still present, so destroying the fragment closes any
        // visible notice.
        if (getDialog() != null){
            dismiss();
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Stored for onClick; call this before show so that a type-1 tap can reach them.
     */
    public void setResult(Runnable run,String result) {
        this.mListener = run;
        this.mResult = result;
    }
}
