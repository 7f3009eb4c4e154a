/*
 * Builds and shows a one-off alert from an inflated layout: a title, a message, a submit button
 * and an optional cancel button, wired to two callbacks. runnable1 is the confirm action, run
 * after dismissal when submit is tapped. runnable2 is the cancel-side action. With isCancel true
 * it runs from the cancel button or the back key. With isCancel false it runs from the dismiss
 * listener, so it also follows a submit. Every listener is attached before the final show call.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.platfrom.view.ui.CustomDialog;

public class YZXSDKAltDialog {
    public static void showDialog(Context context, final boolean isCancel,String title,String content,String button, final Runnable runnable1, final Runnable runnable2) {
        CustomDialog.Builder builder=new CustomDialog.Builder(context);
        final CustomDialog customDialog;
        // Layout and view ids are resolved by name at runtime, so these names must exist as
        // resources in the host package, and the setText calls below need each view to be present
        // in that layout.
        View customView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_yzx_alt_dialog", "layout"),null);
        Button yzx_top_dialog_cancel = customView.findViewById(SDKRes.getId(context, "yzx_top_dialog_cancel"));
        TextView yzx_top_dialog_title = customView.findViewById(SDKRes.getId(context, "yzx_top_dialog_title"));
        TextView yzx_top_dialog_content = customView.findViewById(SDKRes.getId(context, "yzx_top_dialog_content"));
        Button yzx_top_dialog_submit = customView.findViewById(SDKRes.getId(context, "yzx_top_dialog_submit"));
        yzx_top_dialog_title.setText(title);
        yzx_top_dialog_content.setText(content);
        // The dialog wraps the inflated view in both directions.
        customDialog = builder.cancelTouchout(false)
                .view(customView).widthpx(ViewGroup.LayoutParams.WRAP_CONTENT).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT).style(SDKRes.getResId(context, "mf_info_dialog", "style")).build();
        yzx_top_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Only the cancellable variant runs runnable2 here; with isCancel false this
                // button is GONE and cannot be tapped.
                if (isCancel){
                    if (runnable2!=null){
                        runnable2.run();
                    }
                }
            }
        });
        yzx_top_dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog is already closing when runnable1 runs; with
                // isCancel false that dismissal also triggers runnable2 through the dismiss
                // listener.
                customDialog.dismiss();
                if (runnable1!=null){
                    runnable1.run();
                }
            }
        });
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the back key to the dialog's default handling, so
                // runnable2 runs once, on key-up, before any dismissal that follows. With isCancel
                // false the dismiss listener runs it instead.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isCancel){
                    if (runnable2!=null){
                        runnable2.run();
                    }
                    return false;
                }
                return false;
            }
        });
        // The button argument is applied only in the single-button case; with isCancel true the
        // submit button keeps the text from the layout and the argument is ignored.
        if (isCancel){
            yzx_top_dialog_cancel.setVisibility(View.VISIBLE);
        }else{
            yzx_top_dialog_cancel.setVisibility(View.GONE);
            yzx_top_dialog_submit.setText(button);
            // Any dismissal, from submit or any other path, triggers runnable2 here, so a caller
            // passing isCancel false gets runnable2 alongside runnable1 after a submit.
            customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (runnable2!=null){
                        runnable2.run();
                    }
                }
            });
        }
        // Shown only after all listeners are set, so no click, key or dismiss event can arrive
        // before its handler exists.
        customDialog.show();
    }
}
