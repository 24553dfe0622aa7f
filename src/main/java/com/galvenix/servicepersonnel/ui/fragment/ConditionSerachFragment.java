/*
 * Builds a search form for service personnel: a name box, a two-level city picker and a
 * service-type picker, whose choices are written into their text views and, for the city, also
 * into the code field. onCreateView inflates the layout and then runs the initVariables, initViews
 * and loadData hooks in that order, with initViews binding the views through ButterKnife. Service
 * types are fetched from the server on the first tap of the service field and kept in workTypeBean
 * for later taps. Cities are parsed again from local JSON on every tap. The search button checks
 * the name and passes name, type and city code to CreditListActivity.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.WorkTypeBean;
import com.galvenix.servicepersonnel.ui.activity.CreditListActivity;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 条件查询
 */

public class ConditionSerachFragment extends Fragment {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_service_type)
    TextView tv_service_type;
    @BindView(R.id.bt_serach)
    Button bt_serach;


    /**
     * Rebuilt on each tap of the service field; the callback in getWorkType fills and shows this
     * same instance.
     */
    OptionsPickerView<String> servicePickerView;
    /**
     * Labels for the service picker: index 0 is "不限" (no limit), followed by the server's type
     * names in order, so a picker index maps straight back to a label.
     */
    ArrayList<String> services;
    /**
     * First-level city names; cityschild holds the child names of the entry at the same index,
     * which keeps the two picker columns aligned.
     */
    ArrayList<String> citys;
    ArrayList<ArrayList<String>> cityschild;

    /**
     * 城市编码
     */
    private String code = "";

    private Unbinder unbinder;

    /**
     * initVariables and loadData are empty here, so the only setup work is the binding done in
     * initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initVariables();
        initViews(view, savedInstanceState);
        loadData();
        return view;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_condition_serach;
    }

    protected void initVariables() {
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected void loadData() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife field bindings and click listeners; unbinder is only set in
        // initViews, so this relies on onCreateView having run.
        unbinder.unbind();
    }

    /**
     * 搜索
     *
     * @param view
     */
    @OnClick(R.id.bt_serach)
    void onSerachClick(View view) {
        // The name is trimmed first, so input made only of spaces counts as empty and gets the
        // prompt to enter a name.
        String name = et_name.getText().toString().trim();
        String city = "";
        String workType = "";
        if (!StringUtils.isEmpty(tv_city.getText().toString())) {
            city = tv_city.getText().toString();
        }
        // The label "不限" means no filter and is sent as an empty work type.
        if (tv_service_type.getText().toString().equals("不限")) {
            workType = "";
        } else {
            workType = tv_service_type.getText().toString();
        }
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showLongToast("请输入人员姓名");
        } else if (!StringUtils.isMatch(name, 3)) {
            ToastUtil.showLongToast("姓名格式输入有误，请重新输入");
        } else {
            // The city filter is the code chosen in the picker, not the text of tv_city, and it
            // stays empty until a city is picked; the last argument is always empty.
            CreditListActivity.jumptoCreditListActivity(getActivity(), name, workType, code, "");
        }
    }

    WorkTypeBean workTypeBean = null;

    private void getWorkType() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed over the still-empty map and then stored as its only entry,
        // "body".
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/queryWorkType").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // A successful parsed response is kept in workTypeBean, so later clicks on the
                // service field reuse it instead of requesting again.
                workTypeBean = new Gson().fromJson(response, WorkTypeBean.class);
                // "不限" is added only once the response arrives, ahead of the server's types, which
                // matches the cached branch in onServiceClick.
                services.add("不限");
                // Only code "0" counts as success; any other code clears the cache so the next tap
                // requests again, and no picker is shown.
                if (workTypeBean.getCode().equals("0")) {
                    for (WorkTypeBean.DataBean data : workTypeBean.getData()) {
                        services.add(data.getName());
                    }
                    servicePickerView.setPicker(services);
                    servicePickerView.show();
                } else {
                    workTypeBean = null;
                    ToastUtil.showLongToast("请求失败请稍后重试！");
                }
            }
        });
    }

    @OnClick(R.id.tv_city)
    void onCityClick(View view) {
        // A new picker and new lists are built on each tap, so no state carries over from an
        // earlier picker.
        final OptionsPickerView<String> mOptionsPickerView = new OptionsPickerView<>(getActivity());
        citys = new ArrayList<>();
        cityschild = new ArrayList<>();
        final ArrayList<CityCode> cityCodeList = (ArrayList<CityCode>) getCity();
        for (CityCode data : cityCodeList) {
            citys.add(data.getCityName());
            ArrayList<String> citysNew = new ArrayList<>();
            for (CityCode.CityBean city : data.getChildList()) {
                citysNew.add(city.getCityName());
            }
            cityschild.add(citysNew);
        }
        mOptionsPickerView.setPicker(citys, cityschild, true);
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: index 0 in the first column with name "X" and index 2 whose child name
                // is "Y" shows "XY"; the code comes from that same child at the same two indexes.
                String city = citys.get(options1) + cityschild.get(options1).get(option2);
                tv_city.setText(city);
                code = cityCodeList.get(options1).getChildList().get(option2).getCityCode();
            }
        });
        mOptionsPickerView.show();
    }

    private List<CityCode> getCity() {
        String json = App.getInstance().getJson(getActivity());
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<CityCode> type at run time,
        // which Gson needs to build CityCode elements rather than plain maps.
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        final List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }

    @OnClick(R.id.tv_service_type)
    void onServiceClick(View view) {
        services = new ArrayList<>();
        servicePickerView = new OptionsPickerView<>(getActivity());
        // With no cached types, the request runs asynchronously and its callback fills services
        // and shows the picker, so nothing is shown during this call.
        if (workTypeBean == null) {
            getWorkType();
        } else {
            services.add("不限");
            for (WorkTypeBean.DataBean data : workTypeBean.getData()) {
                services.add(data.getName());
            }
            servicePickerView.setPicker(services);
            servicePickerView.show();
        }
        // The listener reads services by index, so it depends on the label list built in this same
        // call.
        servicePickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String service = services.get(options1);
                tv_service_type.setText(service);
            }
        });
    }
}
