/*
 * Shows a list of completed orders in a RecyclerView, one row per bean, and sends taps on a row's
 * buttons to other screens. onBindViewHolder fills the row's text, picks the state color, and
 * shows or hides the customer-info, punch-record, order-time and service-charge views from the
 * entry's status, cateType, interviewType and qufen fields. The service-charge button first posts
 * a signed query and opens a web page only when the server answers code "0". One Context is shared
 * by row inflation, color lookups, activity starts and request signing.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.DingDanWanChengBean;
import com.galvenix.servicepersonnel.ui.activity.KeHuMessageActivity;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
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

public class MyDingDanWanChengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference as passed in. The row count and every bind read from it, so callers must
     * notify the adapter after changing it.
     */
    private List<DingDanWanChengBean.DataBeanX.DataBean> list;

    public MyDingDanWanChengAdapter(Context context, List<DingDanWanChengBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row XML's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dingdan_wancheng, parent, false);

        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    /**
     * Rows are recycled, so every view whose visibility or color depends on the entry is set on
     * each bind. Otherwise a view hidden for one order would stay hidden when the same row later
     * shows another order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((CourseListHolder) holder).tvType.setText(list.get(position).getProductName());
        ((CourseListHolder) holder).tvState.setText(list.get(position).getInterviewTypeStr());
        ((CourseListHolder) holder).tvMoneyNum.setText(list.get(position).getNowPrice());

        // Only these four state texts get the highlight color. Any other text, including one the
        // server adds later, falls through to gray.
        if (list.get(position).getInterviewTypeStr().equals("等待面试") || list.get(position).getInterviewTypeStr().equals("面试成功") ||
                list.get(position).getInterviewTypeStr().equals("已匹配") || list.get(position).getInterviewTypeStr().equals("顶岗预备")) {
            ((CourseListHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.wenhao_color));
        } else {
            ((CourseListHolder) holder).tvState.setTextColor(context.getResources().getColor(R.color.gray_9));
        }

        // cateType "1" joins start and end time with two spaces. Any other cateType joins them
        // with a separator character and passes the result through StringUtils.replaceBlank.
        // Either way the time text is cleared when either value is null.
        if (list.get(position).getCateType().equals("1")) {
            if (list.get(position).getStartTime() != null && list.get(position).getEndTime() != null) {
                ((CourseListHolder) holder).tvTime.setText(list.get(position).getStartTime() + "  " +
                        list.get(position).getEndTime());
            } else {
                ((CourseListHolder) holder).tvTime.setText("");
            }

        } else {
            if (list.get(position).getStartTime() != null && list.get(position).getEndTime() != null) {
                ((CourseListHolder) holder).tvTime.setText(StringUtils.replaceBlank(list.get(position).
                        getStartTime() + "一" + list.get(position).getEndTime()));
            } else {
                ((CourseListHolder) holder).tvTime.setText("");
            }
        }
        ((CourseListHolder) holder).tvAddress.setText(list.get(position).getAddress());

        // Status is compared as a string. "8" through "12" show the customer-info button, while
        // "7" or "13" hide it.
        if (list.get(position).getStatus().equals("8") || list.get(position).getStatus().equals("9") ||
                list.get(position).getStatus().equals("10") || list.get(position).getStatus().equals("11") ||
                list.get(position).getStatus().equals("12")) {
            ((CourseListHolder) holder).tvCustomerInformation.setVisibility(View.VISIBLE);
        } else {
            ((CourseListHolder) holder).tvCustomerInformation.setVisibility(View.GONE);
        }

        ((CourseListHolder) holder).tvCustomerInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the customer screen starts, and the entry's
                // url is passed as the "url" extra.
                MobclickAgent.onEvent(context, "customer_info_btn");
                context.startActivity(new Intent(context, KeHuMessageActivity.class)
                        .putExtra("url", list.get(position).getUrl()));
            }
        });

        ((CourseListHolder) holder).tvReportingServiceCharge.setVisibility(View.GONE);
        // Example: cateType "2", interviewType "9" and qufen "guanjiahui" hide the order-time row,
        // show the service-charge button and hide punch-record. With interviewType "13" and any
        // other qufen, punch-record is shown instead. Every cateType other than "2" shows the
        // order-time row with getDays and hides punch-record.
        if (list.get(position).getCateType().equals("2")) {
            ((CourseListHolder) holder).llOrderTime.setVisibility(View.GONE);
            if (list.get(position).getInterviewType().equals("9") ||
                    list.get(position).getInterviewType().equals("13")) {
                ((CourseListHolder) holder).tvPunchingCardRecord.setVisibility(View.VISIBLE);

                // Only a non-empty qufen equal to "guanjiahui" swaps the punch-record button for
                // the service-charge button.
                if (!StringUtils.isEmpty(list.get(position).getQufen())) {
                    if (list.get(position).getQufen().equals("guanjiahui")) {
                        ((CourseListHolder) holder).tvReportingServiceCharge.setVisibility(View.VISIBLE);
                        ((CourseListHolder) holder).tvPunchingCardRecord.setVisibility(View.GONE);
                    }
                }
            } else {
                ((CourseListHolder) holder).tvPunchingCardRecord.setVisibility(View.GONE);
            }
        } else {
            ((CourseListHolder) holder).llOrderTime.setVisibility(View.VISIBLE);
            ((CourseListHolder) holder).tvPunchingCardRecord.setVisibility(View.GONE);
            ((CourseListHolder) holder).tvOrderTime.setText(list.get(position).getDays());
        }

        ((CourseListHolder) holder).tvReportingServiceCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start and end times are not sent in the query. They are used only to build
                // the page address after a successful answer.
                getReportingServiceCharge(list.get(position).getOrderId(), list.get(position).getStartTime(), list.get(position).getEndTime());
            }
        });

        ((CourseListHolder) holder).tvPunchingCardRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "last_order_sign_btn2");

                // This is the same qufen test as in binding. "guanjiahui" opens a web page
                // carrying person, order and user ids plus the last latitude and longitude saved
                // in preferences, empty if none are stored.
                if (!StringUtils.isEmpty(list.get(position).getQufen())) {
                    if (list.get(position).getQufen().equals("guanjiahui")) {
                        context.startActivity(new Intent(context, PublicWebViewActivity.class)
                                .putExtra("url", "https://backend.example/jzjy-wechat/html/my/identification/punchCard.html" +
                                        "?personId=" + list.get(position).getPersonId() +
                                        "&orderId=" + list.get(position).getOrderId() +
                                        "&userId=" + list.get(position).getUserId() +
                                        "&latitude=" + PreferencesHelper.getString("Latitude", "") +
                                        "&longitude=" + PreferencesHelper.getString("Longitude", "")));
                    } else {
                        // Any other non-empty qufen, like an empty one below, opens the native
                        // punch screen with person id, order id, status and the "punchcardrecord"
                        // marker.
                        context.startActivity(new Intent(context, PunchClockActivity.class)
                                .putExtra("personId", list.get(position).getPersonId())
                                .putExtra("orderId", list.get(position).getOrderId())
                                .putExtra("status", list.get(position).getStatus())
                                .putExtra("record", "punchcardrecord"));
                    }
                } else {
                    context.startActivity(new Intent(context, PunchClockActivity.class)
                            .putExtra("personId", list.get(position).getPersonId())
                            .putExtra("orderId", list.get(position).getOrderId())
                            .putExtra("status", list.get(position).getStatus())
                            .putExtra("record", "punchcardrecord"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives. The
        // empty check gives the same result as size() would.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * This is a non-static inner class, and its fields are package-private so the generated
     * binding class can assign them.
     */
    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        MoneyTextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_order_time)
        LinearLayout llOrderTime;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.mtv_money)
        MoneyTextView mtvMoney;
        @BindView(R.id.tv_money_num)
        TextView tvMoneyNum;
        @BindView(R.id.tv_punching_card_record)
        TextView tvPunchingCardRecord;
        @BindView(R.id.tv_customer_information)
        TextView tvCustomerInformation;
        @BindView(R.id.tv_reporting_service_charge)
        TextView tvReportingServiceCharge;

        public CourseListHolder(View itemView) {
            super(itemView);
            // Binding must happen here, before any onBindViewHolder call reads the fields.
            ButterKnife.bind(this, itemView);
        }
    }

    private void getReportingServiceCharge(final String orderId, final String startTime, final String endTime) {
        // TreeMap keeps keys sorted, so signAll sees orderId and then token in a fixed order. The
        // resulting signature is added afterwards under "body" and so is not part of its own
        // input.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        // If no token is stored, an empty string is sent.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils.post()
                .url("https://backend.example/jzjySync/serviceharge/query")
                .params(params)
                .build()
                .connTimeOut(100000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Every request failure, not only a timeout, shows this same toast.
                        ToastUtil.showLongToast("抱歉，请求超时，请稍后重试.");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If Gson returns null, as for an empty body, or the body is not JSON,
                        // nothing happens and no toast is shown.
                        BaseBean bean;
                        try {
                            bean = new Gson().fromJson(response, BaseBean.class);
                        } catch (JsonSyntaxException e) {
                            bean = null;
                        }
                        if (bean != null) {
                            // Code "0" opens the service-charge web page with the order id and the
                            // start and end times appended. Code "-3" or "3" drops the stored
                            // token through App without a toast here. Any other code shows the
                            // server's msg as a short toast.
                            if (bean.getCode().equals("0")) {
                                //页面跳转
                                context.startActivity(new Intent(context, PublicWebViewActivity.class)
                                        .putExtra("url", "https://backend.example/jzjy-wechat/html/my/identification/addServiceCharge.html" +
                                                "?orderId=" + orderId +
                                                "&startTime=" + startTime +
                                                "&endTime=" + endTime));
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(context);
                            } else {
                                ToastUtil.showShortToast(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
