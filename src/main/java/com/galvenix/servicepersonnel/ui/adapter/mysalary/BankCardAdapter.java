/*
 * Lists the user's bank cards with a masked number, a bank logo and either a default switch or a
 * delete button. A static flag in BankCardManageActivity picks delete mode or default mode for
 * every row. Delete goes through a confirmation dialog and then a signed POST; on success it only
 * posts a DelBankCardEvent and leaves the list unchanged. Setting a default sends the previous
 * default id, remembered while rows bind, plus the new id; on success it rewrites every card's
 * isDefault flag locally and redraws. With strFrom "1", tapping a row returns that card to the
 * calling activity.
 */
package com.galvenix.servicepersonnel.ui.adapter.mysalary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.DelBankCardEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BankCardBean;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.ui.activity.mysalary.BankCardManageActivity;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as an Activity, not just a Context, because row taps may call setResult and finish on
     * it.
     */
    private Activity context;
    /**
     * Shared with the caller; setDefaultCard changes the isDefault field of these beans in place.
     */
    private List<BankCardBean.DataEntity.ListEntity> list;
    private String strFrom;//来源标志，为"1"时点击条目返回所选银行卡

    public BankCardAdapter(Activity context, List<BankCardBean.DataEntity.ListEntity> list, String strFrom) {
        this.context = context;
        this.list = list;
        this.strFrom = strFrom;
    }

    @Override
    public BankCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BankCardHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_add_bank_card, parent, false);
        holder = new BankCardHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows show the delete icon or the default switch, never both, matching the screen's
        // current mode.
        if (BankCardManageActivity.setDelete()) {
            ((BankCardHolder) holder).ivDelete.setVisibility(View.VISIBLE);
            ((BankCardHolder) holder).relDefault.setVisibility(View.GONE);
        } else {
            ((BankCardHolder) holder).ivDelete.setVisibility(View.GONE);
            ((BankCardHolder) holder).relDefault.setVisibility(View.VISIBLE);
        }
        final BankCardBean.DataEntity.ListEntity listEntity = list.get(position);
        // isDefault "1" marks the default card; any other value is shown as not default.
        if (listEntity.getIsDefault().equals("1")) {
            ((BankCardHolder) holder).tvDefault.setText("默认");
            ((BankCardHolder) holder).rbDefault.setChecked(true);
            ((BankCardHolder) holder).rbDefault.setButtonDrawable(R.mipmap.moren);
            // Remembers the default card's id while binding so updateDefaultCard can send it as
            // the old default; it is only as current as the last bound default row.
            defaultCardId = listEntity.getId();
        } else {
            ((BankCardHolder) holder).tvDefault.setText("设置默认");
            ((BankCardHolder) holder).rbDefault.setChecked(false);
            ((BankCardHolder) holder).rbDefault.setButtonDrawable(R.mipmap.shezhimoren);
        }
        setBackground(listEntity.getBankName(), ((BankCardHolder) holder).ivBankcardType);
        // Keeps the last four characters, so "6222021234567890" shows as "**** **** **** 7890"; a
        // card string shorter than four characters throws here.
        String card = listEntity.getBankCard().substring(listEntity.getBankCard().length() - 4, listEntity.getBankCard().length());
        ((BankCardHolder) holder).tvBankcardNum.setText("**** **** **** " + card);

        ((BankCardHolder) holder).rbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a card whose flag is "2" starts a request, so tapping the current default
                // does nothing.
                if (listEntity.getIsDefault().equals("2")) {
                    updateDefaultCard(list.get(position).getId(), position);
                }
            }
        });
        ((BankCardHolder) holder).ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_test_back(list.get(position).getId(), position);
            }
        });
        ((BankCardHolder) holder).relItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strFrom must be non-null here; only "1" returns a result, and other values make
                // the row tap do nothing.
                if (strFrom.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("bankName", list.get(position).getBankName());
                    intent.putExtra("bankCard", list.get(position).getBankCard());
                    intent.putExtra("pAgreementId", list.get(position).getpAgreementId());
                    // Returns code 200 with bank name, full card string and agreement id as
                    // extras, then closes the picker screen.
                    context.setResult(200, intent);
                    context.finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public class BankCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bankcard_type)
        ImageView ivBankcardType;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_bankcard_num)
        TextView tvBankcardNum;
        @BindView(R.id.rb_default)
        RadioButton rbDefault;
        @BindView(R.id.tv_default)
        TextView tvDefault;
        @BindView(R.id.rel_default)
        RelativeLayout relDefault;
        @BindView(R.id.rel_item)
        RelativeLayout relItem;

        BankCardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void dialog_test_back(final String bankcardId, final int position) {
        // Inflated without a parent because the view is placed into the dialog window below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_bankcard, null);
        TextView tv_test_rating = (TextView) view.findViewById(R.id.tv_test_rating);
        TextView tv_test_know = (TextView) view.findViewById(R.id.tv_test_know);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // The transparent window background and match-parent size let the inflated layout draw its
        // own dimmed backdrop and card.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // This button confirms: it closes the dialog and starts the delete request.
        tv_test_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteBankCard(bankcardId);
            }
        });
        // This button only closes the dialog.
        tv_test_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(String bankcardId) {
        DialogUtils.showLoadingDialog(context, "删除中...");
        // A TreeMap keeps the keys sorted, so signAll sees id then key in a fixed order.
        Map<String, String> params = new TreeMap<>();
        params.put("id", bankcardId);
        params.put("key", "267395138884152");
        // The signature is computed from id and key before body is added, so it does not sign
        // itself.
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading dialog is closed on both paths before any result is shown.
                        DialogUtils.dissmissDialog();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DialogUtils.dissmissDialog();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Code "0" means success; any other code shows the server's message, and a
                        // null bean from an empty response shows nothing.
                        if (bean != null && bean.getCode().equals("0")) {
                            // The row is not removed here; the adapter's list changes only if a
                            // subscriber reloads it.
                            EventBus.getDefault().post(new DelBankCardEvent());
                        } else if (bean != null) {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Empty until a row with isDefault "1" has been bound; only onBindViewHolder assigns it.
     */
    private String defaultCardId = "";

    /**
     * 设置默认卡
     */
    private void updateDefaultCard(String newCardId, final int position) {
        DialogUtils.showLoadingDialog(context, "设置中...");
        Map<String, String> params = new TreeMap<>();
        // Sends the old default's id as well as the new one.
        params.put("id", defaultCardId);//默认卡的id
        params.put("newId", newCardId);//设置默认卡的id
        params.put("key", "956784161062008");
        params.put("body", HttpConnect.signAll(params, context));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.dissmissDialog();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DialogUtils.dissmissDialog();
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        // Local state changes only after the server accepts, so a failure leaves
                        // the previous default displayed.
                        if (bean != null && bean.getCode().equals("0")) {
                            setDefaultCard(position);
                        } else if (bean != null) {
                            ToastUtil.showShortToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Marks the given position "1" and every other card "2": for three cards and position 2 the
     * flags become "2", "2", "1". A full notifyDataSetChanged redraws all rows, which also
     * refreshes defaultCardId during binding.
     */
    private void setDefaultCard(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setIsDefault("1");
            } else {
                list.get(i).setIsDefault("2");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Matches the bank name exactly against a fixed set of names; a name not listed leaves the
     * ImageView unchanged, and a null name throws.
     */
    private void setBackground(String bankName, ImageView ivBankcardType) {
        if (bankName.equals("中国工商银行")) {
            ivBankcardType.setImageResource(R.mipmap.gongshang);
        } else if (bankName.equals("招商银行")) {
            ivBankcardType.setImageResource(R.mipmap.zhaoshang);
        } else if (bankName.equals("中国农业银行")) {
            ivBankcardType.setImageResource(R.mipmap.nongye);
        } else if (bankName.equals("中国建设银行")) {
            ivBankcardType.setImageResource(R.mipmap.jianhang);
        } else if (bankName.equals("中国民生银行")) {
            ivBankcardType.setImageResource(R.mipmap.minsheng);
        } else if (bankName.equals("浦发银行")) {
            ivBankcardType.setImageResource(R.mipmap.pufa);
        } else if (bankName.equals("中国银行")) {
            ivBankcardType.setImageResource(R.mipmap.zhongguo);
        } else if (bankName.equals("光大银行")) {
            ivBankcardType.setImageResource(R.mipmap.guangda);
        } else if (bankName.equals("上海银行")) {
            ivBankcardType.setImageResource(R.mipmap.shanghai);
        } else if (bankName.equals("平安银行")) {
            ivBankcardType.setImageResource(R.mipmap.pingan);
        } else if (bankName.equals("浙商银行")) {
            ivBankcardType.setImageResource(R.mipmap.zheshang);
        } else if (bankName.equals("交通银行")) {
            ivBankcardType.setImageResource(R.mipmap.jiaotong);
        } else if (bankName.equals("中信银行")) {
            ivBankcardType.setImageResource(R.mipmap.zhongxin);
        } else if (bankName.equals("兴业银行")) {
            ivBankcardType.setImageResource(R.mipmap.xingye);
        }
    }
}
