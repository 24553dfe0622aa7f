/*
 * Hosts two child order-list fragments in one container and switches between them by hiding both
 * and showing or adding one in a single transaction. On load it restores the chosen city from
 * preferences and writes its code into static cityCode fields on both child fragment classes. When
 * a token is stored, it makes two chained signed requests: the first decides whether the tab bar
 * is shown, and the second decides which tab opens. City changes come back from
 * CityDingDanChoseActivity through onActivityResult, and EventBus events update the city label or
 * rerun the check after login. EventBus registration in initVariables is paired with
 * unregistration in onDestroy.
 */
package com.galvenix.servicepersonnel.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.IfPersonBean;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.network.bean.QueryPermissionBean;
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.fragment.BaseFragment2;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderReceivingFragment extends BaseFragment2 {
    @BindView(R.id.order_receive_layout)
    LinearLayout order_receive_layout;

    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_kejie)
    TextView tvKejie;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Both child fragments are created lazily by showFragment on first use and reused afterwards;
     * they stay null until then, so callers null-check them before refreshing.
     */
    private KeJieDanFragment keJieDanFragment;
    private AllJieDanFragment allJieDanFragment;
    /**
     * Cities with name, pinyin and code, filled by initLocationCityCode from the bundled JSON or
     * the cached cityJson preference; here it only serves to look up a code by the displayed name.
     */
    private List<City> mAllCities = new ArrayList<>();
    PinyinComparator pinyinComparator;
    private String cityJson;
    private String token;
    /**
     * True while the KeJieDanFragment tab is showing; onViewClicked reads it to skip switching to
     * the tab that is already visible.
     */
    private Boolean isJieDan = false;
    @BindView(R.id.ll_order_all)
    LinearLayout ll_order_all;
    @BindView(R.id.tv_order_single)
    TextView tv_order_single;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_receiving;
    }

    @Override
    protected void initVariables() {

        // Read once here for loadData, while the click and event handlers reread the preference so
        // they see a login made later.
        token = PreferencesHelper.getString("token", "");
        // Must be matched by the unregister in onDestroy, or a destroyed fragment would keep
        // receiving location and login events.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Starts with the all tab marked selected, matching the default that showFragment(1)
        // produces.
        tvAll.setSelected(true);
        // Top padding equal to the status bar height keeps the title below the status bar area.
        order_receive_layout.setPadding(0, ScreenUtil.getStatusHeight(getActivity()), 0, 0);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_color));
    }

    @Override
    protected void loadData() {
        // On first run no city is stored, so a default city and code are written together. The
        // lookup branch below is therefore reached only when a city exists but its code is empty.
        if (PreferencesHelper.getString("city", "").equals("")) {
            PreferencesHelper.putString("city", "北京市");
            PreferencesHelper.putString("citycode", "101001001");
        }
        String city = PreferencesHelper.getString("city", "");
        String citycode = PreferencesHelper.getString("citycode", "");
        tvLeft.setText(city);

        // Without a stored code, the code is found by matching the label text against city names;
        // if nothing matches, code stays null and both child classes receive null.
        if (citycode.equals("")) {
            initLocationCityCode();
            String code = null;
            if (!StringUtils.isEmpty(tvLeft.getText().toString())) {
                for (City cityBean : mAllCities) {
                    if (cityBean.getName().equals(tvLeft.getText().toString())) {
                        code = cityBean.getCode();
                        break;
                    }
                }
            }
            // These are static fields, so the value is shared by every instance of each child
            // class and must be set before those fragments issue their requests.
            KeJieDanFragment.cityCode = code;
            AllJieDanFragment.cityCode = code;
        } else {
            KeJieDanFragment.cityCode = citycode;
            AllJieDanFragment.cityCode = citycode;
        }
        // Logged-out users get only the single label and the all-orders list.
        if (!StringUtils.isEmpty(token)) {
            queryPermission();
        } else {
            ll_order_all.setVisibility(View.GONE);
            tv_order_single.setVisibility(View.VISIBLE);
            showFragment(1);
        }
    }

    private void queryPermission() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("key", "497360383413610");
        // The signature is computed over the entries already in the map, so body is put after
        // token and key.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showLongToast(App.getInstance().getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                QueryPermissionBean bean = gson.fromJson(response, QueryPermissionBean.class);
                // Code 0 with data stores the status under conratorStatus. Data "1" shows the tab
                // bar and leaves the tab choice to requestIfperson; any other value falls back to
                // the single all-orders view.
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    PreferencesHelper.putString("conratorStatus", bean.getData());
                    if (bean.getData().equals("1")) {
                        requestIfperson();
                        ll_order_all.setVisibility(View.VISIBLE);
                        tv_order_single.setVisibility(View.GONE);
                    } else {
                        ll_order_all.setVisibility(View.GONE);
                        tv_order_single.setVisibility(View.VISIBLE);
                        showFragment(1);
                    }
                } else if (bean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(bean.getMsg());
                } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                    App.getInstance().removeToken(getActivity());
                } else {
                    ToastUtil.showShortToast(App.getInstance().getString(R.string.request_other_error));
                }
            }
        });
    }

    private void requestIfperson() {
        // TreeMap keeps the keys in sorted order, so signAll iterates them in a fixed order.
        Map<String, String> params = new TreeMap<>();
        params.put("token", PreferencesHelper.getString("token",""));
        params.put("key", "699947392032887");
        params.put("body", HttpConnect.signAll(params, getActivity()));
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("OKHTTP", "699947392032887workerAPI_NEW_HOST" + e.getMessage());
                // Every failure path in this request (network error, unparsable or null bean,
                // non-zero code) falls back to showFragment(1), so a tab is still opened once the
                // tab bar is visible.
                showFragment(1);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                IfPersonBean bean = gson.fromJson(response, IfPersonBean.class);
                Log.e("OKHTTP", "699947392032887workerAPI_NEW_HOST" + (bean != null ? bean.getMsg() : null));
                if (bean != null && bean.getCode().equals("0")) {
                    // An ifperson of true opens tab 0 (KeJieDanFragment), and false opens tab 1
                    // (AllJieDanFragment).
                    if (bean.getIfperson()) {
                        showFragment(0);
                    } else {
                        showFragment(1);
                    }
                } else {
                    showFragment(1);
                }
            }
        });
    }

    /**
     * 获取定位的city的code
     */
    private void initLocationCityCode() {
        // The first call parses the bundled city data, turns each entry into a City with its
        // pinyin and code, sorts by PinyinComparator and caches the list as JSON under cityJson.
        // Later calls deserialize that cache and replace mAllCities with it.
        Gson gson = new Gson();
        cityJson = PreferencesHelper.getString("cityJson", "");
        if (StringUtils.isEmpty(cityJson)) {
            List<CityCode.CityBean> cityShi = getCityShi();
            for (CityCode.CityBean bean : cityShi){
                String pinYin = CityDingDanChoseActivity.getPinYin(bean.getCityName());
                City city = new City(bean.getCityName(), pinYin);
                city.setCode(bean.getCityCode());
                mAllCities.add(city);
            }

            pinyinComparator = new PinyinComparator();
            Collections.sort(mAllCities, pinyinComparator);
            String json = gson.toJson(mAllCities);
            PreferencesHelper.putString("cityJson", json);
        } else {
            Type listType = new TypeToken<List<City>>() {
            }.getType();
            mAllCities = gson.fromJson(cityJson, listType);
        }
    }

    /**
     * 获取所有的市
     */
    private List<CityCode.CityBean> getCityShi() {
        // Flattens the two-level list so only second-level entries end up in the result, each
        // copied as a new CityBean with name and code. For example, two top-level entries with 3
        // and 2 children yield 5 beans.
        List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
        List<CityCode> mCityCodeList = getCity();
        for (int i = 0; i < mCityCodeList.size(); i++) {
            for (CityCode.CityBean cityBean : mCityCodeList.get(i).getChildList()) {
                mCityCodeShiList.add(new CityCode.CityBean(cityBean.getCityName(), cityBean.getCityCode()));
                System.out.println("-------------------------------------" + cityBean.getCityName() + cityBean.getCityCode());
            }
        }
        return mCityCodeShiList;
    }

    /**
     * 获取所有的city
     */
    private List<CityCode> getCity() {
        App.getInstance();
        // App.getJson supplies the raw city JSON. The TypeToken keeps the generic List<CityCode>
        // type, which a plain class literal would lose, so Gson builds CityCode elements.
        String json = App.getJson(getActivity());
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        //获取全部的city的code码
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.rl_left, R.id.tv_kejie, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                MobclickAgent.onEvent(getActivity(), "position_btn");
                //选择城市
                startActivityForResult(CityDingDanChoseActivity.class, 5);
                break;
            case R.id.tv_kejie:
                MobclickAgent.onEvent(getActivity(), "available_order_label");
                // The KeJieDanFragment tab needs a login; without a token the login screen opens
                // and the visible tab stays unchanged.
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                    return;
                }
                // Tapping the already visible tab does nothing, which avoids a redundant
                // transaction.
                if (!isJieDan) {
                    showFragment(0);
                }
                break;
            case R.id.tv_all:
                MobclickAgent.onEvent(getActivity(), "hot_order_label");
                if (isJieDan) {
                    showFragment(1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 131 for request 5 with data is handled. It persists the city and code
        // so the next loadData restores them, updates the statics, then asks each child fragment
        // already created to reload for the new city.
        if (data != null && requestCode == 5 && resultCode == 131) {
            String city = data.getStringExtra("city");
            String cityCode = data.getStringExtra("code");
            PreferencesHelper.putString("citycode", cityCode);
            PreferencesHelper.putString("city", city);
            tvLeft.setText(city);
            KeJieDanFragment.cityCode = cityCode;
            AllJieDanFragment.cityCode = cityCode;
            if (keJieDanFragment != null) {
                keJieDanFragment.initLocationCityRequest();
            }
            if (allJieDanFragment != null) {
                allJieDanFragment.initLocationCityRequest();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only KeJieDanFragment is refreshed when this fragment becomes visible again.
        if (!hidden && keJieDanFragment != null) {
            keJieDanFragment.refresh();
        }
    }

    public void showFragment(int position) {
        // Network callbacks can arrive after this fragment is detached, and getResources would
        // then throw, so the switch is skipped.
        if (!isAdded()) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Hiding both children first leaves only the target visible after the transaction.
        hideAllFragment(ft);
        switch (position) {
            case 0:
                isJieDan = true;
                tvKejie.setSelected(true);
                tvAll.setSelected(false);
                tvKejie.setTextColor(getResources().getColor(R.color.white));
                tvAll.setTextColor(getResources().getColor(R.color.base_color));
                if (keJieDanFragment != null) {
                    ft.show(keJieDanFragment);
                } else {
                    keJieDanFragment = new KeJieDanFragment();
                    // Added to ll_layout on first show; later calls only show it, so its state
                    // survives tab switches.
                    ft.add(R.id.ll_layout, keJieDanFragment);
                }
                break;
            case 1:
                isJieDan = false;
                tvKejie.setSelected(false);
                tvAll.setSelected(true);
                tvKejie.setTextColor(getResources().getColor(R.color.base_color));
                tvAll.setTextColor(getResources().getColor(R.color.white));
                if (allJieDanFragment != null) {
                    ft.show(allJieDanFragment);
                } else {
                    allJieDanFragment = new AllJieDanFragment();
                    ft.add(R.id.ll_layout, allJieDanFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch run from network callbacks after the activity
        // state is saved, but the switch may then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (keJieDanFragment != null) {
            ft.hide(keJieDanFragment);
        }
        if (allJieDanFragment != null) {
            ft.hide(allJieDanFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationAddressEvent event) {
        // Only the label changes; the stored city, its code and the static cityCode fields stay as
        // they are.
        tvLeft.setText(event.city);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIfLoginEvent(IfLoginEvent event) {
        // Reruns the same token check as loadData, so logging in or out rebuilds the tab bar and
        // the visible list.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
            queryPermission();
        } else {
            ll_order_all.setVisibility(View.GONE);
            tv_order_single.setVisibility(View.VISIBLE);
            showFragment(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
