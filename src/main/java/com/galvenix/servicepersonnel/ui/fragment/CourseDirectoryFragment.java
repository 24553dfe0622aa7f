/*
 * Shows a course's chapters and lessons in a RecyclerView and tells the host which video to play.
 * The hooks read courseId from the arguments, create the adapter, bind the RecyclerView to it and
 * then request the catalogue. On success, the first chapter's first lesson is reported through
 * callVideoUrl2 if it has a URL; later taps are reported through callVideoUrl. select and
 * selectParent remember the last tapped lesson so that a repeat tap on it is ignored. The host
 * activity must implement ChangeVideoUrlListener, because initVariables casts it.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CatalogueListBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.adapter.VideoCourseAdapter;
import com.galvenix.servicepersonnel.ui.adapter.VideoListAdapter;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 视频课程列表（目录）
 */

public class CourseDirectoryFragment extends BaseFragment {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    public VideoCourseAdapter adapter;

    private List<CatalogueListBean.DataBean> list;

    private Unbinder unbinder;
    private ChangeVideoUrlListener listener;
    /**
     * -1 means nothing chosen yet, so the first tap on a lesson with a URL always fires. The
     * lesson reported by requestList does not set these, so the first tap on that lesson still
     * calls callVideoUrl.
     */
    private int select = -1;
    private int selectParent = -1;
    String courseId;

    /**
     * initVariables also assigns the listener from the host activity, so whichever assignment runs
     * last takes effect.
     */
    public void setOnListenter(ChangeVideoUrlListener listenter) {
        this.listener = listenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_directory;
    }

    @Override
    protected void initVariables() {
        // Throws ClassCastException if the host activity does not implement
        // ChangeVideoUrlListener.
        listener = (ChangeVideoUrlListener) getActivity();
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        adapter = new VideoCourseAdapter(R.layout.item_video_list, new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int parentPostion, int position) {
                // A lesson with an empty URL only shows a toast and leaves the selection
                // unchanged.
                if (!TextUtils.isEmpty(adapter.getData().get(parentPostion).getCourseList().get(position).getUrl())) {
                    // Both the chapter and child positions are compared with the last selection. A
                    // tap on the lesson already selected is ignored.
                    if (position != select || parentPostion != selectParent) {
                        listener.callVideoUrl(adapter.getData().get(parentPostion).getCourseList().get(position).getUrl(), adapter.getData().get(parentPostion).getCourseList().get(position).getName());
                        select = position;
                        selectParent = parentPostion;
                    }
                } else {
                    ToastUtil.showShortToast("视频链接无效");
                }
            }
        }, list);
    }

    private void requestList() {
        Map<String, String> params = new TreeMap<>();
        params.put("combinationId", courseId);
        getNetData("https://api.example/workerAPI/appraise/queryCatalog", params, new JsonHelper<CatalogueListBean>() {
            @Override
            public void success(CatalogueListBean bean) {
                // A code other than "0" is dropped without any message; with code "0" but null
                // data, the server's message is shown instead.
                if (bean.getCode().equals("0")) {
                    if (bean.getData() != null) {
                        adapter.addData(bean.getData());
                        // Each test guards the next: the list, a first chapter, its lesson list, a
                        // first lesson, then a non-empty URL; if any is missing, nothing is
                        // reported.
                        if (adapter.getData() != null && adapter.getData().size() > 0 && adapter.getData().get(0).getCourseList() != null && adapter.getData().get(0).getCourseList().size() > 0 && !StringUtils.isEmpty(adapter.getData().get(0).getCourseList().get(0).getUrl())) {
                            listener.callVideoUrl2(adapter.getData().get(0).getCourseList().get(0).getUrl(), adapter.getData().get(0).getCourseList().get(0).getName());
                        }
                    } else {
                        showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // adapter is created in initVariables, so that hook must run before this one.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        requestList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Host callbacks: callVideoUrl for a tapped lesson, and callVideoUrl2 for the first lesson
     * once the catalogue loads.
     */
    public interface ChangeVideoUrlListener {
        void callVideoUrl(String url, String title);

        void callVideoUrl2(String url, String title);
    }
}
