/*
 * Lists coupons in a used state: each row gets grey styling, an overlay image, and the coupon's
 * value, name, area and end time. Tapping a row's directions label posts a signed request. When
 * the reply parses with data and code "0", a full-screen dialog lists usage notes taken from the
 * first two data entries. The last note line dials the number after its colon, asking for
 * CALL_PHONE first when needed. That number waits in the phone field until the host forwards the
 * permission result to onRequestPermissionsResult with request code 1.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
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

public class UsedCouponsAdapter extends RecyclerView.Adapter<UsedCouponsAdapter.CouponsViewHolder> {
    private Context context;
    /**
     * Coupon rows; a null list makes the adapter report zero items.
     */
    private List<CouponsBean.ResultEntity> list;

    public UsedCouponsAdapter(Context context, List<CouponsBean.ResultEntity> data) {
        this.context = context;
        this.list = data;

    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_coupons_item, parent,false);
        CouponsViewHolder holder = new CouponsViewHolder(view);

        return holder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(CouponsViewHolder holder, int position) {
        // Every row gets the same used styling; nothing here reads a coupon's state.
        holder.relCouponsLeftBg.setBackgroundResource(R.mipmap.coupons_used);
        holder.ivCouponRight.setVisibility(View.VISIBLE);
        holder.tvCouponDirections.setTextColor(Color.parseColor("#cccccc"));
        holder.tvCouponDirections.setBackgroundResource(R.drawable.coupon_used_direction);
        holder.tvCouponMoney.setTextColor(Color.parseColor("#BFBFBF"));
        holder.tvCouponMoney.setText(list.get(position).getTICKETVALUE());
        holder.tvCouponName.setText(list.get(position).getTICKETNAME());
        // Area code and end time are shown as returned, each after a fixed label.
        holder.tvCouponUsingRange.setText("使用范围："+list.get(position).getAREACODE());
        holder.tvCouponTime.setText("有效期至："+list.get(position).getVAILDENDTIME());
        // The request does not depend on position, so every row's label fetches the same notes.
        holder.tvCouponDirections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, otherwise the list size.
        return list!=null&&list.size()!=0?list.size():0;
    }

    /**
     * Its fields are filled by the generated CouponsViewHolder_ViewBinding and stay null until
     * ButterKnife.bind runs.
     */
    class CouponsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.tv_coupon_using_range)
        TextView tvCouponUsingRange;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;
        @BindView(R.id.rel_coupons_left_bg)
        RelativeLayout relCouponsLeftBg;
        @BindView(R.id.iv_coupons_right)
        ImageView ivCouponRight;
        @BindView(R.id.tv_coupon_directions)
        TextView tvCouponDirections;

        public CouponsViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
    /*接口请求优惠券使用说明*/
    private void request() {
        // A TreeMap keeps keys sorted, so signAll sees them in a fixed order; it signs the map
        // before "body" is added to it.
        final Map<String, String> params = new TreeMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows a toast, and no dialog opens.
                        ToastUtil.showLongToast(context.getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("yzc", response.toString());
                        // The null checks cover a reply that parses to nothing or has no data; in
                        // that case nothing is shown.
                        DirectionBean bean = new Gson().fromJson(response, DirectionBean.class);

                        if (bean != null && bean.getData() != null) {
                            // The dialog opens only when the code equals "0"; any other code is
                            // dropped without notice.
                            if (bean.getCode().equals("0"))
                                dialog_prompt(bean.getData());
                        }
                    }
                });
    }

    /**
     * Builds the dialog from entry 0's content lines, then from entry 1's title and first content
     * line, so the list needs at least two entries and entry 1 at least one content line.
     */
    private void dialog_prompt(final List<DirectionBean.DataEntity> list) {

        ImageView close;
        LinearLayout ll_add_view;
        View view = LayoutInflater.from(context).inflate(R.layout.directions_for_use_new, null);
        close = (ImageView) view.findViewById(R.id.close);
        ll_add_view = (LinearLayout) view.findViewById(R.id.ll_add_view);

        for (int i = 0; i <list.get(0).getContent().size() ; i++) {
            TextView tv = new TextView(context);
            tv.setText(list.get(0).getContent().get(i));
            if(i==0){
                tv.setPadding(0,13,0,0);
            }else {
                tv.setPadding(0,2,0,0);
            }
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(13);
            ll_add_view.addView(tv);
        }
        // Entry 1's title opens a second section, with 20 pixels above it.
        TextView tv = new TextView(context);
        tv.setText(list.get(1).getTitle());
        tv.setPadding(0,20,0,0);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(13);
        ll_add_view.addView(tv);

        final TextView tv1 = new TextView(context);
        tv1.setText(list.get(1).getContent().get(0));
        tv1.setPadding(0,2,0,0);
        // The red colour marks this line as the tappable one.
        tv1.setTextColor(Color.parseColor("#FF4949"));
        tv1.setTextSize(13);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content= list.get(1).getContent().get(0);
                // Keeps everything after the first colon: "Tel:12345" gives "12345". With no
                // colon, indexOf returns -1, so the whole string is kept.
                phone = content.substring(content.indexOf(":")+1, content.length());
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches request the permission with code 1, and the rationale branch
                    // shows a toast first; context must be an Activity for these casts.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    // ACTION_CALL places the call at once rather than opening the dialer, which is
                    // why the permission is checked first.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    context.startActivity(intent);
                }

            }
        });
        ll_add_view.addView(tv1);

        final Dialog dialog = new AlertDialog.Builder(context).create();
        // setContentView runs after show(), once the AlertDialog has built its own content, so the
        // custom layout replaces it; the transparent background and MATCH_PARENT size let the view
        // fill the screen.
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
     * Holds the number parsed on the last tap until the permission result arrives.
     */
    private String phone;
    /**
     * The framework does not call this on its own, so the host Activity must forward its result
     * here. Only request code 1 is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            //就是你的申请码 请使用RequestCode也可以 看你的习惯
            case 1:
                // An empty grantResults, as when the request is cancelled, counts as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
    }
}
