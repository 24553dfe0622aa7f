/*
 * Hosts the order home screen, which swaps two child lists, KeJieDanFragment and
 * AllJieDanFragment, inside R.id.ll_layout. It keeps their static cityCode fields in step with the
 * chosen city. loadData seeds a default city in preferences and sets both codes. With a token, it
 * asks the server whether the user is a worker to choose the first child; without one, it shows
 * the all-orders child. Tab clicks, the city-picker result and EventBus location and login events
 * all lead back to showFragment or the city fields. The EventBus registration in initVariables is
 * paired with the unregister in onDestroy.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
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
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.fragment.order.AllJieDanFragment;
import com.galvenix.servicepersonnel.ui.fragment.order.KeJieDanFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢单首页
 */

public class JieDanFragment extends BaseFragment2 {

    @BindView(R.id.tv_kejie)
    TextView tvKejie;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Created on first display by showFragment, then only shown or hidden, so each child keeps its
     * state across tab switches.
     */
    private KeJieDanFragment keJieDanFragment;  //可接单
    private AllJieDanFragment allJieDanFragment;    //全部


    private String token;
    /**
     * Filled by initLocationCityCode, either built from App's city data or parsed from the
     * cityJson cache in preferences.
     */
    private List<City> mAllCities = new ArrayList<>();
    private String cityJson;
    PinyinComparator pinyinComparator;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_jiedan;
    }

    @Override
    protected void initVariables() {
        token = PreferencesHelper.getString("token","");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        tvAll.setSelected(true);

    }

    @Override
    protected void loadData() {
        // A default city and code are written only when no city is stored, so city is non-empty
        // from here on. The branch below still handles a stored city that has no stored code.
        if (PreferencesHelper.getString("city","").equals("")){
            PreferencesHelper.putString("city","北京市");
            PreferencesHelper.putString("citycode","101001001");
        }
        String city = PreferencesHelper.getString("city","");
        String citycode = PreferencesHelper.getString("citycode", "");
        tvLeft.setText(city);
        // With no stored code, the code comes from the entry in mAllCities whose name equals the
        // shown city exactly. If none matches, both children get null.
        if (citycode.equals("")){
            initLocationCityCode();//获取城市列表，及城市code
            String locationCityCode = null;
            if (!StringUtils.isEmpty(tvLeft.getText().toString())){
                for (City cityBean:mAllCities){
                    if (cityBean.getName().equals(tvLeft.getText().toString())){
                        locationCityCode = cityBean.getCode();
                        break;
                    }
                }
            }
            KeJieDanFragment.cityCode = locationCityCode;
            AllJieDanFragment.cityCode = locationCityCode;
        }else {
            KeJieDanFragment.cityCode = citycode;
            AllJieDanFragment.cityCode = citycode;
        }

        // Without a token no request is made and the all-orders child (index 1) is shown at once.
        if (!StringUtils.isEmpty(token)){
            requestIfperson();
        }else {
            showFragment(1);
        }
    }

    /**
     * Posts the stored token and a fixed key, signed by HttpConnect.signAll, to learn whether the
     * user is a worker. The TreeMap gives signAll the entries in sorted key order. An error, a
     * null body or any code other than "0" falls back to index 1. Only code "0" with ifperson true
     * shows index 0.
     */
    private void requestIfperson() {
        Map<String, String> map = new TreeMap<>();
        map.put("token", PreferencesHelper.getString("token", ""));
        map.put("key", "699947392032887");
        map.put("body", HttpConnect.signAll(map, getActivity()));
        OkHttpUtils.post().url("https://service.example/apidisp/toWorker/dispatcher?")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("OKHTTP","699947392032887workerAPI_NEW_HOST"+e.getMessage());
                        showFragment(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty response, so bean is null-checked before
                        // its code is read.
                        IfPersonBean bean = new Gson().fromJson(response,IfPersonBean.class);
                        Log.e("OKHTTP","699947392032887workerAPI_NEW_HOST"+(bean != null ? bean.getMsg() : null));

                        if (bean!=null&&bean.getCode().equals("0")){
                            if (bean.getIfperson()){//代表是阿姨  展示 可接单
                                showFragment(0);
                            }else {
                                showFragment(1);//代表不是阿姨展示首页，然后点击时候进入申请成为阿姨界面
                            }
                        }else {
                            showFragment(1);
                        }
                    }
                });
    }

    /**
     * 获取城市列表
     */
    private void initLocationCityCode() {
        // On the first call the list is built, sorted with PinyinComparator and cached as JSON
        // under cityJson. Later calls parse that cache instead, and this method writes the cache
        // only when it is empty.
        Gson gson = new Gson();
        cityJson = PreferencesHelper.getString("cityJson", "");
        if (StringUtils.isEmpty(cityJson)) {
            List<CityCode.CityBean> cityShi = getCityShi();
            for (CityCode.CityBean beanshi:cityShi){
                // Each city is paired with the pinyin of its name from
                // CityDingDanChoseActivity.getPinYin before sorting.
                String pinYin = CityDingDanChoseActivity.getPinYin(beanshi.getCityName());
                City city = new City(beanshi.getCityName(),pinYin);
                city.setCode(beanshi.getCityCode());
                mAllCities.add(city);
            }
            pinyinComparator = new PinyinComparator();
            Collections.sort(mAllCities, pinyinComparator);
            String str = gson.toJson(mAllCities);
            PreferencesHelper.putString("cityJson",str);
        }else {
            Type type = new TypeToken<List<City>>(){}.getType();
            // The cached branch replaces mAllCities with the parsed list instead of appending to
            // it.
            mAllCities = gson.fromJson(cityJson,type);
        }

    }
    /**
     * 获取城市列表
     */
    private List<CityCode.CityBean> getCityShi() {
        // Flattens the two-level data from getCity into one list by copying the name and code of
        // every child of every top-level entry. Top-level entries themselves are not included.
        List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
        List<CityCode> mCityCodeList = getCity();
        for (int i = 0; i < mCityCodeList.size(); i++) {
            List<CityCode.CityBean> childList = mCityCodeList.get(i).getChildList();
            for (CityCode.CityBean cityBean:childList){
                CityCode.CityBean cityShi = new CityCode.CityBean(cityBean.getCityName(),cityBean.getCityCode());
                mCityCodeShiList.add(cityShi);
                System.out.println("-------------------------------------"+cityBean.getCityName() +cityBean.getCityCode());
            }
        }
        return mCityCodeShiList;
    }

    /**
     * 获取城市信息
     */
    private List<CityCode> getCity() {
        // Parses the string from App.getJson as a JSON array of CityCode, which getCityShi then
        // walks.
        App app = App.getInstance();
        String json = app.getJson(getActivity());
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.rl_left, R.id.tv_left, R.id.tv_kejie, R.id.tv_all})
    public void onViewClicked(View view) {
        // rl_left opens the city picker with request code 5, which onActivityResult matches.
        // tv_kejie needs a token and otherwise opens login. Each tab calls showFragment only when
        // its child is not the one shown, as tracked by isJieDan.
        switch (view.getId()) {
            case R.id.rl_left:
                MobclickAgent.onEvent(getActivity(),"position_btn");
                startActivityForResult(CityDingDanChoseActivity.class, 5);
                break;
            case R.id.tv_kejie:
                MobclickAgent.onEvent(getActivity(),"available_order_label");
                if (StringUtils.isEmpty(PreferencesHelper.getString("token",""))){
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }else {
                    if (!isJieDan){
                        showFragment(0);
                    }
                }
                break;
            case R.id.tv_all:
                MobclickAgent.onEvent(getActivity(),"hot_order_label");
                if (isJieDan){
                    showFragment(1);
                }

                break;
        }
    }
    /**
     * 城市回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only request 5 with result 131 carries a choice. The new city and code are saved,
        // written to both children's static cityCode, and each child that already exists is asked
        // to reload through initLocationCityRequest.
        if (requestCode == 5 && resultCode == 131) {
            String city = data.getStringExtra("city");
            String cityCode = data.getStringExtra("code");
            PreferencesHelper.putString("citycode",cityCode);
            PreferencesHelper.putString("city",city);
            tvLeft.setText(city);
            KeJieDanFragment.cityCode = cityCode;
            AllJieDanFragment.cityCode = cityCode;
            if (keJieDanFragment!=null){
                keJieDanFragment.initLocationCityRequest();
            }
            if (allJieDanFragment!=null){
                allJieDanFragment.initLocationCityRequest();
            }
        }
    }


    /**
     * True while the available-orders child (index 0) is shown; set only in showFragment.
     */
    private Boolean isJieDan = false;

    public void showFragment(int position) {
        // The worker-check response can arrive after the fragment is detached, and the child
        // manager and resources used below need an attached fragment.
        if (!isAdded()) return;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Both children are hidden first, so after commit only the chosen one is visible. Position
        // 0 is available orders and 1 is all orders; any other value just hides both.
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
        // commitAllowingStateLoss lets this switch run from network callbacks even after the host
        // has saved its state.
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
        // Updates only the displayed city name; the stored city, the code and the children's
        // cityCode stay as they were.
        tvLeft.setText(event.city);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIfLoginEvent(IfLoginEvent event) {
        // Re-runs the token check from loadData, so a login or logout decides again which child is
        // shown.
        if (!StringUtils.isEmpty(PreferencesHelper.getString("token",""))){
            requestIfperson();
        }else {
            showFragment(1);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initVariables; without it EventBus would keep a reference to
        // this destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
