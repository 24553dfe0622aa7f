/*
 * Takes an ID number typed by the user and, if it passes two StringUtils checks, opens
 * CreditListActivity with it. onCreateView inflates the layout and runs initVariables, initViews
 * and loadData in that order. initViews binds the views and keeps the Unbinder that onDestroy
 * releases.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.activity.CreditListActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

/**
 * 身份证查询
 */
public class IdSerachFragment extends Fragment {
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.bt_serach)
    Button bt_serach;
    private Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initVariables();
        initViews(view, savedInstanceState);
        loadData();
        return view;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_id_serach;
    }

    protected void initVariables() {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected void loadData() {
    }

    /**
     * Trims the input, then checks for empty before calling isMatch with 2, so each failure gets
     * its own toast. Only input passing both checks is passed on, as the last argument after three
     * empty strings.
     */
    @OnClick(R.id.bt_serach)
    void setBt_serach(View view) {
        String id = et_id.getText().toString().trim();
        if (StringUtils.isEmpty(id)) {
            ToastUtil.showLongToast("请输入身份证号");
        } else if (!StringUtils.isMatch(id, 2)) {
            ToastUtil.showLongToast("身份证号输入有误，请重新输入");
        } else {
            CreditListActivity.jumptoCreditListActivity(getActivity(), "", "", "", id);
        }
    }

    /**
     * unbinder is set only in initViews, so this depends on onCreateView having run first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
