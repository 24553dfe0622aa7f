/*
 * Shows a list of orders in a RecyclerView, one row per list entry, with name, price, address and
 * buttons to view details or to grab the order. Tapping a row or its details button opens the
 * order detail screen; a row tap first notifies an optional listener. Grabbing posts a request
 * built from stored preferences. The server's reply becomes a toast, a token removal or a shared
 * dialog. That one dialog is built in the constructor and reused, and its confirm button picks its
 * action from the label that requestJieDan last set on it.
 */
package com.galvenix.servicepersonnel.ui.adapter.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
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
 * @类描述：订单列表适配器
 */

public class AllOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private Dialog dialog;
    /**
     * Views of the shared dialog; requestJieDan sets the title and confirm label before showing
     * it.
     */
    private TextView tv_title_dialog,tv_close,tv_ok;
    private onSelectListListener onSelectListListener;//回调接口
    /**
     * Phone number taken from the last grab reply; the confirm button reads it when placing a
     * call.
     */
    private String tel_phone;
    /**
     * Passed to the detail screen as its orderStatus extra.
     */
    private String strFrom;
    private List<JieDingDanBean.DataBean.ListBean> list;

    public AllOrderAdapter(Context context, List<JieDingDanBean.DataBean.ListBean> list, String strFrom) {
        this.context=context;
        this.list=list;
        this.strFrom = strFrom;
        // The dialog is created once here, so the grab reply for every row reuses the same
        // instance.
        dialog = CutormDialog.showJieDanDingDanDialog(context);
        tv_title_dialog = (TextView) dialog.findViewById(R.id.tv_title);
        tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The action follows the current label: the call label dials tel_phone, the other
                // label opens the certification screen, and any other text only closes the dialog.
                String name = tv_ok.getText().toString().trim();
                Intent intent = null;
                switch (name) {
                    case "立即呼叫":
                        callPhone(tel_phone);
                        break;
                    case "去认证":
                        intent = new Intent(context, AuthentificationNewActivity.class);
                        break;
                }
                if (intent!=null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void callPhone(String phone) {
        // ACTION_CALL places the call right away rather than opening the dialer; the annotation
        // only silences lint's permission check for it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    //回调接口
    public interface onSelectListListener {
        /**
         * Called on a row tap before the detail screen opens; it takes no arguments, so it carries
         * no row data.
         */
        void onSelect();
    }

    public void setOnSelectListListener(AllOrderAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    @Override
    public AllOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_order,parent,false);
        AllOrderItemHolder holder = new AllOrderItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((AllOrderItemHolder)holder).tvName.setText(list.get(position).productName);
        ((AllOrderItemHolder)holder).tvAddress.setText(list.get(position).receiverAddress);
        // Type 3 shows a range: nowPrice 100 and intervalPrice 200 give "100-200元"; any other type
        // shows nowPrice unchanged.
        if(list.get(position).linedType.equals("3")){
            ((AllOrderItemHolder)holder).tvOrderPrice.setText(list.get(position).nowPrice+"-"+list.get(position).intervalPrice+"元");
        }else{
            ((AllOrderItemHolder)holder).tvOrderPrice.setText(list.get(position).nowPrice);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelectListListener!=null){
                    onSelectListListener.onSelect();
                }
                // The detail screen gets the order id, strFrom as orderStatus, and the stored
                // conratorStatus, or an empty string if none is stored.
                if (list.size() > 0)
                    context.startActivity(new Intent(context,DingDanDetailActivity.class).putExtra("id",list.get(position).id).putExtra("orderStatus",strFrom).putExtra("conratorStatus", PreferencesHelper.getString("conratorStatus","")));
            }
        });

        ((AllOrderItemHolder)holder).tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen as a row tap, but the listener is not notified from
                // here.
                context.startActivity(new Intent(context,DingDanDetailActivity.class).putExtra("id",list.get(position).id).putExtra("orderStatus",strFrom).putExtra("conratorStatus", PreferencesHelper.getString("conratorStatus", "")));
            }
        });

        ((AllOrderItemHolder)holder).tvGrabSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored token the user is sent to login and no request is made.
                if (StringUtils.isEmpty(PreferencesHelper.getString("token",""))){
                    NewLoginActivity.jumptoLoginActivity(context);
                } else {
                    requestJieDan(list.get(position).id, ((AllOrderItemHolder) holder).tvGrabSingle);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
       // A null or empty list yields 0 rows.
       return list == null || list.size() == 0 ? 0 : list.size();
    }

    class AllOrderItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_new_img)
        ImageView ivNewImg;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_view_details)
        TextView tvViewDetails;
        @BindView(R.id.tv_grab_single)
        TextView tvGrabSingle;
        public AllOrderItemHolder(View itemView) {
            super(itemView);
            // Fills the six annotated fields through the generated binding class, which throws if
            // any of those views is missing.
            ButterKnife.bind(this,itemView);
        }
    }

    private void requestJieDan(String orderId, final TextView tv_grab_single){
        // The button stays disabled until a reply or an error arrives, so repeat taps cannot send
        // a second request while one is pending.
        tv_grab_single.setEnabled(false);
        // TreeMap keeps its keys sorted, so signAll receives the five entries in key order; body
        // is added only after it is computed, so it is not among them.
        Map<String, String> params = new TreeMap<>();
        params.put("orderId", orderId);
        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("type", "2");
        params.put("conratorStatus", PreferencesHelper.getString("conratorStatus", ""));
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils
                .post()
                .url("https://erp.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both outcomes re-enable the button; an error shows nothing else.
                        DialogUtils.dissmissDialog();
                        tv_grab_single.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DialogUtils.dissmissDialog();
                        tv_grab_single.setEnabled(true);
                        BaseBean bean;
                        try {
                            bean = new Gson().fromJson(response, BaseBean.class);
                        } catch (JsonParseException e) {
                            bean = null;
                        }
                        // A reply that fails to parse leaves bean null and is dropped without any
                        // message.
                        if (bean == null) {
                            return;
                        }
                        if (bean != null && bean.getCode().equals("0")) {
                            if (!StringUtils.isEmpty(bean.getMsg())) {
                                // With a stored conratorStatus of 1 the message is only toasted;
                                // otherwise the dialog opens only if the message contains #tel,
                                // and any other message is not shown.
                                if (PreferencesHelper.getString("conratorStatus", "").equals("1")) {
                                    ToastUtil.showShortToast(bean.getMsg());
                                } else {
                                    if (bean.getMsg().contains("#tel")) {
                                        // The -1 limit keeps empty trailing parts, and the
                                        // contains check ensures at least two parts, so tag[1]
                                        // exists. "Go#tel123#telOk" gives [Go, 123, Ok], so
                                        // tel_phone is 123 and the title reads Go123Ok; with one
                                        // marker the title is tag[0] plus tag[1], and any parts
                                        // after tag[2] are left out.
                                        String[] tag = bean.getMsg().split("#tel", -1);
                                        tel_phone = tag[1];
                                        tv_title_dialog.setText(tag[0] + tag[1] + (tag.length > 2 ? tag[2] : ""));
                                        // Setting this label is what makes the confirm button dial
                                        // tel_phone.
                                        tv_ok.setText("立即呼叫");
                                        dialog.show();
                                    }
                                }
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") ||bean.getCode().equals("3") ) {
                            App.getInstance().removeToken(context);
                        } else {
                            // Any code other than 0, -1, -3 and 3 shows a generic error string.
                            ToastUtil.showShortToast(context.getString(R.string.request_other_error));
                        }
                    }
                });
    }
}
