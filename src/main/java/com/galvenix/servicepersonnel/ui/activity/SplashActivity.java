/*
 * Launch screen that prepares the sorted city list, asks for contacts, phone and location
 * permissions, fades in the start image and then opens either the guide or the main screen.
 * initViews may finish a repeated launcher start, loads the city list from preferences or builds
 * and caches it from App.getJson, and sets an ActivityThread warning flag through reflection.
 * loadData then runs initData at once on API 21 and below, or waits for the code 1 permission
 * answer; both grant and denial end in startApp. The animation listener makes the final move,
 * choosing GuideActivity or MainActivity from the isfirst preference.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.CityCode.CityBean;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CONTACTS;

public class SplashActivity extends BaseActivity {
    private ImageView welcomeImg = null;
    private String cityJson;
    /**
     * Filled by initLocationCityCode, either built from the bundled city data or replaced by the
     * list parsed from the cached JSON.
     */
    private List<City> mAllCities = new ArrayList<>();
    PinyinComparator pinyinComparator;

    @Override
    protected void initVariables() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        isFirstOpen();
        setContentView(R.layout.activity_splash);
        welcomeImg = findViewById(R.id.iv);
        initLocationCityCode();
        closeAndroidPDialog();
    }

    //不是任务栈根且从桌面启动时直接结束
    private boolean isFirstOpen() {
        // A launcher ACTION_MAIN start that is not the root of its task is finished, leaving the
        // task's existing screens in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return true;
            }
        }
        return false;

    }


    private void closeAndroidPDialog() {//解决android9弹框问题
        try {
            // Looks up the hidden PackageParser$Package class and makes its String constructor
            // accessible; any failure is printed and ignored.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method and
            // sets its mHiddenApiWarningShown field to true; any failure is printed and ignored.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void loadData() {
        // No runtime request is made on API 21 and below; newer versions ask for all six
        // permissions at once under code 1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            initData();
        } else {
            MPermissions.requestPermissions(this, REQUEST_PERMISSION, READ_CONTACTS, WRITE_CONTACTS, READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions maps code 1 to requestPermissionSuccess or requestPermissionDeny before the
        // base class handles the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static final int REQUEST_PERMISSION = 1;

    @PermissionGrant(REQUEST_PERMISSION)
    public void requestPermissionSuccess() {
        initData();
    }

    private void initData() {
        // Queries the contacts provider and closes the cursor at once without reading rows; a null
        // cursor is skipped.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            cursor.close();
        }
        startApp();
    }

    private void startApp() {
        // Fades from 30% to full opacity over 3000 ms; navigation happens in
        // AnimationImpl.onAnimationEnd, so the splash stays until the fade ends.
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(3000);//设置动画显示时间
        welcomeImg.startAnimation(anima);
        anima.setAnimationListener(new AnimationImpl());
    }

    @PermissionDenied(REQUEST_PERMISSION)
    public void requestPermissionDeny() {
        // A denial still starts the app; only the contacts query in initData is skipped.
        startApp();
    }


    private void skipMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash, so going back from the next screen does not return here.
        finish();
    }

    private void skipGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    //初始化城市数据信息
    private void initLocationCityCode() {
        Gson gson = new Gson();
        // An empty cached value triggers a full build and save; otherwise the cached list is
        // parsed with a TypeToken so Gson creates City objects rather than maps.
        cityJson = PreferencesHelper.getString("cityJson", "");
        if (StringUtils.isEmpty(cityJson)) {
            List<CityCode.CityBean> cityShi = getCityShi();
            //转换成城市数据模型数据
            for (CityBean mCityCode : cityShi) {
                // Each city name gets a pinyin string that PinyinComparator uses for sorting.
                String pinyin = CityDingDanChoseActivity.getPinYin(mCityCode.getCityName());
                City city = new City(mCityCode.getCityName(), pinyin);
                city.setCode(mCityCode.getCityCode());
                mAllCities.add(city);
            }
            pinyinComparator = new PinyinComparator();

            //按照地区拼音首字母进行排序
            Collections.sort(mAllCities, pinyinComparator);
            // The sorted list is saved so later launches parse it instead of converting and
            // sorting again.
            String json = gson.toJson(mAllCities);
            PreferencesHelper.putString("cityJson", json);
        } else {
            Type listType = new TypeToken<List<City>>() {
            }.getType();
            mAllCities = gson.fromJson(cityJson, listType);
        }
    }

    private List<CityBean> getCityShi() {
        // Flattens the second level: every child CityBean of every top-level CityCode is copied
        // into one list in input order, and each name and code is printed to standard output.
        List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
        List<CityCode> mCityCodeList = getCity();
        for (int i = 0; i < mCityCodeList.size(); i++) {
            List<CityCode.CityBean> mChildList = mCityCodeList.get(i).getChildList();
            for (CityCode.CityBean mCityBean : mChildList) {
                mCityCodeShiList.add(new CityCode.CityBean(mCityBean.getCityName(), mCityBean.getCityCode()));
                System.out.println("-------------------------------------" + mCityBean.getCityName() + mCityBean.getCityCode());
            }
        }
        return mCityCodeShiList;
    }


    private List<CityCode> getCity() {
        App.getInstance();
        // Parses the JSON from App.getJson as a list of CityCode; getCityShi walks each entry's
        // child list.
        String json = App.getJson(this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {
        }.getType();
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }

    /**
     * Drives the splash image: sets it when the fade starts and leaves the screen when the fade
     * ends.
     */
    private class AnimationImpl implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            welcomeImg.setImageResource(R.mipmap.qidongye);
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            // isfirst defaults to true, so when the preference is missing, e.g. on a fresh
            // install, GuideActivity opens instead of MainActivity.
            boolean isfirst = PreferencesHelper.getBoolean("isfirst", true);
            if (isfirst) {
                skipGuide();
            } else {
                skipMain();
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


}
