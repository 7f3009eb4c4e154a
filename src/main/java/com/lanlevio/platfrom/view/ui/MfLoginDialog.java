/*
 * showDialog builds a vertical form in code, a single-line id field over three radio buttons, on
 * the UI thread and shows it in a non-cancelable AlertDialog. The positive button passes the
 * chosen status and the typed id to the callback on the UI thread, and the dialog closes after the
 * click.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Test login screen of the default user plugin: a user id and an anti-addiction status.
 */
public class MfLoginDialog {

    public interface LoginCallback {
        /** status: 0 未实名, 1 已成年, 2 未成年. */
        void login(int status, String userId);
    }

    public static void showDialog(final Activity activity, final LoginCallback callback) {
        // Lets callers use this from any thread; on the UI thread the runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 16 dp in pixels, truncated: at density 2.75 this is 44.
                int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(pad, pad, pad, 0);

                final EditText userId = new EditText(activity);
                userId.setHint("用户ID");
                userId.setSingleLine(true);
                layout.addView(userId);

                final RadioGroup status = new RadioGroup(activity);
                String[] labels = {"未实名", "已成年", "未成年"};
                for (int i = 0; i < labels.length; i++) {
                    RadioButton button = new RadioButton(activity);
                    button.setId(i + 1); // view ids must be positive: id = status + 1
                    button.setText(labels[i]);
                    status.addView(button);
                }
                // Id 2 is index 1, so 已成年 (status 1) is preselected.
                status.check(2);
                layout.addView(status);

                // Not cancelable, so the game always gets a login result.
                new AlertDialog.Builder(activity)
                        .setTitle("登录")
                        .setView(layout)
                        .setCancelable(false)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checked id minus one gives the status, e.g. id 3 gives 2; one
                                // button is preselected and a radio group can't be cleared by
                                // touch, so the result stays between 0 and 2. The id text is
                                // passed even when empty.
                                callback.login(status.getCheckedRadioButtonId() - 1, userId.getText().toString());
                            }
                        })
                        .show();
            }
        });
    }
}
