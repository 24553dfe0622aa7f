/*
 * Shows one category's courses as a paged grid. It reads the second-level entries passed in by the
 * tab host, flattens their third-level entries into a picker list, and loads pages for the chosen
 * third-level code. Each request sends the code, page number, page size and an optional token,
 * signed into a "body" field; a non-empty page advances curPage and is appended to list. Load-more
 * asks for the next page, while a new pick in the dialog replaces list, adapter, curPage and code
 * and starts again from page 1. Tapping a course opens the detail screen and disables the grid
 * until onResume.
 */
package com.galvenix.servicepersonnel.ui.fragment.course;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.CourseClassifyBean;
import com.galvenix.servicepersonnel.network.bean.CourseGridListBean;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.ui.adapter.courserevision.CourseGridViewAdapter;
import com.galvenix.servicepersonnel.ui.adapter.courserevision.WorkLevelTypeAdapter;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class CourseTabFragment extends Fragment {

    /**
     * Shows the current third-level name; picks are compared against it so that choosing the same
     * entry again does nothing.
     */
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.rel_category)
    RelativeLayout relCategory;
    @BindView(R.id.grid)
    GridView gridView;

    @BindView(R.id.course_empty)
    View course_empty;
    @BindView(R.id.text_top)
    TextView topTextView; //GridView为空时，显示的textview
    @BindView(R.id.text_bottom)
    TextView bottomTextView; //GridView为空时，显示的textview

    /**
     * Only load-more is used here; refresh is switched off below.
     */
    @BindView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;

    private RecyclerAdapterWithHF mAdapter;
    /**
     * Next page to request, counted from 1; it advances only after a non-empty page arrives.
     */
    private int curPage;
    /**
     * Page size sent to the server, always 10.
     */
    private int pageCount;

    /**
     * Replaced in onCreateView by the list passed in the arguments.
     */
    private List<CourseClassifyBean.DataBean.SecondsBean> secondsBeanList = new ArrayList<>();
    /**
     * Flat copies of every third-level entry across all second-level entries, in order; this list
     * backs the picker.
     */
    private List<CourseClassifyBean.DataBean.SecondsBean.ThirdsBean> WorkLevelList;
    private WorkLevelTypeAdapter adapterType;
    private CourseGridViewAdapter adapter;
    /**
     * Courses shown in the grid; a category switch puts a new list object here, and requestList
     * compares against it.
     */
    private List<CourseGridListBean.CourseBean> list;
    /**
     * Third-level code of the current category, sent as the "code" parameter.
     */
    private String code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_tab, container, false);
        ButterKnife.bind(this, view);

        // The arguments must hold a non-empty list under "courseSeconds" whose first entry has at
        // least one third-level entry; otherwise the lookups below throw.
        secondsBeanList = (List<CourseClassifyBean.DataBean.SecondsBean>) getArguments().getSerializable("courseSeconds");
        Log.d("测试code", "onCreateView: " + secondsBeanList.get(0).getThirds().get(0).getCode());
        // Starts with the first third-level entry, which matches the name setClassifyType puts in
        // tvCategory.
        code = secondsBeanList.get(0).getThirds().get(0).getCode();

        WorkLevelList = new ArrayList<>();

        // Must run after WorkLevelList is created, since it fills that list.
        setClassifyType();
        list = new ArrayList<>();
        curPage = 1;
        pageCount = 10;
        // The adapter wraps this same list object, so appending to list and notifying the adapter
        // updates the grid.
        adapter = new CourseGridViewAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        requestList();
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                // Waits 200 ms, then requests with whatever curPage and code hold at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestList();
                    }
                }, 200);
            }
        });

        return view;
    }

    /**
     * 请求列表数据
     */
    private void requestList() {
        // A TreeMap iterates its keys in sorted order (code, curPage, pageCount, token) when
        // signAll builds the signature.
        Map<String, String> params = new TreeMap<>();
        params.put("code", code);
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // The token is sent only when one is stored and it is non-empty.
        String token = PreferencesHelper.getString("token", "");
        if (!StringUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // "body" is added after signing, so the signature covers only the fields above.
        params.put("body", HttpConnect.signAll(params, getActivity()));
        // A category switch replaces the list, so the answer for the category left is dropped.
        final List<CourseGridListBean.CourseBean> courses = list;
        PostFormBuilder builder = OkHttpUtils.post();
        String url = "https://api.example/workerAPI/personnelApp/serveCourse";

        builder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        pullToRefreshLayout.finishLoadMore();
                        ToastUtil.showShortToast("抱歉，请求超时，请稍后重试。");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (courses != list) {
                            return;
                        }
                        CourseGridListBean bean = new Gson().fromJson(response, CourseGridListBean.class);
                        // Code "0" with courses appends them; "0" with no courses at the last page
                        // past page 1 shows "no more", for example curPage 3 with maxPage 3; an
                        // empty first page shows the empty view. "-1" shows the server message,
                        // "-3" or "3" removes the token, and any other result shows a generic
                        // error.
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().getCourseGoods() != null
                                    && bean.getData().getCourseGoods().size() > 0) {
                                // curPage advances only on a non-empty page, so an empty or failed
                                // load asks for the same page next time.
                                curPage++;
                                showListSuccess(bean.getData().getCourseGoods());
                                pullToRefreshLayout.setVisibility(View.VISIBLE);
                                course_empty.setVisibility(View.GONE);
                            } else if (bean.getPage() != null && bean.getPage().getCurPage() >= bean.getPage().getMaxPage()
                                    && bean.getPage().getCurPage() > 1) {
                                ToastUtil.showShortToast("没有更多数据");
                            } else {
                                if (bean.getPage() != null && bean.getPage().getCurPage() == 1
                                        && bean.getData() != null && (bean.getData().getCourseGoods() == null || bean.getData().getCourseGoods().size() == 0)) {
                                    showEmpty();
                                }
                            }
                        } else if (bean != null && bean.getCode().equals("-1")) {  //错误代码
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {   //失效
                            // The token is removed through App; the list and page are left as they
                            // were.
                            App.getInstance().removeToken(getActivity());
                        } else {
                            // 请求失败
                            if (isAdded()) {
                                ToastUtil.showShortToast(getString(R.string.request_other_error));
                            }
                        }
                        // Runs after every response for the category shown (the switch that
                        // dropped another's sent its own), and after every error in onError, so
                        // the load-more footer always stops.
                        pullToRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        // Swaps the pull layout for the empty view and sets its two texts.
        pullToRefreshLayout.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
        topTextView.setText("这里什么都没有");
        bottomTextView.setText("我们会再接再厉哦~");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the grid that a course tap disabled, so repeated taps can't open more than
        // one detail screen before the user comes back.
        gridView.setEnabled(true);
    }

    private void showListSuccess(List<CourseGridListBean.CourseBean> data) {
        // Courses are copied into list, and then the response's own list is cleared.
        list.addAll(data);
        data.clear();
        adapter.notifyDataSetChanged();

        // The listener is set again on every page, each one replacing the last; it reads the list
        // field at tap time.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.setEnabled(false);
                Long courseId = list.get(position).getId();
                String jump_path = list.get(position).getPicture();
                if (list.size() > 0) {
                    CourseDetailActivity.jumptoCourseDetailActivity(CourseTabFragment.this.getContext(), String.valueOf(courseId), jump_path);

                }
            }
        });
    }

    /**
     * Copies each third-level entry's code, image, name and id into a new bean, so the picker's
     * select flags never touch the argument objects.
     */
    private void setClassifyType() {
        for (int i = 0; i < secondsBeanList.size(); i++) {
            for (int j = 0; j < secondsBeanList.get(i).getThirds().size(); j++) {
                CourseClassifyBean.DataBean.SecondsBean.ThirdsBean thirdsBean = new CourseClassifyBean.DataBean.SecondsBean.ThirdsBean();
                thirdsBean.setCode(secondsBeanList.get(i).getThirds().get(j).getCode());
                thirdsBean.setImageUrl(secondsBeanList.get(i).getThirds().get(j).getImageUrl());
                thirdsBean.setName(secondsBeanList.get(i).getThirds().get(j).getName());
                thirdsBean.setId(secondsBeanList.get(i).getThirds().get(j).getId());
                WorkLevelList.add(thirdsBean);
            }
        }
        // The first flattened entry sets the initial label, so at least one third-level entry must
        // exist.
        tvCategory.setText(WorkLevelList.get(0).getName());
        relCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_worklevel_type();
            }
        });
    }

    /**
     * Opens a full-screen transparent dialog over the flattened list; tapping the background
     * closes it.
     */
    private void dialog_worklevel_type() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_worklevel_type, null);
        RelativeLayout rel_bg = view.findViewById(R.id.rel_bg);
        ListView rlv_worklevel_type = view.findViewById(R.id.rlv_worklevel_type);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        rel_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Besides the list, the adapter is handed the label and the dialog.
        adapterType = new WorkLevelTypeAdapter(getActivity(), WorkLevelList, tvCategory, dialog);
        rlv_worklevel_type.setAdapter(adapterType);
        rlv_worklevel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Picking the entry already shown only closes the dialog; names are compared, so
                // two entries with the same name count as the same.
                if (!tvCategory.getText().toString().equals(WorkLevelList.get(position).getName())) {
                    for (int i = 0; i < WorkLevelList.size(); i++) {
                        // All flags are cleared and then the chosen one is set, so exactly one
                        // entry ends up marked as selected.
                        WorkLevelList.get(i).setSelect(false);
                    }
                    WorkLevelList.get(position).setSelect(true);

                    tvCategory.setText(WorkLevelList.get(position).getName());
                    adapterType.notifyDataSetChanged();

                    // Resets in this order: new list, page 1, new code, new adapter, then the
                    // request, which captures the new list.
                    list = new ArrayList<>();
                    curPage = 1;
                    pageCount = 10;
                    code = WorkLevelList.get(position).getCode();
                    // A new adapter is needed because the old one still wraps the previous list.
                    adapter = new CourseGridViewAdapter(getActivity(), list);
                    gridView.setAdapter(adapter);
                    requestList();
                }
            }
        });
    }
}
