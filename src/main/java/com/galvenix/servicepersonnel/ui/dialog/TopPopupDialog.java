/*
 * Shows a title-less dialog built from dialog_top_pop_up, sized to its content and placed at the
 * top of the window on a transparent background with the full-screen flag set. All three
 * constructors run the same init. The cancel image is the only wired control and dismisses the
 * dialog; setCancelable(true) also lets the back key close it.
 */
package com.galvenix.servicepersonnel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvenix.servicepersonnel.R;

public class TopPopupDialog extends Dialog implements View.OnClickListener
{

    private ImageView cancel;

    public TopPopupDialog(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public TopPopupDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        init(context);
    }

    protected TopPopupDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context)
    {
        // requestFeature has to run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_top_pop_up, null);
        setContentView(view);
        setCancelable(true);

        cancel = (ImageView) findViewById(R.id.img_dialog_pop_cancel);
        cancel.setOnClickListener(this);

        Window win = getWindow();
        win.setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
        // The full-screen flag hides the status bar while this window is in front.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT with TOP gravity sizes the window to the layout and pins it to the top
        // edge.
        lp.gravity = Gravity.TOP;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v)
    {
        // The listener is attached only to img_dialog_pop_cancel, so this check always matches
        // that one view.
        if (v.getId() == R.id.img_dialog_pop_cancel)
        {
            dismiss();
        }

    }
}
