/*
 * Lets the user pick a city to filter orders by, then returns the chosen name and code to the
 * calling activity with result code 131. The full city list is built once: the nested JSON from
 * App.getJson is flattened into City objects keyed by uppercase pinyin, sorted with
 * PinyinComparator and cached as JSON in preferences, and later launches read that cache. The same
 * list feeds the alphabetical ListView, the side letter bar offsets and CityDBManager for keyword
 * search. A header row offers the saved or freshly located city, five fixed hot cities and a
 * nationwide choice, and every pick ends in back().
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.CityDBManager;
import com.galvenix.servicepersonnel.event.LocationAddressEvent;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.galvenix.servicepersonnel.network.bean.PinyinComparator;
import com.galvenix.servicepersonnel.ui.adapter.CityPickerListAdapter;
import com.galvenix.servicepersonnel.ui.adapter.DingDanCityListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.SideLetterBar;
import com.galvenix.servicepersonnel.ui.view.TitleViewSimple;
import com.galvenix.servicepersonnel.util.HanziToPinyin;
import com.galvenix.servicepersonnel.util.LocationUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：订单筛选城市
 */

public class CityDingDanChoseActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PICKED_CITY = "picked_city";
    public static final int REQUEST_CODE_PICK_CITY = 2333;
    private CityDBManager dbManager;
    private SideLetterBar mLetterBar;
    private DingDanCityListAdapter mCityAdapter;
    private CityPickerListAdapter mResultAdapter;
    private ListView mListView;
    private ListView mResultListView;
    private EditText searchBox;
    private ImageView clearBtn;
    private ViewGroup emptyView;
    private TitleViewSimple title;
    /**
     * Starts as an empty list so the header's location lookup can iterate it. initData either
     * fills this list or replaces it with the list parsed from the cache.
     */
    private List<City> mAllCities =new ArrayList<>();
    PinyinComparator pinyinComparator;
    private String cityJson;
    TextView tv_address;
    private View search;
    TextView tv_hot;
    TextView tv_hot1;
    TextView tv_hot2;
    TextView tv_hot3;
    TextView tv_hot4;
    private TextView tv_city_hint;
    private LinearLayout ll_location;

    @Override
    protected void initVariables() {
        setContentView(R.layout.activity_dingdan_city_list);
        EventBus.getDefault().register(this);//解析地址  EventBus
        initTitle();
        initData();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (ListView) findViewById(R.id.listview_all_city);
        // The header is added before the adapter is set. It takes list position 0, which is why
        // letter jumps below add one to the adapter's index.
        addHeadView();
        mListView.setAdapter(mCityAdapter);
        mCityAdapter.setOnCityClickListener(new DingDanCityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name,String code) {
                back(name,code);
            }

            @Override
            public void onLocateClick() {
            }
        });
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        search = findViewById(R.id.search);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (letter.equals("\u2191")){
                    mListView.setSelection(0);
                }else{
                    int position = mCityAdapter.getLetterPosition(letter);
                    mListView.setSelection(position+1);
                }
            }
        });
        LinearLayout ll_city_input = (LinearLayout) findViewById(R.id.ll_city_input);
        searchBox = (EditText) findViewById(R.id.et_search);
        tv_city_hint = (TextView) findViewById(R.id.tv_city_hint);
        // Tapping the input area swaps the static hint for the editable search box and focuses it.
        ll_city_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setVisibility(View.VISIBLE);
                searchBox.requestFocus();
                tv_city_hint.setVisibility(View.GONE);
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
                // An empty keyword, whether from deleting text or from the clear button, collapses
                // the search UI back to the hint and hides the results and empty view.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                    searchBox.setVisibility(View.GONE);
                    tv_city_hint.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);
                    // Each non-empty change queries CityDBManager, which was built from
                    // mAllCities. With no match, emptyView is shown and the adapter is not
                    // updated, so it keeps its previous rows.
                    List<City> result = dbManager.searchCity(keyword);
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }
                }
            }
        });

        // These fields are assigned after the TextWatcher is attached; the watcher reads them only
        // when text changes, by which time they are set.
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped search result's name and code through the same exit as every
                // other pick.
                back(mResultAdapter.getItem(position).getName(), mResultAdapter.getItem(position).getCode());

            }
        });
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        clearBtn.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register in initVariables, so EventBus
        // keeps no reference to the finished activity.
        EventBus.getDefault().unregister(this);//解析地址  EventBus
        super.onDestroy();
    }

    //拿到list 全国城市
    private List<CityCode.CityBean> getCityShi() {
        // Flattens the two-level structure from getCity: each top-level CityCode's child list is
        // copied entry by entry into one list of new CityBean objects holding only name and code.
        // Two parents with 3 and 2 children give a list of 5, in parent order.
        List<CityCode.CityBean> mCityCodeShiList =new ArrayList<>();
        List<CityCode> mCityCodeList = getCity();
        for (int i = 0; i < mCityCodeList.size(); i++) {
            List<CityCode.CityBean> mChildList = mCityCodeList.get(i).getChildList();
            for (CityCode.CityBean bean1:mChildList) {
                mCityCodeShiList.add(new CityCode.CityBean(bean1.getCityName(),bean1.getCityCode()));
                System.out.println("-------------------------------------"+bean1.getCityName()+bean1.getCityCode());
            }
        }
        return mCityCodeShiList;
    }

    private List<CityCode> getCity() {
        // Parses the whole JSON string from App.getJson into a List of CityCode. The TypeToken
        // carries the generic element type that is erased at runtime.
        String json = App.getInstance().getJson(CityDingDanChoseActivity.this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CityCode>>() {}.getType();
        List<CityCode> mCityCodeList = gson.fromJson(json, type);
        return mCityCodeList;
    }

    private void addHeadView(){
        // Builds the list header. The address starts as the city last saved under the "city"
        // preference, or blank when none is saved.
        View headView = View.inflate(this, R.layout.dingdang_headview, null);
        tv_address = (TextView)headView.findViewById(R.id.tv_address);
        tv_hot = (TextView)headView.findViewById(R.id.tv_hot);
        tv_hot1 = (TextView)headView.findViewById(R.id.tv_hot1);
        tv_hot2 = (TextView)headView.findViewById(R.id.tv_hot2);
        tv_hot3 = (TextView)headView.findViewById(R.id.tv_hot3);
        tv_hot4 = (TextView)headView.findViewById(R.id.tv_hot4);
        ll_location =(LinearLayout) headView.findViewById(R.id.ll_location);
        TextView tv_location = (TextView) headView.findViewById(R.id.tv_location);
        TextView tv_quanguo = (TextView) headView.findViewById(R.id.tv_quanguo);

        String city = PreferencesHelper.getString("city", "");
        tv_address.setText(city);
        tv_quanguo.setText("全国");

        tv_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot-city buttons return fixed names and codes directly, without consulting
                // mAllCities.
                back("北京市", "101001001");
            }
        });

        tv_hot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back("广州市", "101019001");
            }
        });
        tv_hot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back("天津市", "101002001");
            }
        });
        tv_hot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back("上海市", "101009001");
            }
        });
        tv_hot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back("深圳市", "101019003");
            }
        });
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the displayed address to a code by exact name match against mAllCities,
                // stopping at the first hit. Blank text, or a name with no match, leaves the code
                // null, and back() still runs with that name.
                String cityCode = null;
                if (!StringUtils.isEmpty(tv_address.getText().toString())) {

                for (City cityBean : mAllCities) {
                    if (cityBean.getName().equals(tv_address.getText().toString())){
                        cityCode = cityBean.getCode();
                        break;
                    }
                }
                }
                back(tv_address.getText().toString(), cityCode);
            }
        });
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts locating. The shown address changes later, when
                // onLocationAddressEvent receives the result.
                LocationUtils.startLocation(CityDingDanChoseActivity.this);
            }
        });
        tv_quanguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nationwide choice returns an empty code rather than null.
                back("全国", "");
            }
        });
        mListView.addHeaderView(headView);
    }
    @Override
    protected void loadData() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationAddressEvent(LocationAddressEvent event) {
        // Runs on the main thread, as the annotation requests, because it touches a view. The null
        // check covers an event arriving before addHeadView has created tv_address.
        if(tv_address!=null){
            tv_address.setText(event.city);
        }
    }

    private void initTitle() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setType(0);
        title.setTitle("选择城市");
        title.setOnTitleActed(new TitleViewSimple.OnSimpleTitleActed() {
            @Override
            public void onClickLeftButton() {
                // Closes without calling setResult, so the caller receives the default canceled
                // result instead of 131.
                CityDingDanChoseActivity.this.finish();
            }

            @Override
            public void onClickRightButton() {
            }
        });
    }
    private void initData() {
        Gson gson = new Gson();
        // The cached list was stored after sorting, so only the first build sorts. Any non-empty
        // cached string is parsed back into City objects without re-sorting or rebuilding.
        cityJson = PreferencesHelper.getString("cityJson", "");
        if (StringUtils.isEmpty(cityJson)){
            List<CityCode.CityBean> cityShi = getCityShi();
            for (CityCode.CityBean bean : cityShi) {
               // Each City gets its name, its uppercase pinyin sort key from getPinYin, and its
               // code.
               String pinyin = getPinYin(bean.getCityName());
                City city = new City(bean.getCityName(), pinyin);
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
        // Search, the main list and the side-letter positions all read this one list. The result
        // adapter starts with null data and is filled only by the search watcher.
        dbManager = new CityDBManager(this, mAllCities);
        mCityAdapter = new DingDanCityListAdapter(this, mAllCities);
        mResultAdapter = new CityPickerListAdapter(this, null);
    }

    /*汉字转拼音*/
    public static String getPinYin(String hanzi) {
        // Builds the sort key by joining each token's text and uppercasing the whole string with
        // the default locale. A null or empty token list yields an empty string.
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(hanzi);
        StringBuilder sb = new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                // When the name's first character is 长, 重 or 厦, that type-2 token gets CHANG, CHONG or
                // XIA in place of token.target. Other tokens append their source text unchanged.
                if (2 == token.type) {
                    // token == tokens.get(0) compares references, so only the first token itself
                    // qualifies, not a later token with the same content.
                    if (token == tokens.get(0) && token.source.equals("长")) {
                        sb.append("CHANG");
                    } else if (token == tokens.get(0) && token.source.equals("重")) {
                        sb.append("CHONG");
                    } else if (token == tokens.get(0) && token.source.equals("厦")) {
                        sb.append("XIA");
                    } else {
                        sb.append(token.target);
                    }
                } else {
                    sb.append(token.source);
                }
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Sole exit for a pick. It puts the name under "city" and the code under "code", returns
     * result code 131 rather than RESULT_OK, and closes the activity, so callers must check for
     * 131.
     */
    private void  back(String name,String code){
        Intent data = new Intent();
        data.putExtra("city", name);
        data.putExtra("code", code);
        setResult(131, data);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Emptying the box also fires afterTextChanged with empty text, which hides the same views
        // and restores the hint.
        switch (v.getId()) {
            case R.id.iv_search_clear:
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                break;
        }
    }
}
