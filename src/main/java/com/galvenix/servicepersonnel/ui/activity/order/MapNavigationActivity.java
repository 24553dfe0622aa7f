/*
 * Offers a choice of three map apps to navigate to a destination passed in the intent, starting
 * from a location saved in preferences. initVariables reads the start coordinates and address from
 * PreferencesHelper and the destination from the extras. loadData starts a Baidu reverse geocode
 * of the destination, and its callback fills dname, which only the Amap route link uses. Each app
 * button checks the installed packages: when the app is present it fires that app's URI scheme and
 * finishes, otherwise it shows a toast and opens the app's store page. Tapping the map area just
 * closes the screen.
 */
package com.galvenix.servicepersonnel.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    @BindView(R.id.rel_map)
    RelativeLayout relMap;
    @BindView(R.id.tv_baidu)
    TextView tvBaidu;
    @BindView(R.id.tv_gaode)
    TextView tvGaode;
    @BindView(R.id.tv_tengxun)
    TextView tvTengxun;
    /**
     * Coordinates are kept as text and concatenated into the launch URIs exactly as stored, with
     * no reformatting.
     */
    private String slat;
    private String slon;
    private String dlat;
    private String dlon;
    private String sname;
    /**
     * Keeps its initial value until a reverse geocode succeeds, so a tap on the Amap button before
     * the callback sends the initial value.
     */
    private String dname = "";
    /**
     * Created in loadData and released in onDestroy; the null check there covers the case where
     * loadData never ran.
     */
    GeoCoder mSearch = null;

    @Override
    protected void initVariables() {
        slat = PreferencesHelper.getString("Latitude", "");
        slon = PreferencesHelper.getString("Longitude", "");
        sname = PreferencesHelper.getString("AddrStr", "");
        dlat = getIntentExtra().getString("latitude", "");
        dlon = getIntentExtra().getString("longitude", "");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_navigation);
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // loadData relies on dlat and dlon being set already and holding decimal text, since
        // Float.valueOf throws on anything else. Each value passes through float before LatLng
        // stores it, so only about seven significant digits survive; for example, 31.230416 keeps
        // roughly 31.23042.
        LatLng ptCenter = new LatLng(Float.valueOf(dlat), Float.valueOf(dlon));
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    @Override
    protected void onDestroy() {
        // Releases the Baidu search object and clears the reference so the callback object is not
        // used after destroy.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_baidu, R.id.tv_gaode, R.id.tv_tengxun, R.id.rel_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_baidu:
                // finish runs only on the launch path; on the store path the screen stays open so
                // the user can return and pick another app.
                if (isAvilible(this, "com.baidu.BaiduMap")) {
                    goToBaiduActivity(this, dlat, dlon);
                    finish();
                } else {
                    Toast.makeText(this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    // The market scheme asks whatever app store is installed to show the Baidu Map
                    // details page.
                    Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            case R.id.tv_gaode:
                if (isAvilible(this, "com.autonavi.minimap")) {
                    // The destination is passed longitude first, matching this method's parameter
                    // order rather than the order of the fields.
                    goToNaviActivity(this, slat, slon, dlon, dlat, sname, dname);
                    finish();
                } else {
                    Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=" + "com.autonavi.minimap");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            case R.id.tv_tengxun:
                if (isAvilible(this, "com.tencent.map")) {
                    gotoTengxun(this, dlat, dlon);
                    finish();
                } else {
                    Toast.makeText(this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=" + "com.tencent.map");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
                break;
            // The map area acts as a dismiss target and launches nothing.
            case R.id.rel_map:
                finish();
                break;
        }
    }

    /**
     * Builds a list of every installed package name and then checks it for packageName. The flags
     * value 0 requests only basic package info, and a null package list yields false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 启动高德导航的方法
     *
     * @param slat  起点所在地的纬度
     * @param slon  起点所在地的经度
     * @param dlon  终点所在地的经度
     * @param dlat  终点所在地的纬度
     * @param sname 起点所在地的名称
     * @param dname 终点所在地的名称
     */
    public static void goToNaviActivity(Context context, String slat, String slon, String dlon, String dlat, String sname, String dname) {
        // Every value is joined into the query string without URL encoding, so start and
        // destination names go in as raw text. setPackage limits the intent to Amap, so no chooser
        // is shown.
        String url = "androidamap://route?sourceApplication=jzjy&slat="
                + slat + "&slon=" + slon + "&dlon="
                + dlon + "&dlat=" + dlat + "&dev=0&t=0&sname=" + sname + "&dname=" + dname;
        Intent it = new Intent("android.intent.action.VIEW", android.net.Uri.parse(url));
        it.setPackage("com.autonavi.minimap");
        context.startActivity(it);
    }

    /**
     * 启动百度地图
     *
     * @param lat 目的地的纬度
     * @param lon 目的地的经度
     */
    public static void goToBaiduActivity(Context context, String lat, String lon) {
        // Only the destination is sent; the Baidu link ignores the saved start point and the
        // geocoded name.
        Intent naviIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("baidumap://map/geocoder?location=" + lat + ","
                        + lon));
        context.startActivity(naviIntent);
    }

    /**
     * 启动腾讯地图
     *
     * @param lat 目的地的纬度
     * @param lon 目的地的经度
     */
    public static void gotoTengxun(Context context, String lat, String lon) {
        // The start parameters are left empty, so the Tencent app chooses its own starting point.
        // The destination label in the link is fixed text, not dname.
        Intent naviIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord="
                        + lat + "," + lon + "&policy=0&referer=appName"));
        context.startActivity(naviIntent);
    }


    /**
     * Left empty because this class only requests reverse geocoding, so this callback has nothing
     * to handle.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure or a null result, dname keeps its earlier value and the user only sees a
        // toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapNavigationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        } else {
            // The address found for the destination is stored for the Amap link built on a later
            // tap.
            dname = result.getAddress();
        }
    }
}
