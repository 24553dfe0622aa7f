/*
 * Shows one row per day of clock records in a RecyclerView: month, day, weekday, sign-in and
 * sign-out times, and the first remark of each. From each record, the record mode and the order
 * status passed in, onBindViewHolder decides whether the two edit buttons appear. Tapping one
 * opens dialog_update_punch_time, whose picker reports to onSelected, which stores the chosen time
 * in the shared clockTime field. Confirming calls updateOrderClock, which posts the signed request
 * and, on success, closes the dialog and posts a PunchClockEvent on EventBus. Tapping a remark
 * area opens dialog_select_remark, which lists every remark through one of two remark adapters.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.PunchClockEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.PunchClockBean;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.PunchClockActivity;
import com.galvenix.servicepersonnel.ui.view.PickTimeView;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.TimeUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is itself the picker listener, so every correction dialog it opens reports back to
 * onSelected.
 */
public class PunchClockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PickTimeView.onSelectedChangeListener {
    private Context context;
    private List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean> list;
    /**
     * Time-of-day half of the corrected timestamp. It starts from TimeUtils.getNowTime() and is
     * replaced only in onSelected, so a correction confirmed without moving the picker sends
     * whatever value was stored last, even one picked in an earlier dialog.
     */
    private String clockTime = TimeUtils.getNowTime();
    private String personId = "";
    private String orderId = "";
    /**
     * "punchcard" turns on the date rule for the first row; any other value makes the edit buttons
     * depend on status.
     */
    private String record = "";
    /**
     * When record is not "punchcard", a status of "9" or "12" hides every edit button.
     */
    private String status = "";
    /**
     * Picker of the most recently opened correction dialog; onSelected ignores callbacks from any
     * other picker.
     */
    private PickTimeView pickTime;
    /**
     * Assigned before the listener is registered, so it is set for any callback the picker makes.
     */
    SimpleDateFormat sdfTime;
    /**
     * Kept as fields, but both are rebuilt each time a remark dialog opens.
     */
    private RemarkListAdapter adapterSignIn;
    private RemarkSignOutListAdapter adapterSignOut;

    /**
     * Stores the caller's list itself, not a copy, so the caller's later changes show once a
     * notify method is called.
     */
    public PunchClockAdapter(Context context, List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean> list, String personId, String orderId, String record, String status) {
        this.context = context;
        this.list = list;
        this.personId = personId;
        this.orderId = orderId;
        this.record = record;
        this.status = status;
    }

    @Override
    public PunchClockListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, because RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_punch_clock, parent, false);
        PunchClockListHolder holder = new PunchClockListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean bean = list.get(position);
        // nowDay must have at least three '/'-separated parts; for a yyyy/MM/dd value, index 1
        // gives the month and index 2 the day.
        String[] dateTime = bean.getNowDay().split("/");
        ((PunchClockListHolder) holder).tvPunchItemMonth.setText(dateTime[1]);
        ((PunchClockListHolder) holder).tvPunchItemDay.setText(dateTime[2]);
        ((PunchClockListHolder) holder).tvPunchItemWeek.setText(bean.getWeekDays());
        // The first row gets a different line image from all later rows.
        if (position == 0) {
            ((PunchClockListHolder) holder).ivPunchItemLine.setImageResource(R.mipmap.punch_top_line);
        } else {
            ((PunchClockListHolder) holder).ivPunchItemLine.setImageResource(R.mipmap.punch_other_line);
        }
        // substring(11, 19) takes the HH:mm:ss part of a clockTime laid out as a 10-character
        // date, a space and the time. So clockTime must be at least 19 characters long.
        if (bean.getUpClock() != null) {
            ((PunchClockListHolder) holder).tvSignInTime.setTextColor(context.getResources().getColor(R.color.gray_dark));
            ((PunchClockListHolder) holder).tvSignInTime.setText(bean.getUpClock().getClockTime().substring(11, 19));

            // Only the first remark is previewed; identity 1 gets the self label and any other
            // value the customer label. The empty-text branch clears text left over from a
            // recycled row.
            if (bean.getUpClock().getCrLists() != null && bean.getUpClock().getCrLists().size() > 0) {
                if (bean.getUpClock().getCrLists().get(0).getIdentity() == 1) {
                    ((PunchClockListHolder) holder).tvSignInRemarkContent.setText("【我：" + bean.getUpClock().getCrLists().get(0).getRemark() + "】");
                } else {
                    ((PunchClockListHolder) holder).tvSignInRemarkContent.setText("【客户：" + bean.getUpClock().getCrLists().get(0).getRemark() + "】");
                }
            } else {
                ((PunchClockListHolder) holder).tvSignInRemarkContent.setText("");
            }

            // For an existing sign-in, the edit button shows only when verifyStatus is 3 and
            // either record is "punchcard" or status is neither "9" nor "12". Every branch sets
            // the visibility, so a recycled holder never keeps a stale state.
            if (bean.getUpClock().getVerifyStatus() == 3) {
                if (record.equals("punchcard")) {
                    ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.GONE);
            }
        } else {
            ((PunchClockListHolder) holder).tvSignInTime.setTextColor(context.getResources().getColor(R.color.base_color));
            ((PunchClockListHolder) holder).tvSignInTime.setText("未打卡");
            ((PunchClockListHolder) holder).tvSignInRemarkContent.setText("");

            // With no sign-in, the first row in punchcard mode hides the button when
            // TimeUtils.getNowDate() equals PunchClockActivity.strDateNow and shows it otherwise.
            // Later rows show it in punchcard mode. Outside that mode, status "9" or "12" hides it
            // on any row.
            if (position == 0) {
                if (record.equals("punchcard")) {
                    if (TimeUtils.getNowDate().equals(PunchClockActivity.strDateNow)) {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (record.equals("punchcard")) {
                    ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tvPunchItemUpdate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        ((PunchClockListHolder) holder).llSignInRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is captured per bind and the listener is replaced each time, so a recycled
                // row always opens the remarks of the day it now shows.
                dialog_select_remark(bean, "signIn");
            }
        });
        // Sign-out mirrors sign-in, using downClock and tv_sign_out_update with the same
        // substring, remark and visibility rules.
        if (bean.getDownClock() != null) {
            ((PunchClockListHolder) holder).tvSignOutTime.setTextColor(context.getResources().getColor(R.color.gray_dark));
            ((PunchClockListHolder) holder).tvSignOutTime.setText(bean.getDownClock().getClockTime().substring(11, 19));

            if (bean.getDownClock().getCrLists() != null && bean.getDownClock().getCrLists().size() > 0) {
                if (bean.getDownClock().getCrLists().get(0).getIdentity() == 1) {
                    ((PunchClockListHolder) holder).tvSignOutRemarkContent.setText("【我：" + bean.getDownClock().getCrLists().get(0).getRemark() + "】");
                } else {
                    ((PunchClockListHolder) holder).tvSignOutRemarkContent.setText("【客户：" + bean.getDownClock().getCrLists().get(0).getRemark() + "】");
                }
            } else {
                ((PunchClockListHolder) holder).tvSignOutRemarkContent.setText("");
            }
            if (bean.getDownClock().getVerifyStatus() == 3) {
                if (record.equals("punchcard")) {
                    ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.GONE);
            }
        } else {
            ((PunchClockListHolder) holder).tvSignOutTime.setTextColor(context.getResources().getColor(R.color.base_color));
            ((PunchClockListHolder) holder).tvSignOutTime.setText("未打卡");
            ((PunchClockListHolder) holder).tvSignOutRemarkContent.setText("");
            if (position == 0) {
                if (record.equals("punchcard")) {
                    if (TimeUtils.getNowDate().equals(PunchClockActivity.strDateNow)) {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (record.equals("punchcard")) {
                    ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                } else {
                    if (status.equals("9") || status.equals("12")) {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.GONE);
                    } else {
                        ((PunchClockListHolder) holder).tv_sign_out_update.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        ((PunchClockListHolder) holder).llSignOutRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged for the sign-out remark tap only, not for sign-in.
                MobclickAgent.onEvent(context, "view_sign_note_btn");
                dialog_select_remark(bean, "signOut");
            }
        });

        ((PunchClockListHolder) holder).tvPunchItemUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "sign_edit_btn");
                // Maps the row state to clockType: an existing sign-in is "1" and carries its
                // record id, a missing one is "3" with an empty id. For a record whose
                // verifyStatus is not 3, nothing happens, which matches the hidden button.
                if (bean.getUpClock() != null) {
                    if (bean.getUpClock().getVerifyStatus() == 3) {
                        dialog_update_punch_time("1", bean.getNowDay(), bean.getUpClock().getId());
                    }
                } else {
                    dialog_update_punch_time("3", bean.getNowDay(), "");
                }
            }
        });

        ((PunchClockListHolder) holder).tv_sign_out_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "sign_edit_btn");
                // Same mapping for sign-out: "2" with the record id, or "4" with an empty id.
                if (bean.getDownClock() != null) {
                    if (bean.getDownClock().getVerifyStatus() == 3) {
                        dialog_update_punch_time("2", bean.getNowDay(), bean.getDownClock().getId());
                    }
                } else {
                    dialog_update_punch_time("4", bean.getNowDay(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return list != null && list.size() != 0 ? list.size() : 0;
    }

    public class PunchClockListHolder extends RecyclerView.ViewHolder {
        PunchClockListHolder(View view) {
            super(view);
            // Fills the @BindView fields below from the row view, through the matching binding
            // class.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_punch_item_month)
        TextView tvPunchItemMonth;
        @BindView(R.id.tv_punch_item_day)
        TextView tvPunchItemDay;
        @BindView(R.id.tv_punch_item_week)
        TextView tvPunchItemWeek;
        @BindView(R.id.iv_punch_item_line)
        ImageView ivPunchItemLine;
        @BindView(R.id.tv_sign_in_time)
        TextView tvSignInTime;
        @BindView(R.id.tv_punch_item_update)
        TextView tvPunchItemUpdate;
        @BindView(R.id.tv_sign_in_remark_content)
        TextView tvSignInRemarkContent;
        @BindView(R.id.ll_sign_in_remark)
        LinearLayout llSignInRemark;
        @BindView(R.id.tv_sign_out_time)
        TextView tvSignOutTime;
        @BindView(R.id.tv_sign_out_update)
        TextView tv_sign_out_update;
        @BindView(R.id.tv_sign_out_remark_content)
        TextView tvSignOutRemarkContent;
        @BindView(R.id.ll_sign_out_remark)
        LinearLayout llSignOutRemark;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

    }


    /**
     * Builds a full-screen correction dialog. clockType "1" or "3" gets the sign-in title and
     * anything else the sign-out title. The picker and its formatter go into fields so onSelected
     * can write clockTime. The confirm button passes the typed reason, this row's day and the
     * record id to updateOrderClock, which closes the dialog only on success.
     */
    private void dialog_update_punch_time(String clockType, String dayNow, String id) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_punch_time, null);
        TextView tv_update_title = view.findViewById(R.id.tv_update_title);
        if (clockType.equals("3") || clockType.equals("1")) {
            tv_update_title.setText("修改签到时间");
        } else {
            tv_update_title.setText("修改签退时间");
        }
        pickTime = view.findViewById(R.id.pickTime);
        final EditText et_update_cause = view.findViewById(R.id.et_update_cause);
        TextView tv_update_cancle = view.findViewById(R.id.tv_update_cancle);
        TextView tv_update_true = view.findViewById(R.id.tv_update_true);

        pickTime.setViewType(2);
        // Yields hours and minutes only; onSelected appends ":00" for the seconds.
        sdfTime = new SimpleDateFormat("HH:mm");
        pickTime.setOnSelectedChangeListener(this);

        Dialog dialog = new AlertDialog.Builder(context).create();
        // show() runs before setContentView so the custom view replaces the content AlertDialog
        // installs when shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // Clearing this flag lets the reason EditText raise the soft keyboard inside the
        // AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tv_update_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_update_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOrderClock(clockType, et_update_cause.getText().toString(), dayNow, dialog, id);
            }
        });
    }

    @Override
    public void onSelected(PickTimeView view, long timeMillis) {
        // The identity check drops callbacks from pickers of earlier dialogs. Example: picking
        // 08:30 sets clockTime to 08:30:00.
        if (view == pickTime) {
            clockTime = sdfTime.format(timeMillis) + ":00";
        }
    }

    /*修改打卡记录*/
    private void updateOrderClock(String clockType, String recordRemark, String dayNow, Dialog dialog, String id) {
        // An empty reason only shows a toast and leaves the dialog open; nothing is sent.
        if (StringUtils.isEmpty(recordRemark)) {
            ToastUtil.showShortToast("请输入修改原因！");
        } else {
            // The TreeMap keeps the keys in sorted order when signAll reads them.
            Map<String, String> params = new TreeMap<>();
            params.put("perId", personId);
            params.put("clockType", clockType);
            params.put("recordRemark", recordRemark);
            // Example: a dayNow of yyyy/MM/dd with clockTime 08:30:00 is sent as yyyy-MM-dd
            // 08:30:00.
            params.put("clockTime", dayNow.replace("/", "-") + " " + clockTime);
            params.put("orderId", orderId);
            // Only edits of existing records ("1" and "2") send an id; "3" and "4" leave it out.
            if (clockType.equals("1")) {
                params.put("id", id);
            } else if (clockType.equals("2")) {
                params.put("id", id);
            }
            params.put("key", "YOUR_API_KEY");
            // body is computed from the entries put so far and added last, so it is not among its
            // own inputs.
            params.put("body", HttpConnect.signAll(params, context));
            OkHttpUtils.post()
                    .url("https://erp.example/apidisp/toWorker/dispatcher?")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure, a generic error toast shows and the dialog
                            // stays open.
                            ToastUtil.showShortToast(context.getString(R.string.request_other_error));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            // Code "0" closes the dialog and posts PunchClockEvent so subscribers
                            // can reload. A null result gives the generic error, "-1" shows the
                            // server's message, "-3" or "3" calls App's removeToken, and any other
                            // code gives the generic error. In every failure case the dialog stays
                            // open.
                            if (bean != null && bean.getCode().equals("0")) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new PunchClockEvent());
                            } else if (bean == null) {
                                ToastUtil.showShortToast(context.getString(R.string.request_other_error));
                            } else if (bean.getCode().equals("-1")) {
                                ToastUtil.showShortToast(bean.getMsg());
                            } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                                App.getInstance().removeToken(context);
                            } else {
                                ToastUtil.showShortToast(context.getString(R.string.request_other_error));
                            }
                        }
                    });
        }
    }

    //点击弹出签到or签退备注列表
    private void dialog_select_remark(PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean clockRecordListsBean, String remarkTime) {
        // Shows every remark of the chosen sign-in or sign-out, or the empty text when there are
        // none. A fresh list and adapter are made on each call. Because the list is filled after
        // setAdapter, notifyDataSetChanged is what makes the adapter show the rows.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_remark, null);
        RecyclerView swipe_target = view.findViewById(R.id.swipe_target);
        TextView dialog_remark_know = view.findViewById(R.id.dialog_remark_know);
        TextView tv_empty = view.findViewById(R.id.tv_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        swipe_target.setLayoutManager(linearLayoutManager);
        // Any remarkTime other than "signIn" is treated as sign-out.
        if (remarkTime.equals("signIn")) {
            List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.UpClockBean.CrListsBeanX> listSignIn = new ArrayList<>();
            adapterSignIn = new RemarkListAdapter(context, listSignIn);
            swipe_target.setAdapter(adapterSignIn);
            // A null clock, a null remark list and an empty one all fall through to the empty
            // state.
            if (clockRecordListsBean.getUpClock() != null && clockRecordListsBean.getUpClock().getCrLists() != null && clockRecordListsBean.getUpClock().getCrLists().size() > 0) {
                listSignIn.addAll(clockRecordListsBean.getUpClock().getCrLists());
                adapterSignIn.notifyDataSetChanged();
                swipe_target.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
            } else {
                swipe_target.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        } else {
            List<PunchClockBean.DataBean.RetModelBean.ClockRecordListsBean.DownClockBean.CrListsBean> listSignOut = new ArrayList<>();
            adapterSignOut = new RemarkSignOutListAdapter(context, listSignOut);
            swipe_target.setAdapter(adapterSignOut);
            if (clockRecordListsBean.getDownClock() != null && clockRecordListsBean.getDownClock().getCrLists() != null && clockRecordListsBean.getDownClock().getCrLists().size() > 0) {
                listSignOut.addAll(clockRecordListsBean.getDownClock().getCrLists());
                adapterSignOut.notifyDataSetChanged();
                swipe_target.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
            } else {
                swipe_target.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        }


        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The dialog's only button simply dismisses it.
        dialog_remark_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
