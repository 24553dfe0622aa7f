/*
 * Static helpers that each build and show a one-off prompt dialog. Each inflates a layout, fills
 * its texts, shows an AlertDialog and then swaps that layout in as the window content, stretched
 * to the full screen over a transparent background. Buttons always dismiss the dialog, and some of
 * them also open another screen with the given context. No state is kept between calls, so every
 * call creates a new, independent dialog.
 */
package com.galvenix.servicepersonnel.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;

public class VerifyDialog {
    //身份信息或基本信息未完善时的提示框，确认后跳转认证页
    public static void dialog_remove_ct11(final Context context, String type, String subject) {
        // Inflated with a null parent, so the root's layout params are dropped; the window's
        // MATCH_PARENT size below decides the final size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_to_the_topic, null);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        final TextView dialog_no = (TextView) view.findViewById(R.id.dialog_no);
        final TextView dialog_yes = (TextView) view.findViewById(R.id.dialog_yes);
        // Throws a NullPointerException if subject is null. Any subject other than "kspj" takes
        // the general wording below.
        if (subject.equals("kspj")) {
            //考试前的提示
            if (type.equals("1")) {
                dialog_content.setText("考试前请先验证您的身份信息！");
                dialog_no.setText("关闭");
                dialog_yes.setText("去完善");
            } else if (type.equals("2")) {
                dialog_content.setText("考试前需先填写【基本信息】并上传【身份证】照片");
                dialog_no.setText("关闭");
                dialog_yes.setText("去填写");
            }
        } else {
            if (type.equals("1")) {//实名认证
                dialog_content.setText("请先验证您的身份信息！");
                dialog_no.setText("关闭");
                dialog_yes.setText("去填写");
            } else if (type.equals("2")) {//完善基本信息
                dialog_content.setText("请先完善您的基本信息！");
                dialog_no.setText("关闭");
                dialog_yes.setText("去完善");
            }
        }
        // Nothing stops repeated calls, and each one stacks another dialog on top of the last.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView on the window: AlertDialog installs its own
        // content when first shown, which would overwrite a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // The transparent window background lets only the inflated layout's own shapes show,
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // MATCH_PARENT both ways, so the window fills the screen and the layout decides where its
        // card sits.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before navigating, so the prompt is not still open when the user comes
                // back.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, AuthentificationNewActivity.class);
                // The intent has no FLAG_ACTIVITY_NEW_TASK, so context needs to be an Activity for
                // this call to start the screen.
                context.startActivity(intent);
            }
        });
    }

    //考试与评级状态提示框
    public static void dialog_ts(final Context context, String type, String subjectName) {
        // Single-button variant: the one dialog_yes view only closes the dialog and never
        // navigates.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_click_ts, null);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        final TextView dialog_yes = (TextView) view.findViewById(R.id.dialog_yes);
        if (type.equals("1")) {
            dialog_content.setText("通过考试后，才可以评级哦！");
        } else if (type.equals("2")) {
            // subjectName is concatenated as-is; for example, "X" gives "您已经通过X考核啦！赶快去学习新的技能吧！",
            // and a null value prints as "null".
            dialog_content.setText("您已经通过" + subjectName + "考核啦！赶快去学习新的技能吧！");
        }else if (type.equals("3")) {
            dialog_content.setText("考试已通过，您可以去评级了哦！");
        }
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //为保证您的账号安全，请先完成实名认证
    public static void dialog_authentification(final Context context) {
        // Same layout and same target screen as dialog_remove_ct11, but with fixed wording that
        // does not depend on any type or subject.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_to_the_topic, null);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        final TextView dialog_no = (TextView) view.findViewById(R.id.dialog_no);
        final TextView dialog_yes = (TextView) view.findViewById(R.id.dialog_yes);
        dialog_content.setText("为确保您的账户安全，请先完成实名认证。");
        dialog_no.setText("关闭");
        dialog_yes.setText("去认证");
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, AuthentificationNewActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * content is shown verbatim, and tv_ok is the only way this code offers to close the dialog.
     */
    public static void dialog_success(String content, final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_success, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        final TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // The only helper that clears FLAG_ALT_FOCUSABLE_IM. AlertDialog may set that flag for
        // content without text fields, and clearing it lets the window interact with the input
        // method again.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void dialog_signin_day(final Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_signin_day, null);
        TextView tv_signin_num = (TextView) view.findViewById(R.id.tv_signin_num);
        // msg is placed between fixed words, so a msg of "5" reads "今日签到可领5积分".
        tv_signin_num.setText("今日签到可领"+msg+"积分");
        final TextView tv_signin = (TextView) view.findViewById(R.id.tv_signin);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unlike iv_close, which only dismisses, this button also moves the user on to
        // SignInActivity.
        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, SignInActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
