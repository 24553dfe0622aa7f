/*
 * Shows a RecyclerView list of orders, each with its type, schedule, price, address, remark and a
 * "new" badge, and lets a signed-in, verified worker grab an order through a signed POST request.
 * The constructor builds one shared dialog and wires its buttons once. Each server reply rewrites
 * the dialog's title, its confirm label and tel_phone, and the confirm listener then branches on
 * that label. onBindViewHolder reads strFrom to choose between a detail mode ("all") and a grab
 * mode, and reads topTime to decide the badge. requestJieDan turns the reply message into a result
 * kind and shows either a toast or the dialog.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JieDingDanBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.ui.view.AddPopWindow;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class KeJieDingDanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Notified when a row is tapped, before the detail screen opens; it may be null.
     */
    private onSelectListListener onSelectListListener;
    private Context context;
    /**
     * A single dialog shared by every row, so the most recent reply decides what it shows and what
     * its confirm button does.
     */
    private Dialog dialog;
    private TextView tv_title, tv_close, tv_ok;
    /**
     * Written in requestJieDan from the reply message, or from a fixed text, and read when the
     * confirm button is tapped.
     */
    private String tel_phone;
    /**
     * Set by the owner of the adapter; while it is null no row shows the badge.
     */
    public String topTime;

    private List<JieDingDanBean.DataBean.ListBean> list;
    /**
     * "all" selects detail mode, "kejie" sends type 1 in the grab request, and any other value
     * sends type 2. It must not be null, because equals is called on it.
     */
    private String strFrom;
    private AddPopWindow addPopWindow;

    public void setOnSelectListListener(KeJieDingDanAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    /**
     * The context must be an Activity, because it is cast to one for AddPopWindow; any other
     * Context throws ClassCastException here.
     */
    public KeJieDingDanAdapter(final Context context, List<JieDingDanBean.DataBean.ListBean> list, String strFrom) {
        this.context = context;
        this.list = list;
        this.strFrom = strFrom;
        addPopWindow = new AddPopWindow((Activity) context);
        // Built once, so the two click listeners below are attached once and then reused for every
        // reply.
        dialog = CutormDialog.showJieDanDingDanDialog(context);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dialog is dismissed first and then the current label picks the action. A
                // label that matches neither case only dismisses the dialog.
                String name = tv_ok.getText().toString().trim();
                Intent intent = null;
                switch (name) {
                    case "去认证":
                        intent = new Intent(context, AuthentificationNewActivity.class);
                        break;
                    case "立即呼叫":
                        // Places the call directly; intent stays null, so the startActivity below
                        // is skipped.
                        callPhone(tel_phone);
                        break;
                }
                if (intent != null) {
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * ACTION_CALL dials without opening the dialer first and needs the CALL_PHONE permission at
     * runtime; the lint check for that is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_jiedingdan, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The badge is visible only when topTime is set and TimeUtils.TimeCompare(createTime,
        // topTime) returns true; every other path hides it, so a recycled view never keeps a stale
        // badge.
        if (topTime != null) {
            if (TimeUtils.TimeCompare(list.get(position).createTime, topTime)) {
                ((CourseListHolder) holder).iv_new_img.setVisibility(View.VISIBLE);
            } else {
                ((CourseListHolder) holder).iv_new_img.setVisibility(View.GONE);
            }
        } else {
            ((CourseListHolder) holder).iv_new_img.setVisibility(View.GONE);
        }
        ((CourseListHolder) holder).tvType.setText(list.get(position).productName);
        // With an empty linedType, ll_order_time and tvTime are not touched in this bind.
        if (!StringUtils.isEmpty(list.get(position).linedType)) {
            String paiQi;
            // For type "1" the text is the start joined to servicehours by 一, or the start alone
            // when there are no hours; for example "09:00" and "4" give "09:00一4". Other types
            // show a startTime 至 endTime range.
            if (list.get(position).linedType.equals("1")) {
                if (!StringUtils.isEmpty(list.get(position).servicehours)) {
                    paiQi = list.get(position).startTime + "一" + list.get(position).servicehours;
                } else {
                    paiQi = list.get(position).startTime;
                }
            } else {
                paiQi = list.get(position).startTime + "至" + list.get(position).endTime;
            }
            // In detail mode the time row is hidden even though paiQi was built.
            if (strFrom.equals("all")) {
                ((CourseListHolder) holder).ll_order_time.setVisibility(View.GONE);
            } else {
                ((CourseListHolder) holder).ll_order_time.setVisibility(View.VISIBLE);
                ((CourseListHolder) holder).tvTime.setText(paiQi);
            }
        }
        ((CourseListHolder) holder).tv_remark.setText(list.get(position).remark);
        // Type "3" in detail mode shows a range, for example nowPrice "100" and intervalPrice
        // "200" give "100-200". Types "1" and "3" otherwise show nowPrice alone, and every other
        // type is cleared so that a recycled view drops its old price.
        if ("3".equals(list.get(position).linedType)) {
            if (strFrom.equals("all")) {
                ((CourseListHolder) holder).tv_money_num.setText(list.get(position).nowPrice + "-" + list.get(position).intervalPrice);
            } else {
                ((CourseListHolder) holder).tv_money_num.setText(list.get(position).nowPrice);
            }
        } else if ("1".equals(list.get(position).linedType)) {
            ((CourseListHolder) holder).tv_money_num.setText(list.get(position).nowPrice);
        } else {
            ((CourseListHolder) holder).tv_money_num.setText("");
        }
        // Detail mode labels the button for viewing details and shows only receiverAddress; grab
        // mode labels it for grabbing and appends address to receiverAddress.
        if (strFrom.equals("all")) {
            ((CourseListHolder) holder).tv_jiedan.setText("详情");
            ((CourseListHolder) holder).tvAddress.setText(list.get(position).receiverAddress);
        } else {
            ((CourseListHolder) holder).tv_jiedan.setText("抢单");
            ((CourseListHolder) holder).tvAddress.setText(list.get(position).receiverAddress + list.get(position).address);
        }
        ((CourseListHolder) holder).tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order id the tap only shows a toast; nothing is opened and no request
                // is sent.
                if (StringUtils.isEmpty(list.get(position).id)) {
                    ToastUtil.showLongToast("订单id为空");
                } else if (strFrom.equals("all")) {
                    // Opens the detail screen with the order id and passes strFrom as orderStatus.
                    context.startActivity(new Intent(context, DingDanDetailActivity.class).putExtra("id", list.get(position).id).putExtra("orderStatus", strFrom));
                } else {
                    if ("1".equals(list.get(position).linedType)) {
                        // The analytics event name depends on whether linedType is "1".
                        MobclickAgent.onEvent(context, "available_order_grab_btn1");//可接订单抢单（点)
                    }else {
                        MobclickAgent.onEvent(context, "available_order_grab_btn2");
                    }
                    // With no stored token the worker is sent to login and no request is made.
                    if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                        NewLoginActivity.jumptoLoginActivity(context);
                    } else {
                        // verify "0" sends the request, any other non-empty value opens the
                        // verification dialog, and an empty value does nothing.
                        String verify = PreferencesHelper.getString("verify", "");
                        if (!StringUtils.isEmpty(verify)) {
                            if (verify.equals("0")) {
                                // This loading dialog is dismissed in both callbacks of
                                // requestJieDan.
                                DialogUtils.showLoadingDialog(context, "加载中...");
                                requestJieDan(list.get(position).id, ((CourseListHolder) holder).tv_jiedan);
                            } else {
                                VerifyDialog.dialog_authentification(context);
                            }
                        }
                    }

                }
            }
        });
        // A row tap calls onSelect first and then opens the detail screen; the size check keeps
        // get(position) off an empty list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListListener != null) {
                    onSelectListListener.onSelect();
                }
                if (list.size() > 0) {
                    context.startActivity(new Intent(context, DingDanDetailActivity.class).putExtra("id", list.get(position).id).putExtra("orderStatus", strFrom));
                }
            }
        });
        ((CourseListHolder) holder).ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_GRAVITY makes x and y absolute screen coordinates, so the popup opens 80 px
                // below the top of the tapped view.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + 80);
            }
        });
    }

    /**
     * Sends the grab request for one order id and drives tv_jiedan, the loading dialog and the
     * shared dialog from the outcome.
     */
    private void requestJieDan(String orderId, final TextView tv_jiedan) {
        // Disabled so that repeat taps cannot send a second request while this one is in flight;
        // both callbacks enable it again.
        tv_jiedan.setEnabled(false);
        // A TreeMap iterates its keys in sorted order, so signAll always sees the parameters in
        // the same order.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        if (strFrom.equals("kejie")) {
            params.put("type", "1");
        } else {
            params.put("type", "2");
        }
        params.put("key", "YOUR_API_KEY");
        // signAll sees only the entries present at this point, so any parameter added after this
        // line is left out of body.
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils.post().url("https://erp.servicehost.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.dissmissDialog();
                tv_jiedan.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.dissmissDialog();
                Log.d("JieDan", response.toString());
                tv_jiedan.setEnabled(true);
                BaseBean bean;
                try {
                    // Malformed JSON makes bean null, which falls through to the network error
                    // toast.
                    bean = new Gson().fromJson(response, BaseBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // For code "0" the message is split at commas: the first piece chooses the result
                // kind and the second piece, where present, carries a phone number or a follow-up
                // text.
                if (bean != null && bean.getCode().equals("0")) {
                    if (!StringUtils.isEmpty(bean.getMsg())) {
                        String tag[] = bean.getMsg().split(",");
                        // KEJIE stays as the fallback when the first piece matches none of the
                        // four texts, and here it means a plain success toast.
                        int type = TYPE_JIEDAN.KEJIE;
                        switch (tag[0]) {
                            case "为确保您的账户安全，请先完成实名认证。":
                                type = TYPE_JIEDAN.SMRZ;
                                break;
                            case "未评级":
                                type = TYPE_JIEDAN.UNPG;
                                break;
                            case "无产品管家":
                                type = TYPE_JIEDAN.NOCP;
                                break;
                            case "抢单成功":
                                type = TYPE_JIEDAN.JDCG;
                                break;
                        }
                        // SMRZ sets the label that opens certification. UNPG and NOCP store tag[1]
                        // in tel_phone, append it to the title and set the label that places a
                        // call.
                        switch (type) {
                            case TYPE_JIEDAN.KEJIE:
                                ToastUtil.showShortToast("接单成功，快到［我的订单］查看");
                                break;
                            case TYPE_JIEDAN.SMRZ:
                                tv_title.setText("为确保您的账户安全，请先完成实名认证。");
                                tv_ok.setText("去认证");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.UNPG:
                                tel_phone = tag[1];
                                tv_title.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                tv_ok.setText("立即呼叫");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.NOCP:
                                tel_phone = tag[1];
                                tv_title.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                tv_ok.setText("立即呼叫");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.JDCG:
                                // The dialog appears only when the second piece equals this exact
                                // text; then tel_phone is set to the fixed number in it. Any other
                                // second piece shows nothing.
                                if (tag[1].equals("请拨打5550100或等待我们的老师联系您")) {
                                    tel_phone = "5550100";
                                    tv_title.setText("抢单成功,请拨打5550100或等待我们的老师联系您");
                                    tv_ok.setText("立即呼叫");
                                    dialog.show();
                                }
                                break;
                        }
                    }
                } else if (bean != null && bean.getCode().equals("-3")) {
                    //说明token过期了
                    App.getInstance().removeToken(context);
                } else if (bean != null && bean.getCode().equals("-1")) {
                    // Code "-1" is mapped the same way as "0", but an unmatched first piece shows
                    // the raw message instead of a success toast.
                    if (!StringUtils.isEmpty(bean.getMsg())) {
                        String tag[] = bean.getMsg().split(",");
                        int type = TYPE_JIEDAN.KEJIE;
                        switch (tag[0]) {
                            case "为确保您的账户安全，请先完成实名认证。":
                                type = TYPE_JIEDAN.SMRZ;
                                break;
                            case "未评级":
                                type = TYPE_JIEDAN.UNPG;
                                break;
                            case "无产品管家":
                                type = TYPE_JIEDAN.NOCP;
                                break;
                            case "抢单成功":
                                type = TYPE_JIEDAN.JDCG;
                                break;
                        }
                        switch (type) {
                            case TYPE_JIEDAN.SMRZ:
                                tv_title.setText("为确保您的账户安全，请先完成实名认证。");
                                tv_ok.setText("去认证");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.UNPG:
                                tel_phone = tag[1];
                                tv_title.setText("您还未评级，请联系我们的老师接单" + tag[1]);
                                tv_ok.setText("立即呼叫");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.NOCP:
                                tel_phone = tag[1];
                                tv_title.setText("您还没有产品管家，请联系我们的老师接单" + tag[1]);
                                tv_ok.setText("立即呼叫");
                                dialog.show();
                                break;
                            case TYPE_JIEDAN.JDCG:
                                if (tag[1].equals("请拨打5550100或等待我们的老师联系您")) {
                                    tel_phone = "5550100";
                                    tv_title.setText("抢单成功,请拨打5550100或等待我们的老师联系您");
                                    tv_ok.setText("立即呼叫");
                                    dialog.show();
                                }
                                break;
                            // Only the fallback KEJIE kind reaches this branch.
                            default:
                                ToastUtil.showShortToast(bean.getMsg());
                                break;
                        }
                    }
                } else {
                    // Reached for a null bean or any code other than "0", "-3" or "-1".
                    ToastUtil.showLongToast(context.getString(R.string.network_error));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView simply shows no rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    /**
     * Holds the views of one item_jiedingdan row, looked up by ButterKnife through the ids in the
     * annotations.
     */
    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.ll_order_time)
        LinearLayout ll_order_time;
        @BindView(R.id.tv_jiedan)
        TextView tv_jiedan;
        @BindView(R.id.tv_remark)
        TextView tv_remark;
        @BindView(R.id.tv_money_num)
        TextView tv_money_num;
        @BindView(R.id.ll_jiedan)
        RelativeLayout ll_jiedan;
        @BindView(R.id.iv_new_img)
        ImageView iv_new_img;
        @BindView(R.id.ll_state)
        LinearLayout ll_state;


        public CourseListHolder(View itemView) {
            super(itemView);
            // The bind must run here, before onBindViewHolder reads any of these fields.
            ButterKnife.bind(this, itemView);
        }
    }

    // Result kinds parsed from the first part of the server message
    private interface TYPE_JIEDAN {
        int KEJIE = -1, SMRZ = 0, UNPG = 1, NOCP = 2, JDCG = 3;
    }

    /**
     * Each constant pairs a display label with a string code from "1" to "11" and a longer
     * description of that order stage.
     */
    public enum TYPE {
        SHENHEZHONG("匹配中", "1", "销售老师在跟学校沟通您能否服务该订单"),
        SHENHETONGGUO("已匹配", "2", "学校老师确认您有时间上户"),
        BOHUI("待面试", "3", "您要参加客户的面试"),
        FAFANGZHONG("面试成功", "4", "客户看中您,您可以上户服务了"),
        YIFAFANG("已签约", "5", "您与客户已签订合同"),
        FAFANGSHIBAI("已上户", "6", "您已在户"),
        DAITIJIAO("已完成", "7", "订单已完成"),
        DAITIJIAIO("已取消", "8", "订单已取消，不需要服务"),
        QUERENWUWU("已下户", "9", "您已下户"),
        JIUCUOZHONG("已终止", "10", "订单已终止，不需要服务"),
        YISHOULI("已受理", "11", "销售老师正在处理订单中");
        public String name;
        public String index;
        public String content;

        // 构造方法
        private TYPE(String name, String index, String content) {
            this.name = name;
            this.index = index;
            this.content = content;
        }


    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called with no arguments from the row click handler, before the detail screen opens.
     */
    public interface onSelectListListener {
        void onSelect();
    }

}
