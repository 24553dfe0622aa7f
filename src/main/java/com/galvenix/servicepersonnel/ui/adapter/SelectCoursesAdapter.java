/*
 * Lists either courses or schools in one name-only row layout, choosing the list by the type
 * string on every call. Both counting and binding consult isCourse, so the two lists never mix. A
 * tap puts the picked entry into a result Intent on the hosting Activity and then finishes it,
 * which is why the context must be an Activity.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.SelectCourseBean;
import com.galvenix.servicepersonnel.network.bean.SelectSchoolBean;

import java.util.List;

/**
 * All courses (type "course") or all training schools (type "school") of the chosen city.
 * A tap hands the pick back to TrainingCourseRechargeActivity and closes the screen: a course
 * with result 112 (courseName, coursePrice, cycle, courseId), a school with result 114
 * (schoolBean).
 */
public class SelectCoursesAdapter extends RecyclerView.Adapter<SelectCoursesAdapter.SelectHolder> {

    private Activity context;
    private List<SelectCourseBean.DataBean> courseList;
    private List<SelectSchoolBean.DataBean> schoolList;
    private String type;

    public SelectCoursesAdapter(Activity context, List<SelectCourseBean.DataBean> courseList,
                                List<SelectSchoolBean.DataBean> schoolList, String type) {
        this.context = context;
        this.courseList = courseList;
        this.schoolList = schoolList;
        this.type = type;
    }

    /**
     * The literal comes first, so a null type counts as "not a course" instead of throwing.
     */
    private boolean isCourse() {
        return "course".equals(type);
    }

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_courses, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectHolder holder, final int position) {
        // Any type other than "course" reads the school list here. getItemCount returns 0 unless
        // the type is "school", so any other type binds no rows at all.
        if (isCourse()) {
            holder.tvName.setText(courseList.get(position).getCourseName());
        } else {
            holder.tvName.setText(schoolList.get(position).getName());
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (isCourse()) {
                    SelectCourseBean.DataBean bean = courseList.get(position);
                    intent.putExtra("courseName", bean.getCourseName());
                    intent.putExtra("coursePrice", bean.getPrice());
                    intent.putExtra("cycle", bean.getCycle());
                    intent.putExtra("courseId", bean.getId());
                    // Result code 112 marks a course pick. The caller reads the four extras under
                    // these keys.
                    context.setResult(112, intent);
                } else {
                    // The whole school bean goes into one extra, which putExtra accepts only for a
                    // Serializable or Parcelable bean. Result code 114 tells the caller it is a
                    // school.
                    intent.putExtra("schoolBean", schoolList.get(position));
                    context.setResult(114, intent);
                }
                // finish closes this screen, and the caller receives the code and the Intent in
                // onActivityResult.
                context.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, or a type that is neither "course" nor "school", gives 0 rows.
        if (isCourse()) {
            return courseList == null ? 0 : courseList.size();
        } else if ("school".equals(type)) {
            return schoolList == null ? 0 : schoolList.size();
        }
        return 0;
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        SelectHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
