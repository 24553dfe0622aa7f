/*
 * Shows a two-pane course category browser: first-level categories on the left, and on the right
 * the second-level entries of the chosen category under a header image. loadData posts a signed
 * request for the categories. The response fills leftList, selects entry 0 and copies its children
 * into rightList, while a tap on the left swaps the right pane and the header image to that entry.
 * leftList and rightList are the lists handed to the adapters at construction; the code changes
 * them and then calls notifyDataSetChanged. LoadingLayout switches between the loading, error and
 * content states, and its retry button runs loadData again.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.ClassifyBean;
import com.galvenix.servicepersonnel.network.bean.SecondsClassifyBean;
import com.galvenix.servicepersonnel.ui.adapter.ClassifyLeftAdapter;
import com.galvenix.servicepersonnel.ui.adapter.ClassifyRightAdapter;
import com.galvenix.servicepersonnel.ui.view.LoadingLayout;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.Tools;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 课程
 */

public class CourseFragment extends BaseFragment2 {
    @BindView(R.id.rlv_classify_left)
    RecyclerView classifyLeft;
    @BindView(R.id.rlv_classify_right)
    RecyclerView classifyRight;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.ll_classify_sucess)
    LinearLayout classifySucess;

    ClassifyLeftAdapter leftAdapter;
    ClassifyRightAdapter rightAdapter;

    private Unbinder unbinder;
    private List<ClassifyBean.ClassifyData> leftList;
    private List<SecondsClassifyBean> rightList;
    private boolean isClick;
    ImageView imageView;     //二级分类顶部图片

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initVariables() {
        // The status bar is tinted with base_color while the lists and adapters are being set up.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.base_color));
        leftList = new ArrayList<>();
        //一级分类
        leftAdapter = new ClassifyLeftAdapter(getActivity(), leftList);
        //二级分类
        rightList = new ArrayList<>();
        rightAdapter = new ClassifyRightAdapter(getActivity(), rightList);

        // The header is inflated without a parent and added to rightAdapter once, so imageView
        // stays the same view across category switches and receives each category's image.
        View headview = View.inflate(getActivity(), R.layout.course_head_view, null);
        imageView = (ImageView) headview.findViewById(R.id.iv);
        rightAdapter.addHeaderView(headview);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        initLeftView();
        initRightView();
        // Retry shows the loading state and then repeats the whole request.
        loading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.showLoading();
                loadData();
            }
        });
    }


    /**
     * 一级列表的初始化
     */
    private void initLeftView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        classifyLeft.setLayoutManager(linearLayoutManager);
        classifyLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new ClassifyLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                leftAdapter.setClickPosition(position);
                // rightList is cleared before the tapped category's children are added. If that
                // category has no image URL, the header keeps the previous image.
                rightList.clear();
                if (!StringUtils.isEmpty(leftList.get(position).getImageUrl())) {
                    // Newline characters are stripped from the URL before loading, and the
                    // placeholder shows while the image loads.
                    Glide.with(getActivity()).load(leftList.get(position).getImageUrl().replaceAll("\\n", ""))
                            .placeholder(R.mipmap.banner_default)
                            .centerCrop()
                            .into(imageView);
                }
                rightAdapter.addData(leftList.get(position).getSeconds());
                leftAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 二级列表的初始化
     */
    private void initRightView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        classifyRight.setLayoutManager(linearLayoutManager);
        classifyRight.setAdapter(rightAdapter);
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("body", HttpConnect.signAll(params, getActivity()));
        //一级分类列表
        OkHttpUtils.post().url("https://api.example/workerAPI/personnelApp/courseCate").params(params).build().connTimeOut(100000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment has left its activity; returning
                // early avoids getString and getActivity, which need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                Log.e("OKHTTP", "COURSE_CATE" + e.getMessage());
                // No connection gives the network message and any other failure gives the request
                // message; both end in the error state, which offers retry.
                if (!Tools.isNetworkConnected(getActivity())) {
                    ToastUtil.showLongToast(getString(R.string.network_error));
                } else {
                    ToastUtil.showLongToast(getString(R.string.request_error));
                }
                loading.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                // Content is shown before the code is checked, so a failed code still leaves the
                // content state, with the list area then hidden by showFail.
                loading.showContent();
                ClassifyBean classifyBean = new Gson().fromJson(response, ClassifyBean.class);
                Log.e("OKHTTP", "COURSE_CATE" + classifyBean.getMsg());
                if (classifyBean.getCode().equals("0")) {
                    showSuccess(classifyBean.getData());
                } else {
                    showFail();
                }
            }
        });
    }

    /**
     * 请求成功
     */
    private void showSuccess(List<ClassifyBean.ClassifyData> datas) {
        // An empty list leaves both panes unchanged; otherwise the entries are appended to
        // leftList and entry 0 is marked selected.
        if (datas.size() > 0) {
            leftList.addAll(datas);
            leftAdapter.setClickPosition(0);
            leftAdapter.notifyDataSetChanged();
            //对右侧图片数据初始化
            if (datas.get(0).getSeconds() != null && datas.get(0).getSeconds().size() > 0) {
                rightList.addAll(datas.get(0).getSeconds());
                if (!StringUtils.isEmpty(datas.get(0).getImageUrl())) {
                    Glide.with(this).load(datas.get(0).getImageUrl().replaceAll("\\n", ""))
                            .placeholder(R.mipmap.banner_default)
                            .centerCrop()
                            .into(imageView);
                }
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求失败
     */
    private void showFail() {
        // Hides the layout that holds both lists, while LoadingLayout stays in its content state.
        classifySucess.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
