/*
 * Backs a RecyclerView of orders: each order row shows product, times, address and pay, with
 * accept, refuse, detail and map actions, and a null or empty list yields one placeholder row
 * instead. getItemCount and getItemViewType together choose between the two row kinds,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder wires the clicks.
 * Accepting and refusing both go through requestJieDan, which posts the order id and token and, on
 * success, asks the owning SingleOrderFragment to reload; refusing first asks for confirmation in
 * a dialog. The setUI methods restyle the placeholder row and rely on emptyViewHolder having been
 * stored while binding.
 */
package com.galvenix.servicepersonnel.ui.adapter.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.SingleOrderBean;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.order.MapNavigationActivity;
import com.galvenix.servicepersonnel.ui.adapter.KeJieDingDanAdapter;
import com.galvenix.servicepersonnel.ui.fragment.order.SingleOrderFragment;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class SingleOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bound to the looper of the thread that builds the adapter; used only to schedule the delayed
     * close of the success dialog.
     */
    Handler handler = new Handler();
    private Context context;
    private List<SingleOrderBean.DataBean> list;
    /**
     * Forwarded unchanged as the orderStatus extra when a row opens the detail screen.
     */
    private String strFrom;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int NOMAL_DATA = 1;
    private static final int EMPTY_DATA = 2;
    private KeJieDingDanAdapter.onSelectListListener onSelectListListener;
    private ApplyClickListener applyClickListener;//申请认证和立即呼叫监听
    /**
     * Holds the most recently bound placeholder holder; it stays null until an empty row is bound,
     * and every setUI method needs it set.
     */
    private EmptyViewHolder emptyViewHolder;         //申请认证和立即呼叫的ViewHolder
    /**
     * Its initLocationCityRequest is called after each request that returns code "0".
     */
    SingleOrderFragment singleOrderFragment;
    public String topTime;

    public SingleOrderAdapter(Context context, List<SingleOrderBean.DataBean> list, String strFrom, SingleOrderFragment singleOrderFragment) {
        this.context = context;
        this.list = list;
        this.strFrom = strFrom;
        this.singleOrderFragment = singleOrderFragment;
    }

    public void setOnSelectListListener(KeJieDingDanAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Any other viewType would return null, but getItemViewType only ever produces these two
        // codes.
        if (viewType == NOMAL_DATA) {
            viewHolder = new SingleOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_single_order, parent, false));
        } else if (viewType == EMPTY_DATA) {
            View v = LayoutInflater.from(context).inflate(R.layout.empty_layout1, parent, false);
            viewHolder = new EmptyViewHolder(v);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listeners below capture the bound position, so each click reads list at that index.
        if (holder instanceof SingleOrderHolder) {
            final SingleOrderHolder singleOrderHolder = (SingleOrderHolder) holder;
            singleOrderHolder.tvName.setText(list.get(position).getProductName());
            singleOrderHolder.tvOrderTime.setText(list.get(position).getStartTime() + " " + list.get(position).getHours());
            singleOrderHolder.tvOrderHour.setText(list.get(position).getSTime());
            singleOrderHolder.tvAddress.setText(list.get(position).getReceiverAddress());
            singleOrderHolder.tvMoneyNum.setText(list.get(position).getTotalPay());
            singleOrderHolder.tvRefuseOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_refuse_order(list.get(position).getId(), singleOrderHolder.tvRefuseOrder, position);
                }
            });
            singleOrderHolder.tvReceivingOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" is the accept request; refusing sends "2", but only after the
                    // confirmation dialog.
                    requestJieDan("1", list.get(position).getId(), singleOrderHolder.tvReceivingOrder, position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection callback is optional and fires before the detail screen opens.
                    if (onSelectListListener != null) {
                        onSelectListListener.onSelect();
                    }
                    // Guards list.get against a list that is empty at click time.
                    if (list.size() > 0) {
                        context.startActivity(new Intent(context, DingDanDetailActivity.class)
                                .putExtra("id", list.get(position).getId())
                                .putExtra("orderStatus", strFrom));
                    }
                }
            });
            //地图路线
            singleOrderHolder.ivOrderMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MapNavigationActivity.class)
                            .putExtra("latitude", list.get(position).getLatitude())//纬度
                            .putExtra("longitude", list.get(position).getLongitude()));//经度
                }
            });
        }
        //设置申请和立即呼叫按钮点击事件监听
        if (holder instanceof EmptyViewHolder) {
            // Stored in the field so the setUI methods can restyle this placeholder later.
            emptyViewHolder= (EmptyViewHolder) holder;
            emptyViewHolder.tv_shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (applyClickListener!=null && emptyViewHolder.tv_shenqing!=null){
                        // The button's current text, as last set by a setUI method, is the string
                        // applyClick receives, so the label chosen there decides what the listener
                        // is told.
                        String name = emptyViewHolder.tv_shenqing.getText().toString().trim();
                        applyClickListener.applyClick(name);
                    }
                }
            });
        }
    }

    private void requestJieDan(final String type, final String orderId, final TextView tv_jiedan, final int position) {
        // Disabled until the request ends so repeated taps send no duplicate requests; the onError
        // path and every onResponse branch enable it again.
        tv_jiedan.setEnabled(false);
        // TreeMap keeps keys in ascending order, so signAll receives them sorted; body is added
        // after the call, so its value is computed only over orderId, token, type and key.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        // With no stored token, an empty string is sent.
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("type", type);
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils.post().url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks call dissmissDialog before anything else.
                DialogUtils.dissmissDialog();
                tv_jiedan.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                DialogUtils.dissmissDialog();
                // Gson yields null for an empty response, and an unparsable body is treated the
                // same; both fall through to the network-error toast.
                BaseBean bean;
                try {
                    bean = new Gson().fromJson(response, BaseBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // Code "0" reloads through the fragment and, for an accept, shows the success
                // dialog; "-3" passes the context to removeToken; "-1" shows the server's message;
                // any other code falls through to the network-error toast.
                if (bean != null && "0".equals(bean.getCode())) {      //请求成功
                    singleOrderFragment.initLocationCityRequest();
                    if (type.equals("1")) {
                        dialog_receiving_order_success();
                    }
                } else if (bean != null && "-3".equals(bean.getCode())) {
                    App.getInstance().removeToken(context);
                } else if (bean != null && "-1".equals(bean.getCode())) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else {
                    ToastUtil.showLongToast(context.getString(R.string.network_error));
                }
                tv_jiedan.setEnabled(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item, the placeholder: 0 orders gives a count of
        // 1, while 3 orders gives 3.
        return (list == null || list.size() == 0) ? 1 : list.size();
    }

    //返回view类型
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since the list shows either all orders or the single
        // placeholder.
        if (list != null && list.size() != 0) {
            return NOMAL_DATA;
        } else {
            return EMPTY_DATA;
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated SingleOrderHolder_ViewBinding,
     * which assigns them directly, so they must not be private.
     */
    class SingleOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_new_img)
        ImageView ivNewImg;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_hour)
        TextView tvOrderHour;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_order_map)
        ImageView ivOrderMap;
        @BindView(R.id.tv_money_num)
        TextView tvMoneyNum;
        @BindView(R.id.tv_refuse_order)
        TextView tvRefuseOrder;
        @BindView(R.id.tv_receiving_order)
        TextView tvReceivingOrder;

        public SingleOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses plain findViewById, so an id missing from the layout leaves that field null.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{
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
    /**
     * Each setUI method changes only the views it names, so text and visibility it leaves out keep
     * whatever an earlier call set.
     */
    public void setUI1() {//设置第一个UI
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_empty_text.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_empty_up.setVisibility(View.GONE);
        emptyViewHolder.tv_empty_down.setVisibility(View.GONE);
        emptyViewHolder.tv_empty_text.setText("您还没有完成认证，暂不能接单！");
    }
    /**
     * Reverses setUI1: shows the two extra lines, hides the main text and relabels the button for
     * calling.
     */
    public void setUI2() {//设置第二个UI
        emptyViewHolder.tv_empty_up.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_empty_down.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_empty_text.setVisibility(View.GONE);
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_shenqing.setText("立即呼叫");
    }
    /**
     * Unlike setUI1, it leaves the visibility of the other three views untouched.
     */
    public void setUI3() {//设置第三个UI
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
        emptyViewHolder.tv_empty_text.setText("您还没有完成认证，暂不能接单！");
    }
    public void setUI4() {//设置第四个UI
        emptyViewHolder.tv_empty_text.setText("为确保您的账户安全，请先完成实名认证。");
        emptyViewHolder.tv_shenqing.setText("去认证");
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
    }
    /**
     * tag is appended directly to the message, so a null tag appends the text "null".
     */
    public void setUI5(String tag) {//设置第5个UI
        emptyViewHolder.tv_empty_text.setText("您还未评级，请联系我们的老师接单"+tag);
        emptyViewHolder.tv_shenqing.setText("立即呼叫");
    }
    public void setUI6(String tag) {//设置第6个UI
        emptyViewHolder.tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单"+tag);
        emptyViewHolder.tv_shenqing.setText("立即呼叫");
    }
    /**
     * Reuses setUI10's text and label and also makes the button visible, giving the same result as
     * setUI13.
     */
    public void setUI7() {//设置第7个UI
        setUI10();//基础样式
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
    }
    /**
     * Same text as setUI5 with the button hidden; setUI9 does the same for setUI6.
     */
    public void setUI8(String tag) {//设置第8个UI
        setUI5(tag);
        emptyViewHolder.tv_shenqing.setVisibility(View.GONE);
    }
    public void setUI9(String tag) {//设置第9个UI
        setUI6(tag);
        emptyViewHolder.tv_shenqing.setVisibility(View.GONE);
    }
    public void setUI10() {//设置第10个UI
        emptyViewHolder.tv_empty_text.setText("抢单成功,请拨打00000或等待我们的老师联系您");
        emptyViewHolder.tv_shenqing.setText("立即呼叫");
    }
    /**
     * Unlike setUI8, it also clears the button text, so a button made visible later shows no label
     * until another setUI call sets one.
     */
    public void setUI11(String tag) {//设置第11个UI
        emptyViewHolder.tv_empty_text.setText("您还未评级，请联系我们的老师接单"+tag);
        emptyViewHolder.tv_shenqing.setText("");
        emptyViewHolder.tv_shenqing.setVisibility(View.GONE);
    }
    public void setUI12(String tag) {//设置第12个UI
        emptyViewHolder.tv_empty_text.setText("您还没有产品管家，请联系我们的老师接单"+tag);
        emptyViewHolder.tv_shenqing.setText("");
        emptyViewHolder.tv_shenqing.setVisibility(View.GONE);
    }
    public void setUI13() {//设置第13个UI
        emptyViewHolder.tv_empty_text.setText("抢单成功,请拨打00000或等待我们的老师联系您");
        emptyViewHolder.tv_shenqing.setText("立即呼叫");
        emptyViewHolder.tv_shenqing.setVisibility(View.VISIBLE);
    }
    /**设置监听,申请认证和立即呼叫监听*/
    public void setApplyClickListener(ApplyClickListener applyClickListener1) {
        applyClickListener = applyClickListener1;
    }
    /**申请认证和立即呼叫监听*/
    public interface ApplyClickListener{
        void applyClick(String str);
    }

    /**
     * Only the confirm button sends the refuse request, as type "2"; cancel just closes the
     * dialog.
     */
    private void dialog_refuse_order(final String orderId, final TextView tv_jiedan, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_refuse_order, null);
        TextView tv_ok_order = (TextView) view.findViewById(R.id.tv_ok_order);
        TextView tv_esc_order = (TextView) view.findViewById(R.id.tv_esc_order);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // show() must come before the content is replaced, because AlertDialog installs its own
        // layout when first shown and would override a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//清空背景图片
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full-screen size together with the transparent background lets the custom layout fill
        // the screen without the default dialog frame.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        tv_esc_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_jiedan is the refuse button here, so it is the button disabled during the
                // request.
                requestJieDan("2", orderId, tv_jiedan, position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown only after a successful accept; it closes itself 3000 ms later.
     */
    private void dialog_receiving_order_success() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_receiving_order_success, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//清空背景图片
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismiss when the dialog is already closed or its window has lost its
                // token, for example after the activity is gone, where dismissing would fail.
                if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) {
                    dialog.dismiss();
                }

            }
        }, 3000);
    }

    /**
     * A no-argument selection callback; the adapter's own listener field is typed with
     * KeJieDingDanAdapter's interface of the same name.
     */
    public interface onSelectListListener {
        void onSelect();
    }
}
