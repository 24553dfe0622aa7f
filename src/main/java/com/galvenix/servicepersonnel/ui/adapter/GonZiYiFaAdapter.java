/*
 * Binds each paid-out fee record of the shared list to an item_gonzi_yifa row, choosing a label
 * and value from the record's cate type. Two taps lead out of the list. The phone icon dials the
 * housekeeper's number, and the customer button opens KeHuMessageActivity with the record's
 * customer URL. Each tap logs an analytics event before it acts, and callPhone only places the
 * call when CALL_PHONE is already granted.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.GonZiYiFaBean;
import com.galvenix.servicepersonnel.ui.activity.KeHuMessageActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Service fees already paid out. Same row as GonZiWeiFaFaAdapter without the confirm and dispute
 * buttons: type, state, period, work amount, customer address, fee, housekeeper phone and the
 * customer-information button.
 */
public class GonZiYiFaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read only; a null list gives zero rows.
     */
    private List<GonZiYiFaBean.DataBean.ListBean> list;

    public GonZiYiFaAdapter(Context context, List<GonZiYiFaBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the concrete holder; onBindViewHolder casts back to it, which holds because this is
     * the only holder type created.
     */
    @Override
    public GonZiYiFaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gonzi_yifa, parent, false);
        return new GonZiYiFaHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GonZiYiFaHolder holder = (GonZiYiFaHolder) viewHolder;
        final GonZiYiFaBean.DataBean.ListBean bean = list.get(position);
        holder.tvType.setText(bean.getServeType());
        holder.tvState.setText(bean.getState());
        // The period joins start and end with "至", so start "A" and end "B" read "A至B"; a null end
        // shows as "null".
        holder.tvTime.setText(bean.getWorkStartTime() + "至" + bean.getWorkEndTime());
        // Both fields are cleared first because holders are recycled. A cate type that is empty or
        // other than "1" or "2" then leaves them blank instead of showing the previous record's
        // values.
        holder.tvCateType.setText("");
        holder.tvAddress.setText("");
        if (!StringUtils.isEmpty(bean.getCateType())) {
            // "1" shows the work total and "2" shows the attendance days with "天" appended, so 22
            // days reads "出勤天数" and "22天". Despite its name, tvAddress holds this value.
            if (bean.getCateType().equals("1")) {
                holder.tvCateType.setText("工作总量");
                holder.tvAddress.setText(bean.getWorkTotal());
            } else if (bean.getCateType().equals("2")) {
                holder.tvCateType.setText("出勤天数");
                holder.tvAddress.setText(bean.getAttendanceDays() + "天");
            }
        }
        // tvCustomName shows the customer address, not a name.
        holder.tvCustomName.setText(bean.getAddress());
        // The fee gets "元" appended, so 350 reads "350元".
        holder.tvGonzi.setText(bean.getServiceLabourFee() + "元");
        holder.tvGuanjiaPhone.setText(bean.getMarketingPhone());
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "housekeeper_btn");
                callPhone(bean.getMarketingPhone());
            }
        });
        holder.btnKehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "customer_info_btn1");
                // The customer URL is passed under the "url" extra key.
                context.startActivity(new Intent(context, KeHuMessageActivity.class).putExtra("url", bean.getCustomerUrl()));
            }
        });
    }

    /**
     * Builds an ACTION_CALL intent for "tel:" plus the number and starts it only if CALL_PHONE is
     * already granted. Otherwise the tap does nothing, since no permission is requested here.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class GonZiYiFaHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvState;
        TextView tvTime;
        TextView tvCateType;
        TextView tvAddress;
        TextView tvCustomName;
        TextView tvGonzi;
        TextView tvGuanjiaPhone;
        ImageView ivPhone;
        Button btnKehu;

        GonZiYiFaHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvState = (TextView) view.findViewById(R.id.tv_state);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvCateType = (TextView) view.findViewById(R.id.tv_cateType);
            tvAddress = (TextView) view.findViewById(R.id.tv_address);
            tvCustomName = (TextView) view.findViewById(R.id.tv_custom_name);
            tvGonzi = (TextView) view.findViewById(R.id.tv_gonzi);
            tvGuanjiaPhone = (TextView) view.findViewById(R.id.tv_guanjia_phone);
            ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
            btnKehu = (Button) view.findViewById(R.id.btn_kehu);
        }
    }
}
