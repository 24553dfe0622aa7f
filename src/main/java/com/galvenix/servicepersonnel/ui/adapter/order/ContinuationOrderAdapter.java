/*
 * Shows grabbable continuation orders, or one placeholder row when the list is null or empty;
 * getItemCount and getItemViewType decide between the two. An order row's grab button checks the
 * id, the login and the verification, then posts a signed grab request; on success it asks the
 * owning fragment to reload. A row tap opens the order detail. The placeholder's texts and button
 * visibility live in fields that the setUI methods change and applyEmptyUI copies onto the bound
 * placeholder, so the fragment can set them before or after binding.
 */
package com.galvenix.servicepersonnel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanDetailActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.fragment.order.ContinuationOrderFragment;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Continuation orders the worker can grab (the second list of KeJieDanFragment). Rows are drawn
 * like KeJieDingDanAdapter's; an empty list shows one placeholder row (empty_layout1) whose texts
 * the fragment sets through the setUI methods, and whose button reports its label to the
 * ApplyClickListener. A successful grab reloads the fragment.
 */
public class ContinuationOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: a non-empty list makes every row NOMAL_DATA, and an empty one makes its single
     * row EMPTY_DATA.
     */
    private static final int NOMAL_DATA = 1;
    private static final int EMPTY_DATA = 2;

    private Context context;
    private List<JieDingDanBean.DataBean.ListBean> list;
    /**
     * Passed on as the detail screen's orderStatus. When it is "kejie", the grab request sends
     * type "1"; otherwise it sends "2".
     */
    private String strFrom;
    private ContinuationOrderFragment continuationOrderFragment;
    private ApplyClickListener applyClickListener;//申请认证和立即呼叫监听
    /**
     * Holds the last bound placeholder holder, so setUI calls made later can update the visible
     * row.
     */
    private EmptyViewHolder emptyViewHolder;         //申请认证和立即呼叫的ViewHolder
    /**
     * Reference time for the new badge, set from outside. While it is null, no row shows the
     * badge.
     */
    public String topTime;

    public ContinuationOrderAdapter(Context context, List<JieDingDanBean.DataBean.ListBean> list, String strFrom,
                                    ContinuationOrderFragment continuationOrderFragment) {
        this.context = context;
        this.list = list;
        this.strFrom = strFrom;
        this.continuationOrderFragment = continuationOrderFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_DATA) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_layout1, parent, false));
        }
        return new ContinuationOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_jiedingdan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContinuationOrderHolder) {
            final ContinuationOrderHolder orderHolder = (ContinuationOrderHolder) holder;
            final JieDingDanBean.DataBean.ListBean bean = list.get(position);
            // TimeUtils.TimeCompare decides from createTime and topTime whether the order gets the
            // badge. Both branches set the visibility, so a recycled row loses a stale badge.
            if (topTime != null && TimeUtils.TimeCompare(bean.createTime, topTime)) {
                orderHolder.iv_new_img.setVisibility(View.VISIBLE);
            } else {
                orderHolder.iv_new_img.setVisibility(View.GONE);
            }
            orderHolder.tvType.setText(bean.productName);
            // linedType "1" shows the start time plus the service hours, so "09:00" and "4小时" give
            // "09:00一4小时"; with empty hours it shows the start alone. Any other type shows the
            // start and end joined by "至".
            if ("1".equals(bean.linedType)) {
                if (!StringUtils.isEmpty(bean.servicehours)) {
                    orderHolder.tvTime.setText(bean.startTime + "一" + bean.servicehours);
                } else {
                    orderHolder.tvTime.setText(bean.startTime);
                }
            } else {
                orderHolder.tvTime.setText(bean.startTime + "至" + bean.endTime);
            }
            orderHolder.ll_order_time.setVisibility(View.VISIBLE);
            // Null parts become empty strings, so the address never reads "null".
            orderHolder.tvAddress.setText((bean.receiverAddress == null ? "" : bean.receiverAddress)
                    + (bean.address == null ? "" : bean.address));
            orderHolder.tv_remark.setText(bean.remark);
            orderHolder.tv_money_num.setText(bean.nowPrice);
            orderHolder.tv_jiedan.setText("抢单");
            orderHolder.tv_jiedan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order. A missing order id stops with a toast, and no
                    // stored token sends the user to login. Verify "0" grabs the order, and any
                    // other verify value opens the verification dialog.
                    if (StringUtils.isEmpty(bean.id)) {
                        ToastUtil.showLongToast("订单id为空");
                    } else if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                        NewLoginActivity.jumptoLoginActivity(context);
                    } else if ("0".equals(PreferencesHelper.getString("verify", ""))) {
                        // The loading dialog shown here is dismissed in both request callbacks.
                        DialogUtils.showLoadingDialog(context, "加载中...");
                        requestJieDan(bean.id, orderHolder.tv_jiedan);
                    } else {
                        VerifyDialog.dialog_authentification(context);
                    }
                }
            });
            // The detail screen receives the order id, with strFrom as orderStatus.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, DingDanDetailActivity.class)
                            .putExtra("id", bean.id)
                            .putExtra("orderStatus", strFrom));
                }
            });
        }
        //设置申请和立即呼叫按钮点击事件监听
        if (holder instanceof EmptyViewHolder) {
            // The holder is stored so later setUI calls can reach this row. The saved state is
            // then applied, because this row may have been created after those calls.
            emptyViewHolder = (EmptyViewHolder) holder;
            applyEmptyUI();
            emptyViewHolder.tv_shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is trimmed and reported as it currently reads, such as "立即呼叫" or
                    // "去认证", so the listener learns which action the button shows.
                    if (applyClickListener != null && emptyViewHolder.tv_shenqing != null) {
                        String name = emptyViewHolder.tv_shenqing.getText().toString().trim();
                        applyClickListener.applyClick(name);
                    }
                }
            });
        }
    }

    /**
     * Grabs one continuation order; the button stays disabled until the reply arrives.
     */
    private void requestJieDan(String orderId, final TextView tv_jiedan) {
        // The button is disabled so a second tap cannot send a duplicate grab; both callbacks
        // enable it again.
        tv_jiedan.setEnabled(false);
        // TreeMap keeps the keys sorted, so the map signAll reads has a fixed key order regardless
        // of insertion order.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("type", "kejie".equals(strFrom) ? "1" : "2");
        params.put("key", "YOUR_API_KEY");
        // The signature is computed over the four entries put so far and added last, so it is not
        // part of its own input.
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dissmissDialog();
                tv_jiedan.setEnabled(true);
                ToastUtil.showLongToast(context.getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // The dialog and the button are restored before parsing, so every outcome leaves
                // the row usable.
                DialogUtils.dissmissDialog();
                tv_jiedan.setEnabled(true);
                BaseBean bean;
                try {
                    // A reply that is not valid JSON leaves bean null and ends in the
                    // network-error toast.
                    bean = new Gson().fromJson(response, BaseBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // Code "0" shows the success toast and makes the fragment reload its data, which
                // refreshes this list. Code "-3" drops the stored token through App, and "-1"
                // shows the server message. Anything else, or no bean, shows the network error.
                if (bean != null && "0".equals(bean.getCode())) {
                    ToastUtil.showShortToast("接单成功，快到［我的订单］查看");
                    continuationOrderFragment.initLocationCityRequest();
                } else if (bean != null && "-3".equals(bean.getCode())) {
                    App.getInstance().removeToken(context);
                } else if (bean != null && "-1".equals(bean.getCode())) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else {
                    ToastUtil.showLongToast(context.getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the placeholder, so the empty state is drawn
        // inside the list.
        return (list == null || list.size() == 0) ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has data, never on the position.
        if (list != null && list.size() != 0) {
            return NOMAL_DATA;
        } else {
            return EMPTY_DATA;
        }
    }

    class ContinuationOrderHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvTime;
        TextView tvAddress;
        LinearLayout ll_order_time;
        TextView tv_jiedan;
        TextView tv_remark;
        TextView tv_money_num;
        ImageView iv_new_img;

        ContinuationOrderHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ll_order_time = (LinearLayout) itemView.findViewById(R.id.ll_order_time);
            tv_jiedan = (TextView) itemView.findViewById(R.id.tv_jiedan);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_money_num = (TextView) itemView.findViewById(R.id.tv_money_num);
            iv_new_img = (ImageView) itemView.findViewById(R.id.iv_new_img);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shenqing;
        TextView tv_empty_text;
        TextView tv_empty_up;
        TextView tv_empty_down;

        EmptyViewHolder(View itemView) {
            super(itemView);
            tv_shenqing = (TextView) itemView.findViewById(R.id.tv_shenqing);
            tv_empty_text = (TextView) itemView.findViewById(R.id.tv_empty_text);
            tv_empty_up = (TextView) itemView.findViewById(R.id.tv_empty_up);
            tv_empty_down = (TextView) itemView.findViewById(R.id.tv_empty_down);
        }
    }

    /*
     * The placeholder row's state. The fragment may call the setUI methods before the empty row
     * is bound (right after notifyDataSetChanged), so each call updates this state and it is
     * applied to the row now if it exists and again whenever the row is bound. Null leaves the
     * layout's own value.
     */
    private Integer shenqingVisibility, emptyTextVisibility, emptyUpVisibility, emptyDownVisibility;
    private String shenqingText, emptyText;

    /**
     * Copies every non-null saved value onto the bound placeholder. Without a bound holder it does
     * nothing, and the values wait for the next bind. Once a field is set it is never cleared, so
     * the layout's own value cannot come back.
     */
    private void applyEmptyUI() {
        if (emptyViewHolder == null) {
            return;
        }
        if (shenqingVisibility != null) emptyViewHolder.tv_shenqing.setVisibility(shenqingVisibility);
        if (emptyTextVisibility != null) emptyViewHolder.tv_empty_text.setVisibility(emptyTextVisibility);
        if (emptyUpVisibility != null) emptyViewHolder.tv_empty_up.setVisibility(emptyUpVisibility);
        if (emptyDownVisibility != null) emptyViewHolder.tv_empty_down.setVisibility(emptyDownVisibility);
        if (shenqingText != null) emptyViewHolder.tv_shenqing.setText(shenqingText);
        if (emptyText != null) emptyViewHolder.tv_empty_text.setText(emptyText);
    }

    /**
     * The setUI calls are cumulative: each one changes only the fields it names. This one leaves
     * the label alone, so the label keeps the layout text or an earlier call's value.
     */
    public void setUI1() {//设置第一个UI
        shenqingVisibility = View.VISIBLE;
        emptyTextVisibility = View.VISIBLE;
        emptyUpVisibility = View.GONE;
        emptyDownVisibility = View.GONE;
        emptyText = "您还没有完成认证，暂不能接单！";
        applyEmptyUI();
    }

    /**
     * Shows the upper and lower texts instead of the main text and labels the button "立即呼叫". The
     * main text keeps its content while hidden.
     */
    public void setUI2() {//设置第二个UI
        emptyUpVisibility = View.VISIBLE;
        emptyDownVisibility = View.VISIBLE;
        emptyTextVisibility = View.GONE;
        shenqingVisibility = View.VISIBLE;
        shenqingText = "立即呼叫";
        applyEmptyUI();
    }

    public void setUI4() {//设置第四个UI
        emptyText = "为确保您的账户安全，请先完成实名认证。";
        shenqingText = "去认证";
        shenqingVisibility = View.VISIBLE;
        applyEmptyUI();
    }

    /**
     * Leaves every visibility as earlier calls set it. For example, after setUI1, setUI5("x")
     * shows "您还未评级，请联系我们的老师接单x" with a visible "立即呼叫" button.
     */
    public void setUI5(String tag) {//设置第5个UI
        emptyText = "您还未评级，请联系我们的老师接单" + tag;
        shenqingText = "立即呼叫";
        applyEmptyUI();
    }

    public void setUI6(String tag) {//设置第6个UI
        emptyText = "您还没有产品管家，请联系我们的老师接单" + tag;
        shenqingText = "立即呼叫";
        applyEmptyUI();
    }

    public void setUI10() {//设置第10个UI
        emptyText = "抢单成功,请拨打00000或等待我们的老师联系您";
        shenqingText = "立即呼叫";
        applyEmptyUI();
    }

    /**
     * Clears and hides the button. A later call that sets a label but no visibility, such as
     * setUI5, therefore keeps the button hidden.
     */
    public void setUI11(String tag) {//设置第11个UI
        emptyText = "您还未评级，请联系我们的老师接单" + tag;
        shenqingText = "";
        shenqingVisibility = View.GONE;
        applyEmptyUI();
    }

    public void setUI12(String tag) {//设置第12个UI
        emptyText = "您还没有产品管家，请联系我们的老师接单" + tag;
        shenqingText = "";
        shenqingVisibility = View.GONE;
        applyEmptyUI();
    }

    /**
     * Uses the same texts as setUI10 but also forces the button visible, which undoes a hide from
     * setUI11 or setUI12.
     */
    public void setUI13() {//设置第13个UI
        emptyText = "抢单成功,请拨打00000或等待我们的老师联系您";
        shenqingText = "立即呼叫";
        shenqingVisibility = View.VISIBLE;
        applyEmptyUI();
    }

    /**设置监听,申请认证和立即呼叫监听*/
    public void setApplyClickListener(ApplyClickListener applyClickListener) {
        // May be set before or after binding, because the click handler reads the field at click
        // time. With a null listener, taps do nothing.
        this.applyClickListener = applyClickListener;
    }

    /**申请认证和立即呼叫监听*/
    public interface ApplyClickListener {
        void applyClick(String str);
    }
}
