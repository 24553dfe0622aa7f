/*
 * Fills item_pinglun rows with evaluation entries: avatar, name, time, star rating, content and an
 * optional reply. BaseQuickAdapter inflates the row and calls convert once per entry with a view
 * helper. The constructor hands the layout and list to the base class and stores the context that
 * convert uses for Glide and inflation.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.PingJiaBean;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

public class PingLunAdapter extends BaseQuickAdapter<PingJiaBean.DataBeanX.AppraiseBean.DataBean> {

    /**
     * Refers to the same list that the constructor passes to the base adapter.
     */
    protected List<PingJiaBean.DataBeanX.AppraiseBean.DataBean> mDatas;

    @Override
    protected void convert(BaseViewHolder helper, PingJiaBean.DataBeanX.AppraiseBean.DataBean item) {
        // A non-empty picture URL is loaded by Glide, cropped by GlideCircleTransform, with the
        // default avatar shown while loading and on error. An empty URL sets the default avatar
        // directly, so a recycled row does not keep another person's picture.
        if (!TextUtils.isEmpty(item.getAppraiserPic())) {
            Glide.with(mContext)
                    .load(item.getAppraiserPic())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.mipmap.touxiang)
                    .error(R.mipmap.touxiang)
                    .into((ImageView) helper.getView(R.id.iv_head));
        } else {
            helper.setImageResource(R.id.iv_head, R.mipmap.touxiang);
        }
        helper.setText(R.id.tv_content, item.getOrdContent());
        helper.setText(R.id.tv_name, item.getAppraiserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The star value comes from the entry, and the bar is made non-clickable so the row only
        // displays the rating.
        RatingBar rb_star = helper.getView(R.id.rb_star);
        rb_star.setStar(item.getStarLevel());
        rb_star.setClickable(false);
        helper.setText(R.id.tv_content, item.getOrdContent());

        LinearLayout linearLayout = helper.getView(R.id.ll_more_answer);
        // Cleared on every bind because rows are reused; otherwise replies from earlier entries
        // would pile up in the container.
        linearLayout.removeAllViews();

        View view = View.inflate(mContext, R.layout.view_fankui, null);
        // The reply view is added only when replyStr has text, prefixed with "讲师回复:"; without a
        // reply the container stays empty.
        if (!StringUtils.isEmpty(item.replyStr)) {
            TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            tv_answer.setText("讲师回复:" + item.replyStr);
            linearLayout.addView(view);
        }


    }


    /**
     * mContext is set after the super call so that convert can use it for Glide and View.inflate.
     */
    public PingLunAdapter(Context context, List<PingJiaBean.DataBeanX.AppraiseBean.DataBean> datas) {
        super(R.layout.item_pinglun, datas);
        mContext = context;
        mDatas = datas;
    }
}
