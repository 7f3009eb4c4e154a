package com.lanlevio.platfrom.view.ui;

import android.app.DialogFragment;

/**
 * Common base for the SDK's dialog-fragment screens.
 */
public class MfBaseView extends DialogFragment {
}
