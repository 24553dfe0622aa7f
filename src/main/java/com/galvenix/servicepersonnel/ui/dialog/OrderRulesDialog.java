/*
 * Displays an order-rules dialog pinned to the top of the window, filled by a network call started
 * during construction. request posts a signed key map and parses the reply as OrderRulesBean. When
 * the code is "0", it loads the picture URL into iv_img with Glide and adds one inflated title and
 * ranking row to ll_content for each list entry. The OK button dismisses the dialog, and a failed
 * request shows a network-error toast.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.OrderRulesBean;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class OrderRulesDialog  extends Dialog implements View.OnClickListener
{

    private ImageView iv_img;
    private LinearLayout ll_content;
    private Button cancel;

    public OrderRulesDialog(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public OrderRulesDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        init(context);
    }

    protected OrderRulesDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context)
    {
        // requestFeature has to precede setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.rules_of_order, null);
        setContentView(view);
        setCancelable(true);


        iv_img = (ImageView) findViewById(R.id.iv_img);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        cancel = (Button) findViewById(R.id.bt_ok);
        cancel.setOnClickListener(this);

        // Every constructor sends the request before the dialog is shown; the views it fills were
        // already looked up above.
        request(context);

        Window win = getWindow();
        win.setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bt_ok)
        {
            dismiss();
        }
    }


    public void request(final Context context)
    {

        Map<String, String> params = new TreeMap<>();
        params.put("key", "YOUR_API_KEY");
        // Only "key" is in the map when signAll runs, so "body" carries the signature of that
        // single entry.
        params.put("body", HttpConnect.signAll(params, context));

        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(
                new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // The toast uses the context given to request, which is the constructor's
                        // context.
                        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        OrderRulesBean bean = new Gson().fromJson(response, OrderRulesBean.class);
                        // Gson returns null for an empty body; once the code is "0", getData is
                        // expected to be non-null for the reads below.
                        if (bean != null && bean.getCode().equals("0"))
                        {
                            // Glide is skipped when StringUtils.isEmpty reports the URL empty,
                            // leaving iv_img as laid out.
                            if (!StringUtils.isEmpty(bean.getData().getPictureUrl()))
                            {
                                // The same image serves as placeholder while loading and as error
                                // image on failure; dontAnimate drops the crossfade.
                                Glide.with(context).load(bean.getData().getPictureUrl()).placeholder(R.mipmap.pic_loading).error(R.mipmap.pic_loading)
                                        .dontAnimate().into(iv_img);
                            }

                            // A null list adds no rows.
                            if (bean.getData().getList() != null)
                            {
                                for (int i = 0; i < bean.getData().getList().size(); i++)
                                {
                                    // Rows are only appended, never cleared, so a second call to
                                    // request adds a second set.
                                    View view = View.inflate(context, R.layout.rules_of_order_content, null);
                                    TextView tv_title = view.findViewById(R.id.tv_title);
                                    TextView tv_content = view.findViewById(R.id.tv_content);

                                    tv_title.setText(bean.getData().getList().get(i).getTitle());
                                    tv_content.setText(bean.getData().getList().get(i).getRanking());
                                    ll_content.addView(view);
                                }
                            }
                        }
                    }
                });
    }
}
