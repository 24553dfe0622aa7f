package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.HomeBean;

import java.util.List;

/**
 * Binds course items: the name, a price shown only when present, and an image loaded with Glide
 * using a loading placeholder. If a click listener has been set, each bind attaches a row click
 * that reports the holder's current layout position.
 */
public class HomeCourseAdapter extends BaseQuickAdapter<HomeBean.DataBean.ServeCoursesBean> {
    /**
     * Kept for the Glide calls in convert.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Refers to the same list passed to the superclass, so changes through either reference affect
     * both.
     */
    protected List<HomeBean.DataBean.ServeCoursesBean> mDatas;

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.DataBean.ServeCoursesBean item) {
        // An empty name leaves the view's existing text as it is.
        if(!TextUtils.isEmpty(item.getName())){
            holder.setText(R.id.home_tvitem,""+item.getName());
        }
        if (!TextUtils.isEmpty(item.getPrice())) {
            holder.setVisible(R.id.home_price, true);
            holder.setText(R.id.home_price, "" + item.getPrice());
        } else {
            holder.setVisible(R.id.home_price, false);
        }
        // Without a URL, the placeholder resource is loaded directly, so a reused image view never
        // shows another course's picture.
        if(!TextUtils.isEmpty(item.getImageUrl())){
            Glide.with(mContext).load(item.getImageUrl())
                    .placeholder(R.mipmap.pic_loading).error(R.mipmap.pic_loading)
                    .into((ImageView) holder.getView(R.id.home_sdvitem));
        } else {
            Glide.with(mContext).load(R.mipmap.pic_loading)
                    .into((ImageView) holder.getView(R.id.home_sdvitem));
        }

        setOnItemClick(holder);
    }

    /**
     * Attaches only if a listener exists at bind time, so a listener set later reaches only rows
     * bound afterwards.
     */
    protected void setOnItemClick(final BaseViewHolder holder){
        if(onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the current layout and
                    // not the position the row had when it was bound.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    /**
     * Each row uses item_homeitem, and the same list goes to the superclass and to mDatas.
     */
    public HomeCourseAdapter(Context context, List<HomeBean.DataBean.ServeCoursesBean> mDatas){
        super(R.layout.item_homeitem,mDatas);
        this.mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
    }
}
