package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.NewHomeBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Fills teacher rows on the home screen with a rounded head image, the name and a description, and
 * always hides the tag view. getData exposes the list that backs the adapter.
 */
public class HomeTeacherAdaper extends QuickAdapter<NewHomeBean.DataBean.TeachersBean> {

    public HomeTeacherAdaper(Context context) {
        super(context, R.layout.home_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, NewHomeBean.DataBean.TeachersBean item) {
        final ImageView imageView = helper.getView(R.id.iv_teacherone);
        // The overridden setResource wraps only the loaded bitmap. The course_default placeholder
        // and error images go through Glide's drawable path, so they are shown without rounding.
        Glide.with(context).load(item.getHeadPath()).asBitmap().placeholder(R.mipmap.course_default).error(R.mipmap.course_default).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // The corner radius comes from the px_80 dimension resource.
                circularBitmapDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.px_80));
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
        helper.setText(R.id.tv_name_one, item.getName());
        // The tag is hidden on every bind, so no reused row ever shows it.
        helper.getView(R.id.tv_tag).setVisibility(View.GONE);
        helper.setText(R.id.tv_content, item.getDescribe());
    }

    /**
     * Returns the inherited list itself, not a copy, so changes to it change the adapter's data.
     */
    public List<NewHomeBean.DataBean.TeachersBean> getData() {
        return data;
    }
}
