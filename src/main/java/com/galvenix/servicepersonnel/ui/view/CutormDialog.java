/*
 * Static factories that inflate a layout, wrap it in a Dialog with a given style and size, wire
 * any close or confirm buttons and return the dialog without showing it, so the caller must call
 * show(). Each new dialog is also stored in a static field. listDialog, listDialog2 and
 * shareDialog each hold the most recent dialog from the factories that write them. Handlers that
 * read such a field when clicked act on that latest dialog, while handlers that captured a final
 * local act on their own dialog. dissmissDialog is the outside entry point for closing whatever
 * listDialog currently holds.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.MyYuEActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;

public class CutormDialog {
    /**
     * Written by showTiXianDialogOk, showInsuranceRoleDialog and showCallPhone. Their button
     * handlers read this field at click time, so they close the latest of those three dialogs.
     */
    static Dialog listDialog;
    static Dialog listDialog2;
    static Dialog shareDialog;
    static Dialog jiuZhengDialog;

    /**
     * 显示加载中dialog
     *
     * @param context 当前上下文
     * @param with    宽
     * @param heigh   高
     * @return
     */
    public static Dialog showLoadingDialog(Context context, int with, int heigh) {
        View v = LayoutInflater.from(context).inflate(R.layout.jindu_dialog, null);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        ImageView iv_cancle = (ImageView) v.findViewById(R.id.iv_cancle);
        // listDialog is shared by the loading, download, TiXian, info, QuXiaoDingDan and
        // JieDanDingDan dialogs. Except here, each click handler closes whichever of these was
        // created last, not necessarily the dialog that holds the button.
        listDialog = new Dialog(context, R.style.jindu_dialog);
        // The final local pins this instance for both click handlers, so a later factory call that
        // overwrites listDialog cannot redirect them.
        final Dialog loadingDialog = listDialog;
        listDialog.setCancelable(true);
        // with and heigh go straight into LayoutParams, so they are pixel sizes or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(with, heigh));
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });
        iv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });

        return listDialog;
    }

    /**
     * Not cancelable and has no buttons wired, so the back key and outside taps leave it open. The
     * caller closes it through the returned reference, or through dissmissDialog only while no
     * other listDialog factory has run since.
     */
    public static Dialog downLoadDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.apk_download_progress, null);
        listDialog = new Dialog(context, R.style.apk_download_dialog);
        listDialog.setCancelable(false);
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return listDialog;
    }

    /**
     * Uses the same tixian_dialog layout as showTiXianDialogOk, but it is cancelable and tv_ok
     * only closes a dialog, with no callback.
     */
    public static Dialog showTiXianDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.tixian_dialog, null);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        listDialog = new Dialog(context, R.style.tixian_dialog);
        listDialog.setCancelable(true);
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissDialog();
            }
        });

        return listDialog;
    }

    /**
     * Cancelable, so either the back key or tv_close closes it. showQuXiaoDingDanDialog and
     * showJieDanDingDanDialog follow the same pattern with their own layouts.
     */
    public static Dialog showInfoDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.info_dialog, null);
        TextView tv_close= (TextView) v.findViewById(R.id.tv_close);
        listDialog = new Dialog(context, R.style.tixian_dialog);
        listDialog.setCancelable(true);
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissDialog();
            }
        });

        return listDialog;
    }

    public static Dialog showQuXiaoDingDanDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.quxiao_dingdan_dialog, null);
        TextView tv_close= (TextView) v.findViewById(R.id.tv_close);
        listDialog = new Dialog(context, R.style.tixian_dialog);
        listDialog.setCancelable(true);
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissDialog();
            }
        });

        return listDialog;
    }

    public static Dialog showJieDanDingDanDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.jiedan_dingdan_dialog, null);
        TextView tv_close= (TextView) v.findViewById(R.id.tv_close);
        listDialog = new Dialog(context, R.style.tixian_dialog);
        listDialog.setCancelable(true);
        listDialog.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmissDialog();
            }
        });

        return listDialog;
    }


    /**
     * Not cancelable, so tv_ok is the only user path out, and it always goes through
     * clickListener.
     */
    public static Dialog showTiXianDialogOk(Context context, final OnClickListener clickListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.tixian_dialog, null);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        listDialog2 = new Dialog(context, R.style.tixian_dialog);
        listDialog2.setCancelable(false);
        listDialog2.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before forwarding, so the listener runs with the dialog already
                // closed. clickListener must be non-null, or the click throws a
                // NullPointerException after the dismiss.
                listDialog2.dismiss();
                clickListener.onClick(view);
            }
        });
        return listDialog2;
    }

    /**
     * Cancelable, unlike showTiXianDialogOk. A back press closes it without ever calling
     * clickListener, so callers cannot rely on the callback running.
     */
    public static Dialog showInsuranceRoleDialog(Context context, final OnClickListener clickListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.insurance_role_dialog, null);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        listDialog2 = new Dialog(context, R.style.tixian_dialog);
        listDialog2.setCancelable(true);
        listDialog2.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog2.dismiss();
                clickListener.onClick(view);
            }
        });
        return listDialog2;
    }

    /**
     * Not cancelable, so tv_cancle is the only user path out. The dismiss reads listDialog2 when
     * clicked.
     */
    public static Dialog showCallPhone(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.insurance_call_phone, null);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        listDialog2 = new Dialog(context, R.style.tixian_dialog);
        listDialog2.setCancelable(false);
        listDialog2.setContentView(v,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog2.dismiss();
            }
        });
        return listDialog2;
    }

    /**
     * Bottom-aligned sheet whose width is the with argument and whose height fills the window.
     */
    public static Dialog createShareDialog(Context context, int with, int height) {
        View v = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        shareDialog = new Dialog(context, R.style.jindu_dialog);
        final Dialog sheet = shareDialog;
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        shareDialog.setCancelable(true);
        shareDialog.setContentView(v,
                new LinearLayout.LayoutParams(with, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The handler closes the sheet it was created with, even if
                // createYaoQingDialog has run since.
                if (sheet.isShowing()) {
                    sheet.dismiss();

                }

            }
        });
        return shareDialog;

    }


    /**
     * Centered and cancelable, with no buttons wired here. Anything inside the jiuzheng_dialog
     * layout has to be wired by the caller through the returned dialog.
     */
    public static Dialog createJiuZhengDialog(Context context, int with, int height) {
        View v = LayoutInflater.from(context).inflate(R.layout.jiuzheng_dialog, null);
        jiuZhengDialog = new Dialog(context, R.style.jiuzheng_dialog);
        jiuZhengDialog.getWindow().setGravity(Gravity.CENTER);
        jiuZhengDialog.setCancelable(true);
        jiuZhengDialog.setContentView(v,
                new LinearLayout.LayoutParams(with, ViewGroup.LayoutParams.MATCH_PARENT));
        return jiuZhengDialog;

    }

    public static Dialog createYaoQingDialog(final Context context, int with) {
        View v = LayoutInflater.from(context).inflate(R.layout.yaoqing_view, null);
        // This reuses the shareDialog slot. Creating it replaces the stored reference to an
        // earlier share dialog.
        shareDialog = new Dialog(context, R.style.jiangjin);
        shareDialog.getWindow().setGravity(Gravity.CENTER);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView tv_chakan = (TextView) v.findViewById(R.id.tv_chakan);
        tv_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does anything only when a non-empty token is stored. Otherwise the
                // dialog stays open and no activity starts. The dismiss reads shareDialog at click
                // time, so it closes the most recent share or invite dialog.
                String token = PreferencesHelper.getString("token", "");
                if (!StringUtils.isEmpty(token)) {
                    shareDialog.dismiss();
                    context.startActivity(new Intent(context, MyYuEActivity.class));
                }
            }
        });

        shareDialog.setCancelable(true);
        shareDialog.setContentView(v,
                new LinearLayout.LayoutParams(with, LayoutParams.WRAP_CONTENT));
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null and isShowing checks turn a tap on an already closed dialog into a
                // no-op.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();

                }

            }
        });

        return shareDialog;

    }

    /**
     * Does nothing if no listDialog factory has run yet or the latest one is already closed.
     * Dialogs that an earlier call put in the same slot are no longer reachable here.
     */
    public static void dissmissDialog() {
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }
}
