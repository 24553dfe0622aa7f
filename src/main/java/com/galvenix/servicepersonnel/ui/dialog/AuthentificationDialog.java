/*
 * Builds a title-less dialog from dialog_authentification, placed at the top of the window on a
 * transparent background with the full-screen flag set. Each constructor funnels into init, which
 * also records the host Activity when the context is one. The close icon dismisses the dialog. The
 * city row starts AuthentificationCityActivity for a result with request code 100 through that
 * stored Activity. request posts a signed key map, parses the reply into OrderRulesBean and checks
 * its code against "0".
 */
package com.galvenix.servicepersonnel.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.OrderRulesBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationCityActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class AuthentificationDialog extends Dialog implements View.OnClickListener
{

    private ImageView iv_close, iv_head_img;
    private TextView tv_service_personal_city, tv_authentication, tv_cause_content;
    private EditText et_service_personal_name, et_service_personal_idcard;
    private RelativeLayout rl_expect_city;

    /**
     * startActivityForResult delivers its result to this Activity, not to the dialog, so the host
     * must handle request code 100 in its own onActivityResult.
     */
    private Activity activity;

    public AuthentificationDialog(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    /**
     * The Activity is stored whenever the given context is one. The city row click in onClick
     * needs it and does nothing without it.
     */
    public AuthentificationDialog(@NonNull Activity context, int themeResId)
    {
        super(context, themeResId);
        this.activity = context;
        init(context);
    }

    protected AuthentificationDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context)
    {
        // Covers the Context-typed constructors, which would otherwise leave activity null even
        // when handed an Activity.
        if (context instanceof Activity)
        {
            activity = (Activity) context;
        }
        // requestFeature has to run before setContentView; Android throws if a window feature is
        // requested after content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so layout params on the layout's root element are dropped
        // and the window attributes set below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_authentification, null);
        setContentView(view);
        setCancelable(true);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
        tv_cause_content = (TextView) findViewById(R.id.tv_cause_content);
        tv_service_personal_city = (TextView) findViewById(R.id.tv_service_personal_city);
        tv_authentication = (TextView) findViewById(R.id.tv_authentication);
        et_service_personal_name = (EditText) findViewById(R.id.et_service_personal_name);
        et_service_personal_idcard = (EditText) findViewById(R.id.et_service_personal_idcard);
        rl_expect_city = (RelativeLayout) findViewById(R.id.rl_expect_city);


        // Only the city row and the close icon get click handling; the other views are only looked
        // up here.
        rl_expect_city.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        Window win = getWindow();
        win.setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
        // The full-screen flag hides the status bar while this window is in front.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT in both directions with TOP gravity sizes the window to the layout and pins
        // it to the top edge.
        lp.gravity = Gravity.TOP;
        win.setAttributes(lp);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v)
    {
        // These are two separate checks rather than else-if; a view has one id, so at most one
        // branch runs per click.
        if (v.getId() == R.id.iv_close)
        {
            dismiss();
        }
        if (v.getId() == R.id.rl_expect_city && activity != null)
        {
            Intent intent = new Intent();
            intent.setClass(activity, AuthentificationCityActivity.class);
            // The dialog stays open while the city screen runs; the result arrives at activity,
            // not here.
            activity.startActivityForResult(intent, 100);
        }
    }


    public void request(final Context context)
    {

        // TreeMap keeps the entries sorted by key. Only "key" is present when signAll runs, so
        // "body" holds the signature of that single entry and is not part of what is signed.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, context));

        // connTimeOut takes milliseconds, so 100000 allows 100 seconds to connect.
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(
                new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // Gson returns null for an empty response body, hence the null check;
                        // getCode must be non-null for the equals call.
                        OrderRulesBean bean = new Gson().fromJson(response, OrderRulesBean.class);
                        if (bean != null && bean.getCode().equals("0"))
                        {

                        }
                    }
                });
    }

}
