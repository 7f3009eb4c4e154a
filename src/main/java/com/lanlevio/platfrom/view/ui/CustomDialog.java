/*
 * Builder collects the content view, theme, window size and outside-touch cancel; build passes
 * them to a private constructor that applies them to a new Dialog. Defaults are wrap-content for
 * both sizes, theme 0 and cancel on outside touch.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Dialog built around a caller-supplied view. Width and height are window sizes in px
 * (-2 = WRAP_CONTENT, -1 = MATCH_PARENT).
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        Window window = getWindow();
        // After setContentView: installing the decor resets a floating window's size.
        if (window != null) {
            window.setLayout(builder.width, builder.height);
        }
    }

    public static final class Builder {
        /**
         * Final and required: the dialog is bound to this context, and showing it needs an
         * Activity context.
         */
        private final Context context;
        private View view;
        /**
         * 0 leaves the choice to Dialog, which then uses the context's default dialog theme.
         */
        private int style;
        private int width = -2;
        private int height = -2;
        private boolean cancelTouchout = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean cancel) {
            this.cancelTouchout = cancel;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Pixels, not dp; SDKDensityUtil.dip2px converts, and -1 fills the window width.
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, so one builder can produce
         * several.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
