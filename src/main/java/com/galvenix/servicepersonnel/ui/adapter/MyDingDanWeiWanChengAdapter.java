/*
 * Shows a list of order entries in a RecyclerView and routes taps on parts of each row to other
 * screens, a phone call or a backend request. onBindViewHolder reads the entry at the bound
 * position and sets texts, colours and visibility from its cateType, interviewTypeStr, status,
 * interviewType, qufen and customerLevel fields. It then attaches click listeners that read the
 * entry at that same position when tapped. The service-charge button first posts a signed request
 * and opens its web page only when the reply carries code "0". If a select listener is set, it is
 * notified on every row tap, before the detail screen opens.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.DingDanWeiWanChengBean;
import com.galvenix.servicepersonnel.ui.activity.KeHuMessageActivity;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanGJHDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanResultDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.order.MapNavigationActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.PunchClockActivity;
import com.galvenix.servicepersonnel.ui.view.MoneyTextView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Only one view type is used: every row is a CourseListHolder built from the same item layout.
 */
public class MyDingDanWeiWanChengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * One entry per row, kept by reference and read by position on each bind and each tap.
     * getItemCount treats a null list as empty.
     */
    private List<DingDanWeiWanChengBean.DataBeanX.DataBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Optional listener, set through the setter above. Row taps check it for null before calling
     * it.
     */
    private onSelectListListener onSelectListListener;

    public void setOnSelectListListener(MyDingDanWeiWanChengAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    public MyDingDanWeiWanChengAdapter(Context context, List<DingDanWeiWanChengBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent, so the root's layout params apply, but it is
        // not attached (false), because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dingdan_weiwancheng, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;

    }


    /**
     * Holders are recycled across entries, so each visibility and colour set here is written in
     * both branches. Otherwise a view hidden or recoloured for one entry would carry over to
     * another.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((CourseListHolder) holder).tvType.setText(list.get(position).getProductName());
        ((CourseListHolder) holder).tvState.setText(list.get(position).getInterviewTypeStr());
        ((CourseListHolder) holder).tvMoneyNum.setText(list.get(position).getNowPrice());
        // The state text gets the highlight colour only when the label equals one of the four
        // listed strings exactly. Any other label, including one with extra spaces, gets gray.
        if (list.get(position).getInterviewTypeStr().equals("等待面试") || list.get(position).getInterviewTypeStr().equals("面试成功") || list.get(position).getInterviewTypeStr().equals("已匹配") || list.get(position).getInterviewTypeStr().equals("顶岗预备")) {
            ((CourseListHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.wenhao_color));
        } else {
            ((CourseListHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.gray_9));
        }
        // For cateType "1", start and end are joined with three spaces. Any other cateType joins
        // them with a one-character separator and passes the result through
        // StringUtils.replaceBlank. Either way a null start or end shows an empty text.
        if (list.get(position).getCateType().equals("1")) {
            if (list.get(position).getStartTime() != null && list.get(position).getEndTime() != null) {
                ((CourseListHolder) holder).tvTime.setText(list.get(position).getStartTime() + "   " + list.get(position).getEndTime());
            } else {
                ((CourseListHolder) holder).tvTime.setText("");
            }
        } else {
            if (list.get(position).getStartTime() != null && list.get(position).getEndTime() != null) {
                ((CourseListHolder) holder).tvTime.setText(StringUtils.replaceBlank(list.get(position).getStartTime() + "一" + list.get(position).getEndTime()));
            } else {
                ((CourseListHolder) holder).tvTime.setText("");
            }
        }
        // The time row's visibility is decided separately from its text, using StringUtils.isEmpty
        // on each time rather than the null checks above.
        if (StringUtils.isEmpty(list.get(position).getStartTime()) || StringUtils.isEmpty(list.get(position).getEndTime())) {
            ((CourseListHolder) holder).ll_service_time.setVisibility(View.GONE);
        } else {
            ((CourseListHolder) holder).ll_service_time.setVisibility(View.VISIBLE);
        }
        ((CourseListHolder) holder).tvAddress.setText(list.get(position).getAddress());
        // The customer-information button appears only when status is one of the five strings "8"
        // to "12". Any other value, such as "7" or "13", hides it.
        if (list.get(position).getStatus().equals("8") || list.get(position).getStatus().equals("9") || list.get(position).getStatus().equals("10") || list.get(position).getStatus().equals("11") || list.get(position).getStatus().equals("12")) {
            ((CourseListHolder) holder).tvCustomerInformation.setVisibility(View.VISIBLE);
        } else {
            ((CourseListHolder) holder).tvCustomerInformation.setVisibility(View.GONE);
        }
        ((CourseListHolder) holder).tvCustomerInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "customer_info_btn");
                // Passes the entry's own url under the "url" extra.
                context.startActivity(new Intent(context, KeHuMessageActivity.class).putExtra("url", list.get(position).getUrl()));
            }
        });
        ((CourseListHolder) holder).tvReportingServiceCharge.setVisibility(View.GONE);
        // cateType "2" hides contact and navigation. It shows the punch-card button only for
        // interviewType "8" or "12", and the service-charge button only when qufen is also
        // "guanjiahui". Every other cateType shows navigation and contact and hides the punch-card
        // button.
        if (list.get(position).getCateType().equals("2")) {
            ((CourseListHolder) holder).llContactInformation.setVisibility(View.GONE);
            ((CourseListHolder) holder).ivOrderNavigation.setVisibility(View.GONE);
            if (list.get(position).getInterviewType().equals("8") || list.get(position).getInterviewType().equals("12")) {
                ((CourseListHolder) holder).tvPunchingCard.setVisibility(View.VISIBLE);
                // The emptiness check runs before equals, so an empty qufen leaves the
                // service-charge button hidden.
                if (!StringUtils.isEmpty(list.get(position).getQufen())) {
                    if (list.get(position).getQufen().equals("guanjiahui")) {
                        ((CourseListHolder) holder).tvReportingServiceCharge.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ((CourseListHolder) holder).tvPunchingCard.setVisibility(View.GONE);
            }
        } else {
            ((CourseListHolder) holder).ivOrderNavigation.setVisibility(View.VISIBLE);
            ((CourseListHolder) holder).tvContactInformation.setText(list.get(position).getMobile());
            // The phone text is red only when customerLevel is exactly "20790001". Any other
            // value, including empty or null, uses the credit_points colour.
            String customerLevel = list.get(position).getCustomerLevel();
            if (!StringUtils.isEmpty(customerLevel)) {
                if (customerLevel.equals("20790001")) {
                    ((CourseListHolder) holder).tvContactInformation.setTextColor(Color.RED);
                } else {
                    ((CourseListHolder) holder).tvContactInformation.setTextColor(context.getResources().getColor(R.color.credit_points));
                }
            } else {
                ((CourseListHolder) holder).tvContactInformation.setTextColor(context.getResources().getColor(R.color.credit_points));
            }
            ((CourseListHolder) holder).llContactInformation.setVisibility(View.VISIBLE);
            ((CourseListHolder) holder).tvPunchingCard.setVisibility(View.GONE);
        }
        ((CourseListHolder) holder).tvReportingServiceCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order id and the entry's start and end times. The times are used only
                // if the backend accepts the request.
                getReportingServiceCharge(list.get(position).getOrderId(), list.get(position).getStartTime(), list.get(position).getEndTime());
            }
        });
        ((CourseListHolder) holder).tvPunchingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap first. For qufen "guanjiahui" it opens a web page carrying
                // person, order and user ids plus the latitude and longitude last stored in
                // preferences (empty strings if none are stored). Any other qufen, including
                // empty, opens PunchClockActivity with record "punchcard".
                MobclickAgent.onEvent(context, "last_order_sign_btn1");
                if(!StringUtils.isEmpty(list.get(position).getQufen())){
                    if (list.get(position).getQufen().equals("guanjiahui")){
                        context.startActivity(new Intent(context, PublicWebViewActivity.class)
                                .putExtra("url","https://backend.example/jzjy-wechat/html/my/identification/punchCard.html?personId="+ list.get(position).getPersonId()+"&orderId="+list.get(position).getOrderId()+"&userId="+list.get(position).getUserId()+"&latitude="+ PreferencesHelper.getString("Latitude","")+"&longitude="+PreferencesHelper.getString("Longitude","")));
                    }else{
                        context.startActivity(new Intent(context, PunchClockActivity.class).putExtra("personId", list.get(position).getPersonId()).putExtra("orderId", list.get(position).getOrderId()).putExtra("status", list.get(position).getStatus()).putExtra("record", "punchcard"));
                    }
                }else{
                    context.startActivity(new Intent(context, PunchClockActivity.class).putExtra("personId", list.get(position).getPersonId()).putExtra("orderId", list.get(position).getOrderId()).putExtra("status", list.get(position).getStatus()).putExtra("record", "punchcard"));
                }
            }
        });
        // The whole row opens a detail screen. The select listener is notified first, so it runs
        // even when the list size check below stops navigation.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelectListListener!=null){
                    onSelectListListener.onSelect();
                }
                if (list.size() > 0) {
                    // An entry with qufen "guanjiahui" goes to DingDanGJHDetailActivity, which
                    // also receives personId. All other entries go to DingDanResultDetailActivity
                    // with the same remaining extras.
                    if(!StringUtils.isEmpty(list.get(position).getQufen())){
                        if(list.get(position).getQufen().equals("guanjiahui")){
                            context.startActivity(new Intent(context, DingDanGJHDetailActivity.class)
                                    .putExtra("id", list.get(position).getOrderId())
                                    .putExtra("personId", list.get(position).getPersonId())
                                    .putExtra("interviewTypeStr", list.get(position).getInterviewTypeStr())
                                    .putExtra("interviewType", list.get(position).getInterviewType())
                                    .putExtra("typeRemark", list.get(position).getTypeRemark()));
                        }else{
                            context.startActivity(new Intent(context, DingDanResultDetailActivity.class)
                                    .putExtra("id", list.get(position).getOrderId())
                                    .putExtra("interviewTypeStr", list.get(position).getInterviewTypeStr())
                                    .putExtra("interviewType",list.get(position).getInterviewType())
                                    .putExtra("typeRemark", list.get(position).getTypeRemark()));
                        }
                    }else{
                        context.startActivity(new Intent(context, DingDanResultDetailActivity.class)
                                .putExtra("id", list.get(position).getOrderId())
                                .putExtra("interviewTypeStr", list.get(position).getInterviewTypeStr())
                                .putExtra("interviewType",list.get(position).getInterviewType())
                                .putExtra("typeRemark", list.get(position).getTypeRemark()));
                    }
                }
            }
        });


        ((CourseListHolder) holder).ivContactCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the entry's mobile number, the same value shown in the contact text.
                callPhone(list.get(position).getMobile());
            }
        });

        ((CourseListHolder) holder).ivOrderNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's coordinates as given, under the "latitude" and "longitude"
                // extras.
                context.startActivity(new Intent(context, MapNavigationActivity.class).putExtra("latitude", list.get(position).getLatitude()).putExtra("longitude", list.get(position).getLongitude()));
            }
        });

    }

    //调用电话
    private void callPhone(String phone) {

        // ACTION_CALL dials straight away rather than opening the dialer, which is why the
        // CALL_PHONE permission is checked before starting it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without the permission nothing happens: no prompt is shown and no fallback runs.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so no bind reads the list in either case.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    //上报服务费
    private void getReportingServiceCharge(final String orderId, final String startTime, final String endTime) {
        // A TreeMap iterates its keys in sorted order, so signAll receives orderId and token in a
        // fixed order. "body" is added only after signing, so the signature is computed from the
        // first two entries alone.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, context));
        // The connect timeout is 100000 ms, that is 100 seconds.
        OkHttpUtils.post().url("https://backend.example/jzjySync/serviceharge/query")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every error callback shows this same message, whatever the cause of the
                        // failure.
                        ToastUtil.showLongToast("抱歉，请求超时，请稍后重试.");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        BaseBean bean;
                        // A reply that is not valid JSON leaves bean null, and then neither branch
                        // below runs, so nothing is shown.
                        try {
                            bean = new Gson().fromJson(response, BaseBean.class);
                        } catch (JsonSyntaxException e) {
                            bean = null;
                        }
                        // Code "0" opens the add-service-charge page with the order id, start time
                        // and end time appended as query parameters.
                        if (bean != null && bean.getCode().equals("0")) {
                            context.startActivity(new Intent(context, PublicWebViewActivity.class)
                                    .putExtra("url", "https://backend.example/jzjy-wechat/html/my/identification/addServiceCharge.html?orderId=" + orderId + "&startTime=" + startTime + "&endTime=" + endTime));
                        } else if (bean != null) {
                            // Codes "-3" and "3" clear the stored token through App. Every other
                            // non-zero code shows the backend's message as a short toast.
                            if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(context);
                            } else {
                                ToastUtil.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Holds the item layout's views. The annotated fields must match the ids used in the binding
     * class above.
     */
    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        MoneyTextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_contact_information)
        TextView tvContactInformation;
        @BindView(R.id.iv_contact_call)
        ImageView ivContactCall;
        @BindView(R.id.ll_contact_information)
        LinearLayout llContactInformation;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_order_navigation)
        ImageView ivOrderNavigation;
        @BindView(R.id.mtv_money)
        MoneyTextView mtvMoney;
        @BindView(R.id.tv_money_num)
        TextView tvMoneyNum;
        @BindView(R.id.tv_customer_information)
        TextView tvCustomerInformation;
        @BindView(R.id.tv_punching_card)
        TextView tvPunchingCard;
        @BindView(R.id.tv_reporting_service_charge)
        TextView tvReportingServiceCharge;
        @BindView(R.id.ll_service_time)
        LinearLayout ll_service_time;

        public CourseListHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView when the holder is
            // created, so onBindViewHolder can use them without further lookups.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with no arguments on each row tap, before navigation, so implementers learn only that
     * some row was tapped.
     */
    public interface onSelectListListener{
        void onSelect();
    }
}
