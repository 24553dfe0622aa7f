/*
 * Shows a title-less dialog pinned to the bottom edge, at full width and the height of its
 * content. A Builder inflates the content view and can set an animation style. Builder.show()
 * creates the fragment, hands itself over through the private builder field and shows the fragment
 * under a tag taken from the builder's class name; onCreateDialog then reads that builder back.
 * The builder exists only in memory, so a fragment the system re-creates finds it null and
 * dismisses itself.
 */
package com.galvenix.servicepersonnel.ui.dialog.sheet;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的对话框；内容由 Builder 设置（子类 Builder 用 findViewById 找到自己的控件）。
 */
public class MyDialogFragment extends DialogFragment {

    /**
     * Set only by Builder.show(); nothing stores it in the saved state.
     */
    private Builder<?> builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder == null) {
            // recreated by the system without its builder: nothing to show
            dismissAllowingStateLoss();
            return dialog;
        }
        dialog.setContentView(builder.contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Zero means no style was set, so the window keeps its default animations.
            if (builder.animStyle != 0) {
                window.setWindowAnimations(builder.animStyle);
            }
        }
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {
        private final FragmentActivity activity;
        private View contentView;
        private int animStyle;
        private MyDialogFragment fragment;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        /**
         * Call only after setContentView, which is what creates contentView.
         */
        public View findViewById(int id) {
            return contentView.findViewById(id);
        }

        public Resources getResources() {
            return activity.getResources();
        }

        public void show() {
            fragment = new MyDialogFragment();
            fragment.builder = this;
            fragment.show(activity.getSupportFragmentManager(), getClass().getName());
        }

        /**
         * Clearing the reference makes a second dismiss, or one before show, do nothing.
         */
        public void dismiss() {
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
                fragment = null;
            }
        }
    }
}
