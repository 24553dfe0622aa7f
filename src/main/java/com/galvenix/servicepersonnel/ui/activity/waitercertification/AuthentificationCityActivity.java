/*
 * Shows a city picker and returns the chosen city's name and code to the caller. initVariables
 * opens a writable city database and calls selectCity, which posts a signed request carrying the
 * stored token and city code. Only a successful reply stores the response bean and runs initData.
 * initData builds a pinyin-sorted list from city JSON cached in preferences, writes it to the
 * database and sets up the letter bar and the search list. addHeadView then adds a header with the
 * current city, the nearby cities and the hot cities. Every pick, whether from the list, search,
 * nearby or hot cities, ends in back(), which sets result code 131 and finishes the activity.
 */
package com.galvenix.servicepersonnel.ui.activity.waitercertification;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.CitySqliteHelper;
import com.galvenix.servicepersonnel.db.NewCityDBManager;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AuthentificationCityBean;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.adapter.CityPickerListAdapter;
import com.galvenix.servicepersonnel.ui.adapter.DingDanCityListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.NewSideLetterBar;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AuthentificationCityActivity extends BaseActivity {

    public static final String KEY_PICKED_CITY = "picked_city";
    public static final int REQUEST_CODE_PICK_CITY = 2333;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listview_all_city)
    ListView listviewAllCity;
    @BindView(R.id.side_letter_bar)
    NewSideLetterBar sideLetterBar;
    @BindView(R.id.tv_letter_overlay)
    TextView tvLetterOverlay;
    @BindView(R.id.iv_search_clear)
    ImageView clearBtn;
    @BindView(R.id.et_search)
    EditText searchBox;
    @BindView(R.id.listview_search_result)
    ListView listviewSearchResult;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Filled only by initData from the cached JSON and sorted by pinyin. The full-list adapter and
     * the database inserts both read this list.
     */
    private List<City> mAllCities = new ArrayList<>();
    private CitySqliteHelper helper;
    /**
     * Opened writable in initVariables, used for both the inserts and the keyword search queries,
     * and closed in onDestroy.
     */
    private SQLiteDatabase db;
    private DingDanCityListAdapter mCityAdapter;
    private CityPickerListAdapter mResultAdapter;
    private List<CityCode.CityBean> mCityCodeShiList = new ArrayList<>();
    private String jsonCityCodeShiList;
    PinyinComparator pinyinComparator;


    @Override
    protected void initVariables() {
        setContentView(R.layout.activity_authentification_city);
        ButterKnife.bind(this);
        helper = NewCityDBManager.getIntance(this);
        db = helper.getWritableDatabase();
        // The views stay empty until the server call succeeds, because list building starts only
        // from the response callback.
        selectCity();


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        tvTitle.setText("选择城市");
    }
    @OnClick(R.id.rl_left)
    void setRl_left(View view){
        finish();
    }
    /**
     * Starts as an empty bean and is replaced only by a successful reply. addHeadView reads the
     * nearby and hot city lists from it.
     */
    private AuthentificationCityBean authentificationCityBean = new AuthentificationCityBean();

    @BindView(R.id.ll_city_input)
    LinearLayout ll_city_input;
    @BindView(R.id.tv_city_hint)
    TextView tv_city_hint;

    private void selectCity() {
        // On a first run with no stored city, this stores a default city name and code, so the
        // request below has a code to send.
        if (PreferencesHelper.getString("city", "").equals("")) {
            PreferencesHelper.putString("city", "北京市");
            PreferencesHelper.putString("citycode", "101001001");
        }
        Map<String, String> params = new HashMap<String, String>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        params.put("code", PreferencesHelper.getString("citycode", ""));
        params.put("key", "YOUR_API_KEY");
        // The sign is computed from the map while it holds only token, code and key. It is put
        // under "body" only after that.
        String sign = HttpConnect.signAll(params, this);
        params.put("body", sign);
        OkHttpUtils.post().url("https://api.example/apidisp/toWorker/dispatcher?").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast. The list, the search index and the header
                // are never built.
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply can arrive after the activity has been destroyed. Returning here keeps
                // the code from touching released views or a closed database.
                if (isDestroyed()) {
                    return;
                }
                Gson gson = new Gson();
                AuthentificationCityBean bean = gson.fromJson(response, AuthentificationCityBean.class);
                // A reply counts as success only when its code is "0" and it carries data. Any
                // other reply leaves the screen empty.
                if (bean.getCode().equals("0") && bean.getData() != null) {
                    authentificationCityBean = bean;
                    initData();
                }
            }
        });
    }

    private void initData() {
        Gson gson = new Gson();
        // The city list comes from JSON cached under this key, not from the server reply; until the
        // form has cached it, the list is empty.
        jsonCityCodeShiList = PreferencesHelper.getString("jsonCityCodeShiList", "[]");
        Type listType = new TypeToken<List<CityCode.CityBean>>() {
        }.getType();
        // The "[]" default parses to an empty list, so with nothing cached the loop adds no
        // cities.
        mCityCodeShiList = gson.fromJson(jsonCityCodeShiList, listType);
        for (CityCode.CityBean item : mCityCodeShiList) {
            // The pinyin spelling is stored with each city so PinyinComparator can order the list.
            String pyCityName = CityDingDanChoseActivity.getPinYin(item.getCityName());
            City city = new City(item.getCityName(), pyCityName);
            city.setCode(item.getCityCode());
            mAllCities.add(city);
        }

        pinyinComparator = new PinyinComparator();
        // The adapter is built from this sorted list, so the positions the letter bar looks up
        // refer to this order.
        Collections.sort(mAllCities, pinyinComparator);

        mCityAdapter = new DingDanCityListAdapter(this, mAllCities);
        // Starts with no data. changeData fills it when a search finds matches.
        mResultAdapter = new CityPickerListAdapter(this, null);

        // 将城市写入数据库
        for (int i = 0; i < mAllCities.size(); i++) {
            // Keyword search queries this table, so search can only find cities inserted here.
            NewCityDBManager.insertDataCity(db, mAllCities.get(i));
        }

        listviewAllCity.setAdapter(mCityAdapter);

        mCityAdapter.setOnCityClickListener(new DingDanCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name,String code) {
                back(name, code);
            }

            @Override
            public void onLocateClick() {

            }
        });

        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new NewSideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The "↑" entry jumps to row 0, which is the header holding the current, nearby
                // and hot cities.
                if (letter.equals("↑")) {
                    listviewAllCity.setSelection(0);
                } else {
                    int position = mCityAdapter.getLetterPosition(letter);
                    // The header added in addHeadView takes ListView row 0, so adapter position p
                    // shows at row p+1. For example, a letter starting at adapter position 5
                    // scrolls to row 6.
                    listviewAllCity.setSelection(position + 1);
                }
            }
        });


        listviewSearchResult.setAdapter(mResultAdapter);
        listviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no header, so the clicked position indexes the result
                // adapter directly.
                back(mResultAdapter.getItem(position).getName(), mResultAdapter.getItem(position).getCode());
            }
        });

        addHeadView();
    }

    private void addHeadView() {
        View headView = View.inflate(this, R.layout.activity_authentification_city_headview, null);
        TextView tvLocationNow = headView.findViewById(R.id.tv_location_now);
        LinearLayout ll_nearby_city = headView.findViewById(R.id.ll_nearby_city);
        LinearLayout ll_hot_city = headView.findViewById(R.id.ll_hot_city);
        LinearLayout ll_nearby_city_w = headView.findViewById(R.id.ll_nearby_city_w);
        LinearLayout ll_hot_city_w = headView.findViewById(R.id.ll_hot_city_w);
        listviewAllCity.addHeaderView(headView);
        // Shows the stored city, falling back to the same default name selectCity writes.
        tvLocationNow.setText(PreferencesHelper.getString("city", "北京市"));

        // Tapping the input row swaps the hint for the search box, focuses the box and asks for
        // the soft keyboard.
        ll_city_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setVisibility(View.VISIBLE);
                searchBox.setFocusable(true);
                searchBox.setFocusableInTouchMode(true);
                searchBox.requestFocus();
                tv_city_hint.setVisibility(View.GONE);
                InputMethodManager inputManager =
                        (InputMethodManager) searchBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchBox, 0);
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged's empty branch, which also hides the
                // search box and brings the hint back.
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listviewSearchResult.setVisibility(View.GONE);
            }
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword returns the row to its collapsed state: the box is hidden, the
                // hint is shown and the result views are hidden.
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    listviewSearchResult.setVisibility(View.GONE);
                    searchBox.setVisibility(View.GONE);
                    tv_city_hint.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    listviewSearchResult.setVisibility(View.VISIBLE);

                    List<City> result = NewCityDBManager.queryDataCityList(db, keyword);
                    // A null or empty query result shows the empty view instead of passing new
                    // data to the adapter.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }

                }
            }
        });
        // The nearby section is filled only when the reply has a non-empty nearby list. Otherwise
        // its whole wrapper is hidden.
        if (authentificationCityBean.getData() != null && authentificationCityBean.getData().getNearbyCity() != null && authentificationCityBean.getData().getNearbyCity().size() > 0) {
            for (int i = 0; i < authentificationCityBean.getData().getNearbyCity().size(); i++) {
                AuthentificationCityBean.DataBean.NearbyCityBean bean = authentificationCityBean.getData().getNearbyCity().get(i);
                View itemView = View.inflate(this, R.layout.item_nearby_city, null);
                TextView tv_city_name = itemView.findViewById(R.id.tv_city_name);
                tv_city_name.setText(bean.getName());
                ll_nearby_city.addView(itemView);
                // The cast works because addView has just given the inflated item LinearLayout
                // params. For index 0 the margin is left unchanged, and each later item gets a
                // 10dp left margin converted to pixels.
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (i != 0) {
                    params.leftMargin = DensityUtil.dip2px(this, 10);
                }
                itemView.setLayoutParams(params);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is a fresh local on each loop pass, so each item returns its own
                        // city's name and code.
                        back(bean.getName(), bean.getCode());
                    }
                });
            }
        } else {
            ll_nearby_city_w.setVisibility(View.GONE);
        }
        // The hot cities follow the same rules as the nearby cities: items are added only when the
        // list is non-empty, and the wrapper is hidden otherwise.
        if (authentificationCityBean.getData() != null && authentificationCityBean.getData().getHotCity() != null && authentificationCityBean.getData().getHotCity().size() > 0) {
            for (int i = 0; i < authentificationCityBean.getData().getHotCity().size(); i++) {
                AuthentificationCityBean.DataBean.HotCityBean bean = authentificationCityBean.getData().getHotCity().get(i);
                View itemView = View.inflate(this, R.layout.item_nearby_city, null);
                TextView tv_city_name = itemView.findViewById(R.id.tv_city_name);
                tv_city_name.setText(bean.getName());
                ll_hot_city.addView(itemView);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) itemView.getLayoutParams();

                if (i != 0) {
                    params.leftMargin = DensityUtil.dip2px(this, 10);
                }
                itemView.setLayoutParams(params);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back(bean.getName(), bean.getCode());
                    }
                });
            }
        } else {
            ll_hot_city_w.setVisibility(View.GONE);
        }


    }

    private void back(String name, String code) {
        Intent data = new Intent();
        data.putExtra("city", name);
        data.putExtra("code", code);
        // The caller receives result code 131, with the name under "city" and the code under
        // "code".
        setResult(131, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // db is null if initVariables never ran. Closing it here pairs with the
        // getWritableDatabase call made there.
        if (db != null) {
            db.close();
        }
    }
}
