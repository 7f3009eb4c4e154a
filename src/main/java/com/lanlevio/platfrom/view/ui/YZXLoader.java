/*
 * Shows non-cancellable, centred spinner dialogs and later closes them all at once. showLoading
 * builds a Dialog holding a 75×75 RotateLoading inside a padded LinearLayout, records it in the
 * static LOADERS list and shows it. stopLoading dismisses every recorded dialog that is still
 * showing, then empties the list. Each showLoading adds one dialog, so nested calls are all closed
 * by a single stopLoading.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlevio.platfrom.utils.SDKRes;

import java.util.ArrayList;

/**
 *@desc:  加载条
 */

public class YZXLoader {

    /**
     * Shared by all callers; holds every dialog created since the last stopLoading, whether or not
     * it is shown.
     */
    private static ArrayList<Dialog> LOADERS = new ArrayList<>();


    public static void showLoading(Context context) {
        Dialog loadingDialog = new Dialog(context, SDKRes.getResId(context, "mf_info_dialog", "style"));

        RotateLoading loadingView = new RotateLoading(context);
        // Sizes are raw pixels, not dp, so the spinner takes up less of the screen on denser
        // displays.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(75, 75);
        loadingView.setLayoutParams(params);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(33, 33, 33, 33);

        linearLayout.addView(loadingView);

        loadingDialog.addContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back does not close it; only stopLoading does.
        loadingDialog.setCancelable(false);
        // Added before show, so a dialog whose show throws is still recorded and gets cleared by
        // the next stopLoading.
        LOADERS.add(loadingDialog);
        try {
            if (!loadingDialog.isShowing()) {
                loadingView.start();
                // show can throw, e.g. a window token error when the activity is finishing; the
                // exception is printed and the dialog stays unshown.
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 关闭进度条
     */
    public static void stopLoading() {
        try {
            for (Dialog dialog : LOADERS) {
                if (dialog != null && dialog.isShowing()) {

                    // A showing dialog without a window is left alone.
                    if (dialog.getWindow() != null) {

                        dialog.dismiss();
                    }
                }
            }
            // The list is emptied even of dialogs that were not showing, so none of them is looked
            // at again.
            LOADERS.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
