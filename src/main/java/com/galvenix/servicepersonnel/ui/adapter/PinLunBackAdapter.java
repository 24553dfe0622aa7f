/*
 * BaseQuickAdapter calls convert for each comment with that row's view holder. convert loads the
 * avatar, fills the text and stars, then rebuilds the reply area from the comment's reply string.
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
import com.galvenix.servicepersonnel.network.bean.PinLunBackBean;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.util.GlideCircleTransform;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.List;

/**
 * Replied course comments, in the same item_pinglun rows as PingLunAdapter: avatar, name, time,
 * stars, comment and the lecturer's reply.
 */
public class PinLunBackAdapter extends BaseQuickAdapter<PinLunBackBean.PinLunContent> {

    public PinLunBackAdapter(Context context, List<PinLunBackBean.PinLunContent> datas) {
        super(R.layout.item_pinglun, datas);
        // mContext is a field inherited from BaseQuickAdapter, set after super because that
        // constructor takes no context. Glide and the reply inflation below use it.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PinLunBackBean.PinLunContent item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        // An empty avatar URL shows the default image directly, without a Glide request. Otherwise
        // the image is cropped to a circle, with the default image as both placeholder and error
        // image.
        if (!TextUtils.isEmpty(item.getAppraiserPic())) {
            Glide.with(mContext)
                    .load(item.getAppraiserPic())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.mipmap.touxiang)
                    .error(R.mipmap.touxiang)
                    .into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.touxiang);
        }
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvName.setText(item.getAppraiserName());
        tvTime.setText(item.getCreateTime());
        tvContent.setText(item.getOrdContent());
        RatingBar rb_star = helper.getView(R.id.rb_star);
        rb_star.setStar(item.getStarLevel());
        // Not clickable, so the stars only display the level.
        rb_star.setClickable(false);

        LinearLayout linearLayout = helper.getView(R.id.ll_more_answer);
        // Cleared on every bind because rows are recycled; without this, replies from earlier
        // comments would pile up in the row.
        linearLayout.removeAllViews();
        // At most one reply view is added, prefixed "讲师回复:", and only when a reply exists.
        if (!StringUtils.isEmpty(item.replyStr)) {
            View view = View.inflate(mContext, R.layout.view_fankui, null);
            TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
            tv_answer.setText("讲师回复:" + item.replyStr);
            linearLayout.addView(view);
        }
    }
}
