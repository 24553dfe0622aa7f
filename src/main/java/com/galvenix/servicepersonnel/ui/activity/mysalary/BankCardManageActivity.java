/*
 * Shows the worker's bank cards in a list fetched from the dispatcher endpoint, and lets the user
 * toggle a delete mode or open the add-card screen. loadData reads the launch extra, hands the
 * shared list to the adapter and calls requestList. A successful response either appends rows
 * through showListSuccess or switches to the empty panel through showEmpty. A DelBankCardEvent on
 * the EventBus resets the panels, clears the list and fetches again, which is why the screen
 * registers in initViews and unregisters in onDestroy.
 */
package com.galvenix.servicepersonnel.ui.activity.mysalary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.DelBankCardEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BankCardBean;
import com.galvenix.servicepersonnel.ui.adapter.mysalary.BankCardAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardManageActivity extends BaseActivity {


    @BindView(R.id.rel_back)
    RelativeLayout relBack;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_add_bankcard)
    ImageView ivAddBankcard;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.swipe_target)
            RecyclerView swipeTarget;

    private BankCardAdapter adapter;

    @BindView(R.id.tv_backcard_num)
    TextView tvBackcardNum;
    /**
     * Delete-mode flag, static so it is shared across instances and readable through setDelete.
     * tvDelete toggles it, while the empty-panel button and onDestroy reset it so that a new
     * screen starts outside delete mode.
     */
    private static Boolean iDelete = false;
    @BindView(R.id.ll_bank_empty)
    LinearLayout llBankEmpty;
    @BindView(R.id.bt_add_bankcard)
    Button btAddBankcard;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    // 1：为提现进入
    private String strFrom;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card_manage);
        ButterKnife.bind(this);
        // Needed so onDelBankCardEvent is called when a card is deleted; paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void loadData() {
        // GZTiXianActivity opens this screen with "1" when it wants a result. In that mode the
        // delete toggle is hidden and the same value is passed to the adapter. The empty default
        // keeps equals from being called on null.
        strFrom = getIntentExtra().getString("strFrom", "");
        if (strFrom.equals("1")) {//1：为提现进入
            tvDelete.setVisibility(View.GONE);
        }
        // The list must exist before the adapter and before requestList, because showListSuccess
        // appends to this same instance, which the adapter already holds.
        list = new ArrayList<>();
        adapter = new BankCardAdapter(BankCardManageActivity.this, list, strFrom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeTarget.setLayoutManager(linearLayoutManager);
        swipeTarget.setAdapter(adapter);
        requestList();

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(BankCardManageActivity.this, "delete_card_btn");
                // Switches between normal and delete mode. Entering delete mode hides the add icon
                // and relabels the button 完成, and leaving it restores both; notifyDataSetChanged
                // redraws the rows so they reflect the new mode.
                if (iDelete) {
                    iDelete = false;
                    ivAddBankcard.setVisibility(View.VISIBLE);
                    tvDelete.setText("删除");
                } else {
                    iDelete = true;
                    ivAddBankcard.setVisibility(View.GONE);
                    tvDelete.setText("完成");
                }
                adapter.notifyDataSetChanged();

            }
        });
        ivAddBankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(BankCardManageActivity.this, "to_add_card_btn");
                startActivity(AddBankCardActivity.class);
            }
        });

        btAddBankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(BankCardManageActivity.this, "to_add_card_btn");
                // Leaves delete mode before opening the add screen; the add icon's visibility is
                // not changed here.
                iDelete = false;
                tvDelete.setText("删除");
                startActivity(AddBankCardActivity.class);
            }
        });
    }

    private List<BankCardBean.DataEntity.ListEntity> list;

    /**
     * Only returns the static delete-mode flag; it changes nothing.
     */
    public static Boolean setDelete() {

        return iDelete;
    }


    /**
     * Fetches the card list with the stored token and a key, signed by HttpConnect.signAll. body
     * is put last, so the signature covers only token and key. The loading dialog is dismissed on
     * both error and response.
     */
    private void requestList() {
        showLoadingDialog(this, "加载中...");
        Map<String, String> params = new TreeMap<String, String>();

        params.put("token", PreferencesHelper.getString("token", ""));
        params.put("key", "621085873797688");
        params.put("body", HttpConnect.signAll(params, this));

        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        BankCardBean bankCardBean = new Gson().fromJson(response, BankCardBean.class);

                        // Code 0 with a non-empty list fills the view, and code 0 with no list
                        // shows the empty panel. -1 shows the server message and -3 or 3 drops the
                        // stored token via App.removeToken. Any other code, or a null parse
                        // result, shows a generic error.
                        if (bankCardBean != null && bankCardBean.getCode().equals("0")) {

                            if (bankCardBean.getData() != null && bankCardBean.getData().getList() != null && bankCardBean.getData().getList().size() > 0) {

                                showListSuccess(bankCardBean.getData().getList());

                            } else {
                                showEmpty();
                            }
                        } else if (bankCardBean == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        } else if (bankCardBean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bankCardBean.getMsg());
                        } else if (bankCardBean.getCode().equals("-3") || bankCardBean.getCode().equals("3")) {
                            App.getInstance().removeToken(BankCardManageActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }

                    }
                });

    }


    @Override
    protected <T> void showListSuccess(List<T> dataList) {
        super.showListSuccess(dataList);
        // Appends rather than replaces, so a refetch must clear list first, as onDelBankCardEvent
        // does; the incoming list is then emptied. For example, three cards give the label 银行卡(3).
        list.addAll((Collection<? extends BankCardBean.DataEntity.ListEntity>) dataList);
        dataList.clear();
        adapter.notifyDataSetChanged();
        tvBackcardNum.setText("银行卡(" + list.size() + ")");
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        // Swaps the data panel for the empty panel and hides the add icon, leaving the empty
        // panel's button as the way to add a card.
        llBankEmpty.setVisibility(View.VISIBLE);
        llData.setVisibility(View.GONE);
        ivAddBankcard.setVisibility(View.GONE);
    }

    @Override
    protected void showFail() {
        super.showFail();

    }

    @OnClick(R.id.rel_back)
    void setRl_left(View v) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelBankCardEvent(DelBankCardEvent event) {
        // Restores the data panel before refetching, because an earlier showEmpty may have hidden
        // it; if the refetch finds no cards, showEmpty hides it again.
        llBankEmpty.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
        ivAddBankcard.setVisibility(View.VISIBLE);

        // Clearing first stops showListSuccess from appending the fresh cards onto the old
        // entries.
        list.clear();
        requestList();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so the next instance does not start in delete mode.
        iDelete = false;
        EventBus.getDefault().unregister(this);
    }
}
