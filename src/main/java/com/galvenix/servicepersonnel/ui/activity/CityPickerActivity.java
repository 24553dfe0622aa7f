/*
 * Lets the user pick a city from a stored list and returns it to the caller as an activity result.
 * initVariables parses the stored JSON into mAllCities, which the full-list adapter, the letter
 * lookup and the search all read. initViews wires the full list, the side letter bar, and a search
 * box that stays hidden until the hint row is tapped. A tap on a row in either list goes through
 * back(), which sets the result and finishes. Typing filters mAllCities into the second adapter,
 * and emptying the box folds the search views away again.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.City;
import com.galvenix.servicepersonnel.ui.adapter.CityPickerListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.SideLetterBar;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市. Started for a result (request 130) by the bank-card screens and the training sign-up;
 * a picked city is returned in the extras "city" (name) and "code". The list is the pinyin-sorted
 * List<City> that SplashActivity keeps in the pref "cityJson".
 */
public class CityPickerActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listview_all_city)
    ListView mListView;
    @BindView(R.id.listview_search_result)
    ListView mResultListView;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.tv_letter_overlay)
    TextView overlay;
    @BindView(R.id.tv_city_hint)
    TextView tv_city_hint;
    @BindView(R.id.et_search)
    EditText searchBox;
    @BindView(R.id.iv_search_clear)
    ImageView clearBtn;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Starts empty, so the adapter, letter lookup and search all work on an empty list when the
     * pref is missing or parses to null.
     */
    private List<City> mAllCities = new ArrayList<>();
    private CityPickerListAdapter mCityAdapter;
    private CityPickerListAdapter mResultAdapter;

    @Override
    protected void initVariables() {
        String cityJson = PreferencesHelper.getString("cityJson", "");
        if (!StringUtils.isEmpty(cityJson)) {
            // The anonymous TypeToken subclass carries the generic List<City> type, which Gson
            // needs to build City objects rather than plain maps.
            List<City> cities = new Gson().fromJson(cityJson, new TypeToken<List<City>>() {
            }.getType());
            if (cities != null) {
                mAllCities = cities;
            }
        }
        mCityAdapter = new CityPickerListAdapter(this, mAllCities);
        // The search adapter starts without data; afterTextChanged fills it through changeData for
        // each non-empty keyword.
        mResultAdapter = new CityPickerListAdapter(this, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        tv_title.setText("选择城市");
        // At first only the full list and the hint row show; the search views appear through
        // setLl_city_input and afterTextChanged.
        searchBox.setVisibility(View.GONE);
        clearBtn.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mResultListView.setVisibility(View.GONE);

        mListView.setAdapter(mCityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header rows are added to this list, so the clicked position maps straight to
                // an adapter item.
                City city = mCityAdapter.getItem(position);
                back(city.getName(), city.getCode());
            }
        });

        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The up-arrow entry jumps to the first row; every other letter goes to its first
                // matching city.
                if (letter.equals("\u2191")) {
                    mListView.setSelection(0);
                } else {
                    int position = getLetterPosition(letter);
                    // A letter with no city gives -1 and leaves the list where it is.
                    if (position >= 0) {
                        mListView.setSelection(position);
                    }
                }
            }
        });

        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = mResultAdapter.getItem(position);
                back(city.getName(), city.getCode());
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
                // Trimming makes a keyword of only spaces count as empty, which closes the search.
                String keyword = s.toString().trim();
                // An empty box hides the clear button, the results, the empty view and the box
                // itself, and brings the hint back, so clearing the text returns to the full list.
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                    searchBox.setVisibility(View.GONE);
                    tv_city_hint.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> result = searchCity(keyword);
                    // The empty view shows when nothing matches, but the adapter is still handed
                    // the empty list so the old results disappear.
                    if (result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    mResultAdapter.changeData(result);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // Leaving without a pick sets no result, so the caller receives RESULT_CANCELED with no
        // extras.
        finish();
    }

    /** Tapping the hint shows the search box. */
    @OnClick(R.id.ll_city_input)
    void setLl_city_input(View view) {
        searchBox.setVisibility(View.VISIBLE);
        searchBox.requestFocus();
        tv_city_hint.setVisibility(View.GONE);
    }

    /** Clearing the text also fires afterTextChanged, which hides the search again. */
    @OnClick(R.id.iv_search_clear)
    void setIv_search_clear(View view) {
        searchBox.setText("");
    }

    /** The row of the first city whose pinyin starts with the letter, or -1. */
    private int getLetterPosition(String letter) {
        // mAllCities is in pinyin order, so the first hit is the top of that letter's section; for
        // example, letter "B" matches pinyin "beijing" as "BEIJING". Only the pinyin is
        // uppercased, so the letter must already be uppercase.
        for (int i = 0; i < mAllCities.size(); i++) {
            String pinyin = mAllCities.get(i).getPinyin();
            if (pinyin != null && pinyin.toUpperCase().startsWith(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** Cities whose name contains the keyword or whose pinyin starts with it. */
    private List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<>();
        String upper = keyword.toUpperCase();
        for (City city : mAllCities) {
            // A null name or pinyin becomes "", which never matches here because the caller passes
            // only non-empty keywords.
            String name = city.getName() == null ? "" : city.getName();
            String pinyin = city.getPinyin() == null ? "" : city.getPinyin().toUpperCase();
            // The name test is a plain substring check on the keyword as typed, while pinyin is a
            // case-insensitive prefix: "bei" matches pinyin "beijing" through "BEI", and part of a
            // Chinese name matches by name.
            if (name.contains(keyword) || pinyin.startsWith(upper)) {
                result.add(city);
            }
        }
        return result;
    }

    private void back(String name, String code) {
        Intent data = new Intent();
        data.putExtra("city", name);
        data.putExtra("code", code);
        // This is the only path that returns a pick: RESULT_OK, with the name under "city" and the
        // code under "code".
        setResult(RESULT_OK, data);
        finish();
    }
}
