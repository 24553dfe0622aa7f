/*
 * Lists coupons in a RecyclerView and, when a row's directions label is tapped, fetches usage
 * directions from the server and shows them in a full-screen dialog. Binding fills each row from
 * the coupon at that position. The tap calls request, and a successful response is passed to
 * dialog_prompt. In the dialog, tapping the contact line stores a number in the phone field and
 * then either dials it or asks for CALL_PHONE. If permission is granted,
 * onRequestPermissionsResult dials the same stored number.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CouponsBean;
import com.galvenix.servicepersonnel.network.bean.DirectionBean;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.CouponsViewHolder> {

    /**
     * The permission path casts this to Activity, so it must be an Activity whenever CALL_PHONE
     * has not yet been granted.
     */
    private Context context;

    private List<CouponsBean.ResultEntity> list;
    /**
     * Written by the contact-line click just before dialling or requesting permission, and read
     * again by onRequestPermissionsResult, so a granted result dials the number that was extracted
     * last.
     */
    private String phone;

    public CouponsAdapter(Context context, List<CouponsBean.ResultEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_coupons_item, parent, false);
        CouponsViewHolder holder = new CouponsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CouponsViewHolder holder, int position) {
        holder.tvCouponMoney.setText(list.get(position).getTICKETVALUE());
        holder.tvCouponName.setText(list.get(position).getTICKETNAME());
        // Range and expiry are shown after fixed labels, while money and name are shown exactly as
        // returned.
        holder.tvCouponUsingRange.setText("使用范围：" + list.get(position).getAREACODE());
        holder.tvCouponTime.setText("有效期至：" + list.get(position).getVAILDENDTIME());
        // request takes no coupon data, so the directions label on every row fetches the same
        // directions.
        holder.tvCouponDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives; otherwise
        // this equals list.size().
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    class CouponsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_using_range)
        TextView tvCouponUsingRange;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.tv_coupon_directions)
        TextView tvCouponDirections;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void request() {
        // A TreeMap keeps entries sorted by key. signAll receives the map while it holds only the
        // key entry, and its return value becomes the body parameter.
        Map<String, String> param = new TreeMap<>();
        param.put("key", "623674425096743");
        param.put("body", HttpConnect.signAll(param, context));
        OkHttpUtils.post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows a toast and nothing is retried.
                        ToastUtil.showLongToast(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("CouponsAdapter", response.toString());
                        // An empty response makes Gson return null, which the check below skips.
                        // The dialog opens only when data is present and code equals the string 0;
                        // any other result is dropped without notice.
                        DirectionBean directionBean = new Gson().fromJson(response, DirectionBean.class);
                        if (directionBean != null && directionBean.getData() != null) {
                            if (directionBean.getCode().equals("0")) {
                                dialog_prompt(directionBean.getData());
                            }
                        }
                    }
                });

    }

    /**
     * Entry 0 supplies the usage lines, and entry 1 supplies a title plus the tappable contact
     * line as its first content line. The list therefore needs at least two entries, and entry 1
     * needs at least one content line, or an IndexOutOfBoundsException is thrown.
     */
    private void dialog_prompt(final List<DirectionBean.DataEntity> list) {
        View view = LayoutInflater.from(context).inflate(R.layout.directions_for_use_new, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout ll_add_view = (LinearLayout) view.findViewById(R.id.ll_add_view);
        for (int i = 0; i < list.get(0).getContent().size(); i++) {
            TextView t = new TextView(context);
            t.setText(list.get(0).getContent().get(i));
            // The first usage line gets a 13 px top gap and later lines get 2 px; an empty content
            // list adds no lines.
            if (i == 0) {
                t.setPadding(0, 13, 0, 0);
            } else {
                t.setPadding(0, 2, 0, 0);
            }
            t.setTextColor(Color.parseColor("#666666"));
            t.setTextSize(13);
            ll_add_view.addView(t);
        }

        TextView tv_2 = new TextView(context);
        tv_2.setText(list.get(1).getTitle());
        tv_2.setPadding(0, 20, 0, 0);
        tv_2.setTextColor(Color.parseColor("#666666"));
        tv_2.setTextSize(13);
        ll_add_view.addView(tv_2);

        TextView tv_3 = new TextView(context);
        tv_3.setText(list.get(1).getContent().get(0));
        tv_3.setPadding(0, 2, 0, 0);
        tv_3.setTextColor(Color.parseColor("#FF4949"));
        tv_3.setTextSize(13);
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = list.get(1).getContent().get(0);
                // Everything after the first colon is taken as the number, e.g. Tel:12345 gives
                // 12345. With no colon, indexOf returns -1 and the whole line is used.
                phone = s.substring(s.indexOf(":") + 1, s.length());
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches request CALL_PHONE with code 1; the rationale branch only
                    // shows a toast first. The result goes to the Activity, which must forward it
                    // to onRequestPermissionsResult here before the call can happen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    //具有拨打电话的权限
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    context.startActivity(intent);
                }
            }
        });
        ll_add_view.addView(tv_3);

        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Content and size are set after show() because AlertDialog installs its own layout when
        // first shown, which would replace an earlier setContentView. The transparent background
        // and MATCH_PARENT size let the inflated layout fill the screen.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The framework does not call this on an adapter, so the host must pass its permission result
     * here. Only request code 1, the code used by the contact-line click, is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1:
                // The platform delivers an empty grantResults array when the request is
                // interrupted, and that case is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
