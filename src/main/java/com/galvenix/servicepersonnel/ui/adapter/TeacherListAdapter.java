/*
 * Binds each TeacherBean to a row showing its name, description and three count fields, plus a
 * head image that Glide loads through GlideCircleTransform.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.TeacherBean;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;

import java.util.List;

public class TeacherListAdapter extends BaseQuickAdapter<TeacherBean>{

    private List<TeacherBean> list;
    private Context context;

    public TeacherListAdapter(Context context, List<TeacherBean> data) {
        super(R.layout.item_teacher_list, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        helper.setText(R.id.tv_teacher_name, item.getName());
        helper.setText(R.id.tv_desc, item.getDescribe());
        // The three count fields go to setText as they are stored on the bean, with no formatting
        // here.
        helper.setText(R.id.tv_course_num, item.courseCount);
        helper.setText(R.id.tv_student_num, item.studentCount);
        helper.setText(R.id.tv_bofan_num, item.recordCount);
        // Glide is tied to the constructor's context, and the loaded image passes through
        // GlideCircleTransform before reaching iv_teacher.
        Glide.with(context).load(item.getHeadPath()).transform(new GlideCircleTransform(context)).into((ImageView) helper.getView(R.id.iv_teacher));
    }
}
