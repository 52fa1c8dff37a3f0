// Stand-in for Material Dialogs 0.9 (com.afollestad.material-dialogs:core): the served 0.9.6.0 is built on the old
// support library and would fail at run time. A dialog that shows a custom view.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

public class MaterialDialog extends Dialog {

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder.customView != null) {
            View content = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(content);
                content = scroll;
            }
            setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setCancelable(builder.cancelable);
        // Here autoDismiss also decides whether a touch outside closes the dialog; in Material
        // Dialogs it only decides whether tapping an action button dismisses the dialog.
        setCanceledOnTouchOutside(builder.cancelable && builder.autoDismiss);
    }

    public static class Builder {
        protected final Context context;
        protected View customView;
        protected boolean wrapInScrollView;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
