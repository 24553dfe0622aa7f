/*
 * Displays a read-only list of bad-credit records that arrive in the launching Intent under the
 * "list" key, with no network request; loadData stays empty because all the data comes with the
 * Intent.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CreditResultBean;
import com.galvenix.servicepersonnel.ui.adapter.CreditFailAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;

import java.util.List;

public class CreditFaileActivity extends BaseActivity {


    @BindView(R.id.swipe_target)
    RecyclerView swipe_target;
    //标题
    @BindView(R.id.tv_title)
    TextView tv_title;

    CreditFailAdapter adapter;
    private List<CreditResultBean.CreditData.BadBean> list;


    @Override
    protected void initVariables() {
        if (getIntent().getExtras() != null) {
            // The list is read from the Bundle returned by getIntentExtra() and cast unchecked, so
            // the sender must put a serializable List of BadBean under "list".
            list = (List<CreditResultBean.CreditData.BadBean>) getIntentExtra().getSerializable("list");
        }


        // Created here so that initViews can attach it to the RecyclerView.
        adapter = new CreditFailAdapter(this, list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_fail);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipe_target.setLayoutManager(linearLayoutManager);
        swipe_target.setAdapter(adapter);

        tv_title.setText("失信记录");
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }
}
