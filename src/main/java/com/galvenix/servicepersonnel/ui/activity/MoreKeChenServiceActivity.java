/*
 * Loads the child service categories under a fixed parent into a grid, lets the user pick exactly
 * one, and submits the chosen category id together with the stored login token. The grid adapter
 * and the confirm button share the field idSetect: a tap in onItemClick sets it, and the button
 * reads it. loadData sets the title and starts the category request. A successful submit closes
 * the screen.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.KeChenMoreServiceBean;
import com.galvenix.servicepersonnel.ui.adapter.MoreKaoShiServiceAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 更多课程-选择服务---【选择服务类型】
 */
public class MoreKeChenServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.grid_view)
    GridView grid_view;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    MoreKaoShiServiceAdapter adapter;
    /**
     * Holds the id of the tapped category. It stays null until the first tap, and the confirm
     * button checks it with StringUtils.isEmpty.
     */
    String idSetect = null;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_kechen_service);
        ButterKnife.bind(this);
        adapter = new MoreKaoShiServiceAdapter(this);
        grid_view.setAdapter(adapter);
        grid_view.setOnItemClickListener(this);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is checked before the token, so a logged-out user who has not
                // picked a type sees the "pick a type" prompt first.
                if (StringUtils.isEmpty(idSetect)) {
                    showToast("请选择类型");
                } else {
                    String token = PreferencesHelper.getString("token", "");
                    if (!StringUtils.isEmpty(token)) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("demand", idSetect);//所选类型id
                        maps.put("token", token);
                        getNetData("https://workers.example/workerAPI/problem/insertDemand", maps, new JsonHelper<BaseBean>() {
                            @Override
                            public void success(BaseBean data) {
                                // Only code "0" shows the success toast and finishes the activity.
                                // With any other code this callback does nothing, and the screen
                                // stays open.
                                if (data.getCode().equals("0")) {
                                    ToastUtil.showLongToast("提交成功！我们将尽快联系您");
                                    finish();
                                }
                            }
                        });
                    } else {
                        showToast("请先登录");
                    }
                }


            }
        });
    }

    @Override
    protected void loadData() {
        tv_title.setText("选择想要做的服务");
        getDataFromNet();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View v) {
        finish();
    }

    private void getDataFromNet() {
        Map<String, String> maps = new HashMap<>();
        // The parent id is fixed at "12", so the grid only ever lists children of that category.
        maps.put("id", "12");//父id:12
        getNetData("https://workers.example/workerAPI/problem/queryCategory", maps, new JsonHelper<KeChenMoreServiceBean>() {
            @Override
            public void success(KeChenMoreServiceBean data) {
                if (data.getCode().equals("0")) {
                    adapter.addAll(data.data);
                }
            }
        });
    }

    /**
     * Keeps a single selection by clearing every item's isSelect and then flagging only the tapped
     * one. For example, tapping position 2 after position 0 clears item 0, flags item 2, and makes
     * idSetect item 2's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //重置全部是为false
        for (KeChenMoreServiceBean.DataBean dataBean : adapter.getList()) {
            dataBean.isSelect = false;
        }
        adapter.getList().get(position).isSelect = true;
        idSetect = adapter.getList().get(position).id;
        // Redraws the grid so the highlights match the isSelect flags just changed.
        adapter.notifyDataSetChanged();
    }


}
