/*
 * Shows a list of records, each carrying a service labour fee, as cards in a RecyclerView and lets
 * the user act on each card. onBindViewHolder fills a card from the item at its position and
 * decides from the item's state and qufen whether the bottom action bar shows. It also wires the
 * card's click handlers: a phone call, a customer-info screen, a state explanation popup driven by
 * the TYPE table, a confirm request, and a correction dialog built by showDialog. Both network
 * actions post signed parameters and, when the reply code is "0", change the item's state in the
 * shared list and refresh the whole adapter.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.GonZiWeiFaBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.activity.KeHuMessageActivity;
import com.galvenix.servicepersonnel.ui.view.AddPopWindow;
import com.galvenix.servicepersonnel.ui.view.CutormDialog;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class GonZiWeiFaFaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives a no-argument callback whenever a card body is tapped. It may stay null, and every
     * call site checks for that.
     */
    private onSelectListListener onSelectListListener;

    public void setOnSelectListListener(GonZiWeiFaFaAdapter.onSelectListListener onSelectListListener) {
        this.onSelectListListener = onSelectListListener;
    }

    /**
     * Holds the correction dialog most recently opened by showDialog. Its network callbacks
     * dismiss whatever dialog this field refers to when they run.
     */
    private Dialog dialog;
    private Context context;
    /**
     * Backing list, shared with the caller rather than copied. The network callbacks change item
     * state in it directly and then call notifyDataSetChanged.
     */
    private List<GonZiWeiFaBean.DataBean.ListBean> list;
    private OnItemClickListener onItemClickListener;
    private AddPopWindow addPopWindow;

    /**
     * context must be an Activity, because the popup is built from it by a cast that throws
     * ClassCastException for any other Context. The one popup is created here and reused by every
     * card.
     */
    public GonZiWeiFaFaAdapter(Context context, List<GonZiWeiFaBean.DataBean.ListBean> list) {

        this.context = context;
        this.list = list;
        addPopWindow = new AddPopWindow((Activity) context);
    }

    @Override
    public CourseListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false lets the row get its layout params from the
        // RecyclerView without being added to it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gonzi_weifa, parent, false);
        CourseListHolder holder = new CourseListHolder(view);
        return holder;
    }


    /**
     * Holders are recycled, so every view whose content depends on the item is reset here before
     * being set. The click handlers capture position and call list.get(position) when tapped, so
     * they act on whatever item is at that index at tap time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((CourseListHolder) holder).tvType.setText(list.get(position).getServeType());
        ((CourseListHolder) holder).tvState.setText(list.get(position).getState());
        ((CourseListHolder) holder).tvTime.setText(list.get(position).getWorkStartTime() + "至" + list.get(position).getWorkEndTime());

        ((CourseListHolder) holder).tv_cateType.setText("");
        ((CourseListHolder) holder).tvAddress.setText("");
        // Picks the label and value by cateType. For "1" the label is set and the value is the
        // work total. For "2" the value is the attendance days plus a unit, so 12 shows as "12天".
        // Any other value, or an empty one, leaves both blank after the reset above.
        if (!StringUtils.isEmpty(list.get(position).getCateType())) {
            if (list.get(position).getCateType().equals("1")) {
                ((CourseListHolder) holder).tv_cateType.setText("工作总量");
                ((CourseListHolder) holder).tvAddress.setText(list.get(position).getWorkTotal());
            } else if (list.get(position).getCateType().equals("2")) {
                ((CourseListHolder) holder).tv_cateType.setText("出勤天数");
                ((CourseListHolder) holder).tvAddress.setText(list.get(position).getAttendanceDays() + "天");
            }
        }

        ((CourseListHolder) holder).tv_custom_name.setText(list.get(position).getAddress());

        ((CourseListHolder) holder).tv_gonzi.setText(list.get(position).getServiceLabourFee() + "元");
        ((CourseListHolder) holder).tv_guanjia_phone.setText(list.get(position).getMarketingPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListListener != null)
                    onSelectListListener.onSelect();
            }
        });
        ((CourseListHolder) holder).iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before dialling.
                MobclickAgent.onEvent(context,"housekeeper_btn");
                callPhone(list.get(position).getMarketingPhone());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListListener != null)
                    onSelectListListener.onSelect();
            }
        });
        ((CourseListHolder) holder).re_bottom.setVisibility(View.VISIBLE);
        // The bar is visible by default. A non-empty state keeps it only when the state equals
        // "待确认" and hides it otherwise; for example, "审核中" hides it. An empty state leaves it
        // visible.
        if (!StringUtils.isEmpty(list.get(position).getState()) ) {
            if(list.get(position).getState().equals("待确认"))
                ((CourseListHolder) holder).re_bottom.setVisibility(View.VISIBLE);
            else
                ((CourseListHolder) holder).re_bottom.setVisibility(View.GONE);
            ((CourseListHolder) holder).btn_kehu.setVisibility(View.VISIBLE);
        }

        // Checked after the state, so a qufen of "guanjiahui" hides the bar even when the state
        // would show it.
        if (!StringUtils.isEmpty(list.get(position).getQufen()) ) {
            if(list.get(position).getQufen().equals("guanjiahui"))
                ((CourseListHolder) holder).re_bottom.setVisibility(View.GONE);

        }

        ((CourseListHolder) holder).btn_kehu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"customer_info_btn1");
                context.startActivity(new Intent(context, KeHuMessageActivity.class).putExtra("url", list.get(position).getCustomerUrl()));
            }
        });
        ((CourseListHolder) holder).ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup text comes from the TYPE entry whose name equals the item's state. If
                // no entry matches, the popup keeps whatever text it last showed.
                for (TYPE type : TYPE.values()) {
                    if (type.name.equals(list.get(position).getState())) {
                        addPopWindow.tv_content.setText(type.content);
                        addPopWindow.tv_content.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Places the popup at the tapped view's screen coordinates, 80 pixels lower.
                addPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] +80);
            }
        });


        ((CourseListHolder) holder).btn_jiuzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(list.get(position).getId(), position);

            }
        });
        ((CourseListHolder) holder).btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TreeMap keeps the keys sorted, so the parameters have a fixed order when they
                // are signed and sent.
                Map<String, String> params = new TreeMap<String, String>();
                params.put("token", PreferencesHelper.getString("token",""));
                params.put("key", "YOUR_API_KEY");
                params.put("state", "8");
                params.put("id", list.get(position).getId());

                // The signature is computed over the entries added so far, so it must be added
                // after all of them. Any parameter put after this line would not be covered by it.
                params.put("body", HttpConnect.signAll(params, context));
                OkHttpUtils.post()
                        .url("https://erp.example/jzjyNewApi/api/recoverySalary/salary")
                        .params(params).build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                ToastUtil.showLongToast(context.getString(R.string.network_error));

                            }

                            @Override
                            public void onResponse(String s, int id) {
                                // Only a reply code of "0" changes anything. The item's state
                                // becomes "待提交" locally, with no refetch, and the adapter redraws
                                // every card. A null parse result skips this step.
                                BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                                if (bean != null)
                                    if (bean.getCode().equals("0")) {
                                        if (bean.getCode().equals("0")) {
                                            list.get(position).setState("待提交");
                                            notifyDataSetChanged();
                                            ToastUtil.showLongToast("提交成功");
                                        } else {
                                            ToastUtil.showLongToast("提交失败，请稍后再试");
                                        }
                                    }

                                // The reply is also passed to JsonHelper.doResult. Its success
                                // callback is empty, so any effect comes from doResult itself.
                                new JsonHelper<BaseBean>() {
                                    @Override
                                    public void success(BaseBean entity) {

                                    }
                                }.doResult(context, s);
                            }
                        });
            }
        });
    }

    /**
     * Opens a dialog sized to the full screen. The user picks one or more reasons and may add free
     * text, and the choice is sent as a correction for the item with this id. position is used
     * only to update the local list on success.
     */
    private void showDialog(String id, int position) {
        dialog = CutormDialog.createJiuZhengDialog(context, ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        dialog.show();

        TextView tv_gonzuo = (TextView) dialog.findViewById(R.id.tv_gonzuo);
        TextView tv_tianshu = (TextView) dialog.findViewById(R.id.tv_tianshu);
        TextView tv_zongliang = (TextView) dialog.findViewById(R.id.tv_zongliang);
        final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);

        Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);

        // Each of the three reason views toggles its selected state on every tap. The selected
        // flag is all that the OK handler reads.
        tv_gonzuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_gonzuo.setSelected(!tv_gonzuo.isSelected());
            }
        });
        tv_tianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tianshu.setSelected(!tv_tianshu.isSelected());
            }
        });
        tv_zongliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_zongliang.setSelected(!tv_zongliang.isSelected());
            }
        });


        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled as soon as it is tapped so repeated taps cannot send
                // duplicate requests. Every later path turns it back on.
                bt_ok.setClickable(false);
                bt_ok.setEnabled(false);
                DialogUtils.showLoadingDialog(context, "正在提交...");
                // Selected reasons are joined in a fixed order, each followed by a comma.
                StringBuilder sb = new StringBuilder();
                if (tv_gonzuo.isSelected()) {
                    sb.append(tv_gonzuo.getText().toString() + ",");
                }
                if (tv_tianshu.isSelected()) {
                    sb.append(tv_tianshu.getText().toString() + ",");
                }
                if (tv_zongliang.isSelected()) {
                    sb.append(tv_zongliang.getText().toString() + ",");
                }
                // If no reason is selected, the code restores the button, closes the loading
                // dialog and prompts for a reason. Free text alone is not enough to submit.
                if (sb.length() <= 0) {
                    bt_ok.setClickable(true);
                    bt_ok.setEnabled(true);
                    DialogUtils.dissmissDialog();
                    ToastUtil.showLongToast("请选择原因");
                } else {
                    // Trimmed free text is appended only if it is non-empty.
                    if (!StringUtils.isEmpty(et_content.getText().toString().trim())) {
                        sb.append(et_content.getText().toString().trim() + ",");
                    }
                    // Drops the final trailing comma. For example, if the first and third reasons
                    // are selected with text "X", the result is their two labels and X, separated
                    // by commas.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    Map<String, String> params = new TreeMap<String, String>();
                    params.put("token", PreferencesHelper.getString("token",""));
                    params.put("key", "YOUR_API_KEY");
                    // Sent with state "11" and the joined reasons as errorInformation. body is
                    // signed last, as in the confirm request.
                    params.put("state", "11");
                    params.put("errorInformation", sb.toString());
                    params.put("id", id);
                    params.put("body", HttpConnect.signAll(params, context));
                    OkHttpUtils.post()
                            .url("https://erp.example/apidisp/toWorker/dispatcher?")
                            .params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    // On a network error the button is re-enabled and both dialogs
                                    // close, so the user must reopen the dialog to retry.
                                    bt_ok.setClickable(true);
                                    bt_ok.setEnabled(true);
                                    DialogUtils.dissmissDialog();
                                    dialog.dismiss();
                                    ToastUtil.showLongToast(context.getString(R.string.network_error));

                                }

                                @Override
                                public void onResponse(String s, int id) {
                                    // The dialogs close inside the success callback. On code "0"
                                    // the item's state becomes "纠错中" locally; any other code only
                                    // shows the failure message.
                                    new JsonHelper<BaseBean>() {
                                        @Override
                                        public void success(BaseBean entity) {
                                            bt_ok.setClickable(true);
                                            bt_ok.setEnabled(true);
                                            DialogUtils.dissmissDialog();
                                            dialog.dismiss();
                                            if (entity.getCode().equals("0")) {
                                                list.get(position).setState("纠错中");
                                                notifyDataSetChanged();
                                                ToastUtil.showLongToast("提交成功");
                                            } else {
                                                ToastUtil.showLongToast("提交失败，请稍后再试");
                                            }
                                        }
                                    }.doResult(context, s);

                                }
                            });
                }
            }
        });

    }

    /**
     * The call starts only if CALL_PHONE is already granted. Otherwise nothing happens, because
     * permission is not requested here.
     */
    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the adapter can be built before data arrives.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    /**
     * Table of the display states. name is compared with the item's state string, index is a code
     * string, and content is the explanation text shown in the state popup.
     */
    public enum TYPE {

        SHENHEZHONG("待确认", "1", "销售老师已做服务费,需要您或学校老师确认"),
        SHENHETONGGUO("纠错中", "2", "您的意见已反馈给销售老师,请耐心等待"),
        BOHUI("待提交", "3", "销售老师准备把服务费提交到财务审核"),
        FAFANGZHONG("审核中", "4", "服务费已提交，财务在审核"),
        YIFAFANG("审核通过", "5", "财务已经通过审核"),
        FAFANGSHIBAI("驳回", "6", "财务审核未通过，销售老师需做修改"),
        DAITIJIAO("转入中", "7", "财务审核通过，正在转账中"),
        DAITIJIAIO("已转入", "8", "服务费已转入到您的账号中，可进行提现"),
        DAITONGGUO("待通过", "10", "结算中心正在审核中");


        public String name;
        public String index;
        public String content;

        TYPE(String name, String index, String content) {
            this.name = name;
            this.index = index;
            this.content = content;
        }
    }

    /**
     * Stores the listener for later use. Card taps go to onSelectListListener, not to this one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Row holder. ButterKnife.bind fills the annotated fields through the generated binding class,
     * so each field is non-null only after the constructor runs.
     */
    class CourseListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_custom_name)
        TextView tv_custom_name;
        @BindView(R.id.tv_gonzi)
        TextView tv_gonzi;
        @BindView(R.id.tv_guanjia_phone)
        TextView tv_guanjia_phone;
        @BindView(R.id.tv_cateType)
        TextView tv_cateType;
        @BindView(R.id.ll_state)
        LinearLayout ll_state;
        @BindView(R.id.iv_phone)
        ImageView iv_phone;
        @BindView(R.id.re_bottom)
        RelativeLayout re_bottom;
        @BindView(R.id.btn_kehu)
        Button btn_kehu;
        @BindView(R.id.btn_jiuzheng)
        Button btn_jiuzheng;
        @BindView(R.id.btn_ok)
        Button btn_ok;

        public CourseListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row-tap callback. It carries no position, so it cannot tell the receiver which card was
     * tapped.
     */
    public interface onSelectListListener {
        void onSelect();
    }
}
