/*
 * Lets the user pick a training course or a training school, depending on the "type" extra, by
 * loading the full list from the dispatcher endpoint and filtering it locally as the user types.
 * initVariables reads the extras and builds both adapters over shared lists, initViews puts those
 * adapters into two RecyclerViews and wires the search box, and loadData starts the request for
 * the current type. The response callbacks append into courselist or schoolList, and the search
 * TextWatcher scans those by substring into resultList or resultSchoolList. A type other than
 * "course" or "school" sets no title and starts no request.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.SelectCourseBean;
import com.galvenix.servicepersonnel.network.bean.SelectSchoolBean;
import com.galvenix.servicepersonnel.ui.adapter.SelectCoursesAdapter;
import com.galvenix.servicepersonnel.ui.adapter.SelectCoursesResultAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * desc   : 选择课程/学校
 */

public class SelectCoursesActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.ll_city_input)
    LinearLayout llCityInput;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rlv_all_course)
    RecyclerView rlv_all_course;
    @BindView(R.id.rlv_search_result)
    RecyclerView rlv_search_result;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_city_hint)
    TextView tvCityHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * adapter draws the full list and resultAdapter the filtered matches; both get the course
     * list, the school list and the type, so one adapter class serves either mode.
     */
    private SelectCoursesAdapter adapter;
    private SelectCoursesResultAdapter resultAdapter;
    /**
     * mAdapter and nAdapter only wrap the inner adapters for the RecyclerViews; later code
     * notifies the inner adapters directly.
     */
    private RecyclerAdapterWithHF mAdapter;
    private RecyclerAdapterWithHF nAdapter;
    /**
     * Full server results. Only the list for the current type is ever filled. The adapters hold
     * these list references from initVariables, so they must be changed in place (clear/addAll)
     * and never reassigned, or the adapters would keep drawing the old list.
     */
    private List<SelectCourseBean.DataBean> courselist = new ArrayList<SelectCourseBean.DataBean>();
    /**
     * Filtered matches, emptied and rebuilt on every edit of the search text.
     */
    private List<SelectCourseBean.DataBean> resultList = new ArrayList<>();
    private List<SelectSchoolBean.DataBean> schoolList = new ArrayList<SelectSchoolBean.DataBean>();
    private List<SelectSchoolBean.DataBean> resultSchoolList = new ArrayList<>();
    /**
     * The same city value is sent as "inCity" for courses and as "cityCode" for schools.
     */
    private String inCity;
    private String type;

    @Override
    protected void initVariables() {
        // The "" default keeps type non-null, so the later type.equals calls can't throw when the
        // extra is missing.
        type = getIntentExtra().getString("type", "");
        inCity = getIntentExtra().getString("inCity", "");
        // initViews dereferences type and adapter, so this method must run before it.
        adapter = new SelectCoursesAdapter(this, courselist, schoolList, type);
        resultAdapter = new SelectCoursesResultAdapter(this, resultList, resultSchoolList, type);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_courses);
        ButterKnife.bind(this);
        // Title and search hint follow the mode; any other type leaves the layout's own text.
        if (type.equals("course")) {
            tvTitle.setText("选择课程");
            tvCityHint.setText("搜索课程名称");
        } else if (type.equals("school")) {
            tvTitle.setText("选择学校");
            tvCityHint.setText("搜索学校名称");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlv_all_course.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);
        rlv_all_course.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rlv_search_result.setLayoutManager(linearLayoutManager1);
        nAdapter = new RecyclerAdapterWithHF(resultAdapter);
        rlv_search_result.setAdapter(nAdapter);
        // Tapping the hint row swaps the hint label for the EditText and opens the keyboard on it;
        // afterTextChanged swaps them back once the text is empty.
        llCityInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();         //默认键盘是弹键盘同时将第一个输入框获取 焦点
                tvCityHint.setVisibility(View.GONE);
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //弹出键盘
                inputManager.showSoftInput(etSearch, 0);
            }
        });
        // setText("") itself fires afterTextChanged with an empty keyword, which also hides the
        // EditText and shows the hint again.
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                etSearch.setText("");
                ivSearchClear.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                rlv_search_result.setVisibility(View.GONE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the results from scratch. Both result lists are cleared and
                // the adapter notified first, so no stale matches stay on screen; typing "数" and
                // then "数学" makes the second pass rescan the whole list for "数学".
                String keyword = s.toString();
                resultList.clear();
                resultSchoolList.clear();
                resultAdapter.notifyDataSetChanged();
                // An empty keyword returns the screen to its idle state: no result list, no empty
                // view, hint shown.
                if (TextUtils.isEmpty(keyword)) {
                    ivSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    rlv_search_result.setVisibility(View.GONE);
                    etSearch.setVisibility(View.GONE);
                    tvCityHint.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    rlv_search_result.setVisibility(View.VISIBLE);
                    //使用contains方法来判断字符串
                    if (type.equals("course")) {
                        // contains is a literal, case-sensitive substring test on the untrimmed
                        // keyword; for example, "数学" matches a course named "高等数学", but " 数学" with
                        // a leading space does not.
                        for (int i = 0; i < courselist.size(); i++) {
                            if (courselist.get(i).getCourseName().contains(keyword)) {
                                resultList.add(courselist.get(i));
                            }
                        }
                        if (resultList == null || resultList.size() == 0) {
                            // emptyView is shared with the no-data state of the full list; here it
                            // means no course matched.
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            resultAdapter.notifyDataSetChanged();
                        }

                    } else if (type.equals("school")) {
                        // Same scan for schools, matching against the school's name instead of a
                        // course name.
                        for (int i = 0; i < schoolList.size(); i++) {
                            if (schoolList.get(i).getName().contains(keyword)) {
                                resultSchoolList.add(schoolList.get(i));
                            }
                        }
                        if (resultSchoolList == null || resultSchoolList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The loading dialog is shown before the request; every callback path of both queries
        // dismisses it.
        showLoadingDialog(this, "加载中...");
        if (type.equals("course")) {
            queryCourseList();
        } else if (type.equals("school")) {
            queryTrainSchoolList();
        }
    }

    /**
     * The back arrow just closes the screen.
     */
    @OnClick(R.id.rl_left)
    void setRl_left(android.view.View v) {
        finish();
    }

    /**
     * 查询课程接口
     */
    private void queryCourseList() {
        // TreeMap iterates keys in ascending order, so signAll sees "inCity" before "key"; "body"
        // is put after signing and is not part of its input.
        Map<String, String> params = new TreeMap<>();
        params.put("key", "877460685466232");
        params.put("inCity", inCity);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty response string, which the next check
                        // turns into a generic error toast.
                        SelectCourseBean bean = new Gson().fromJson(response, SelectCourseBean.class);
                        if (bean == null || bean.getCode() == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            dissmissDialog();
                            return;
                        }
                        // Code "0" with data appends the list and shows it; code "0" with no data
                        // shows the empty view instead.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                rlv_all_course.setVisibility(View.VISIBLE);
                                courselist.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {

                                emptyView.setVisibility(View.VISIBLE);
                                rlv_all_course.setVisibility(View.GONE);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(SelectCoursesActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        // Reached by every non-null response, whatever the code.
                        dissmissDialog();
                    }
                });
    }

    /**
     * 查询学校接口
     */
    private void queryTrainSchoolList() {
        // Mirrors queryCourseList with a different key, and sends the city under "cityCode".
        Map<String, String> params = new TreeMap<>();
        params.put("key", "348999361428600");
        params.put("cityCode", inCity);
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(getString(R.string.request_other_error));
                        dissmissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SelectSchoolBean bean = new Gson().fromJson(response, SelectSchoolBean.class);
                        if (bean == null || bean.getCode() == null) {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                            dissmissDialog();
                            return;
                        }
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                // Schools go into the same rlv_all_course view and the same
                                // adapter as courses; the adapter's type decides which list it
                                // draws.
                                rlv_all_course.setVisibility(View.VISIBLE);
                                schoolList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                rlv_all_course.setVisibility(View.GONE);
                            }
                        } else if (bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean.getCode().equals("-3") || bean.getCode().equals("3")) {
                            App.getInstance().removeToken(SelectCoursesActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                        dissmissDialog();
                    }

                });
    }

}
