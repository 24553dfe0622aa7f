package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;

import com.galvenix.servicepersonnel.network.bean.SelectCourseBean;
import com.galvenix.servicepersonnel.network.bean.SelectSchoolBean;

import java.util.List;

/**
 * The search matches of SelectCoursesActivity: the courses (type "course") or schools (type "school") whose name
 * contains the keyword, shown and picked like the full list.
 */
public class SelectCoursesResultAdapter extends SelectCoursesAdapter {

    public SelectCoursesResultAdapter(Activity context, List<SelectCourseBean.DataBean> courseList,
                                      List<SelectSchoolBean.DataBean> schoolList, String type) {
        super(context, courseList, schoolList, type);
    }
}
