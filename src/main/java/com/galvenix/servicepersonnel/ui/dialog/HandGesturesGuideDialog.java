/*
 * Shows a full-screen guide overlay through a static helper and keeps the latest shown dialog in a
 * static field, so dissmissDialog can close it from elsewhere. position 0 hides the iv_know button
 * and any other value shows it; that button dismisses its own dialog. A detach listener clears the
 * static field when the view leaves the window, but only if the field still refers to that same
 * dialog.
 */
package com.galvenix.servicepersonnel.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvenix.servicepersonnel.R;

public class HandGesturesGuideDialog
{
    public static Dialog dialog = null;

    public static void dialog_guide(Context context, int position)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hand_gestures_guide, null);
        ImageView iv_sliding = view.findViewById(R.id.iv_sliding);
        ImageView iv_know = view.findViewById(R.id.iv_know);

        if (position == 0)
        {
            iv_know.setVisibility(View.GONE);
        } else
        {
            iv_know.setVisibility(View.VISIBLE);
        }

        // show() must come before getWindow().setContentView: AlertDialog installs its own content
        // when first shown and would replace a view set earlier.
        final Dialog shown = new AlertDialog.Builder(context).create();
        dialog = shown;
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {
            @Override
            public void onViewAttachedToWindow(View v)
            {
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                // The identity check stops an older dialog's detach from clearing a newer dialog
                // stored after it.
                if (dialog == shown)
                {
                    dialog = null;
                }
            }
        });

        iv_know.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shown.dismiss();
            }
        });

    }

    /**
     * 取消弹窗
     */
    public static void dissmissDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
