/*
 * Shows one course's details in a list with its teachers as rows. initVariables reads the saved
 * token and the courseId argument and builds the teacher adapter over an empty list. initViews
 * inflates a header with the course counts and price and a footer with its description, and
 * attaches both. loadData posts id and token to the course endpoint. On code "0" the handler fills
 * the teacher list and sets every header and footer text view from the same course object, so it
 * relies on initViews having run first; any other code shows the response message as a toast.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CourseDetailBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.TeacherBean;
import com.galvenix.servicepersonnel.ui.adapter.TeacherListAdapter;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CourseIntroduceFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_introduce;
    }

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    /**
     * These header and footer views are looked up by hand in initViews because they live in
     * separately inflated layouts, not in the root view that ButterKnife binds.
     */
    TextView tv_course_name;
    TextView tv_goumai_num;
    TextView tv_haopin_num;
    TextView tv_pinglun_num;
    TextView tv_course_price;
    TextView tv_course_des;
    TextView tv_intro;

    TeacherListAdapter adapter;
    List<TeacherBean> list;

    private Unbinder unbinder;
    String token = null;
    String courseId = null;
    CourseDetailBean.CourseData courseData;

    @Override
    protected void initVariables() {
        // Defaults to an empty string when no token is saved; courseId stays null when the
        // fragment has no arguments and is then sent as the id parameter as is.
        token = PreferencesHelper.getString("token", "");
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        list = new ArrayList<>();
        // The adapter holds this same list object, so a later addAll followed by
        // notifyDataSetChanged is enough to show new rows.
        adapter = new TeacherListAdapter(getActivity(), list);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        View headView = View.inflate(getActivity(), R.layout.head_course_introduce, null);
        tv_course_name = (TextView) headView.findViewById(R.id.tv_course_name);
        tv_goumai_num = (TextView) headView.findViewById(R.id.tv_goumai_num);
        tv_haopin_num = (TextView) headView.findViewById(R.id.tv_haopin_num);
        tv_pinglun_num = (TextView) headView.findViewById(R.id.tv_pinglun_num);
        tv_course_price = (TextView) headView.findViewById(R.id.tv_course_price);
        tv_course_des = (TextView) headView.findViewById(R.id.tv_course_des);

        View footview = View.inflate(getActivity(), R.layout.course_introduce, null);
        tv_intro = (TextView) footview.findViewById(R.id.tv_intro);

        // The header sits ahead of the teacher rows and the footer after them, so the description
        // text ends up below the last teacher.
        adapter.addHeaderView(headView);
        adapter.addFooterView(footview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        requestIntroduce();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in initViews, so this assumes the views were created; unbinding
        // clears only the bound recyclerView, not the header and footer fields.
        unbinder.unbind();
    }


    private void requestIntroduce() {
        // A TreeMap keeps the parameters sorted by key, so id always comes before token.
        Map<String, String> params = new TreeMap<>();
        params.put("id", courseId);
        params.put("token", token);
        getNetData("https://backend.example/workerAPI/personnelApp/loadCourse", params, new JsonHelper<CourseDetailBean>() {
            @Override
            public void success(CourseDetailBean bean) {
                // courseData is stored before the code is checked, so it is replaced even when the
                // code is not "0".
                courseData = bean.getData();
                if (bean.getCode().equals("0")) {
                    // Teachers are appended to whatever the list already holds, so a second
                    // successful load adds them again.
                    list.addAll(courseData.getTeacher());
                    adapter.notifyDataSetChanged();
                    tv_course_name.setText(courseData.getCourse().getName());
                    // Each count follows a fixed label by string concatenation; a browseCount of
                    // 12 is shown as the label directly followed by 12.
                    tv_goumai_num.setText("收看人数" + courseData.getCourse().browseCount);
                    tv_haopin_num.setText("好评度" + courseData.getCourse().goodCount);
                    tv_pinglun_num.setText("评论数" + courseData.getCourse().appraiseCount);
                    tv_course_des.setText(courseData.getCourse().progress);
                    tv_course_price.setText(courseData.getCourse().getPriceStr());
                    tv_intro.setText(courseData.getCourse().getDescribe());
                    if (onListenter != null && courseData.getCourse() != null && !StringUtils.isEmpty(courseData.getCourse().url)) {
                    }
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }


    /**
     * Listener supplied from outside through setOnListenter and typed by CourseDirectoryFragment's
     * interface.
     */
    CourseDirectoryFragment.ChangeVideoUrlListener onListenter;

    public void setOnListenter(CourseDirectoryFragment.ChangeVideoUrlListener onListenter) {
        this.onListenter = onListenter;
    }
}
