/*
 * Confirmation dialog with a title and two buttons. Every constructor sets up the layout and click
 * wiring through init. A click on the left or right button is forwarded to the OnDialogBtListener
 * given to setListener. The dialog never dismisses itself, so the listener has to.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;

public class DeleteVideoDialog extends Dialog implements View.OnClickListener {
    private TextView dialogTitle;
    private TextView btLeft;
    private TextView btRight;
    private OnDialogBtListener listener;

    public DeleteVideoDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public DeleteVideoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * init runs after super and calls setCancelable(false), so the cancelable argument is
     * overridden. cancelListener still fires if cancel() is called from code.
     */
    protected DeleteVideoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // requestFeature has to come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_delete_video);
        this.setCancelable(false);
        btLeft = (TextView) this.findViewById(R.id.dialog_bt_left);
        btRight = (TextView) this.findViewById(R.id.dialog_bt_right);
        dialogTitle = (TextView) this.findViewById(R.id.title);
        // An empty BitmapDrawable draws nothing, so it replaces the theme's window background and
        // only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }


    /**
     * setListener must be called before the first click. With no listener, either button throws a
     * NullPointerException.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_bt_left) {
            listener.leftBtClickListener();
        } else if (v.getId() == R.id.dialog_bt_right) {
            listener.rightBtClickListener();
        }
    }

    //设置左边的文字
    public void setBtLeft(String leftText) {
        btLeft.setText(leftText);
    }

    //设置右边的文字
    public void setBtRight(String rightText) {
        btRight.setText(rightText);
    }

    /**
     * Safe to call right after construction, since init has already bound dialogTitle, btLeft and
     * btRight.
     */
    public void setDialogTitle(String  title) {
        dialogTitle.setText(title);
    }

    public void setListener(OnDialogBtListener listener) {
        this.listener = listener;
    }

    public interface OnDialogBtListener {
        void leftBtClickListener();

        void rightBtClickListener();
    }
}
