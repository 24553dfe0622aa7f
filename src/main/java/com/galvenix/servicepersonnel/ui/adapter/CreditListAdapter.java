/*
 * Shows a list of people's credit summaries in a RecyclerView and reports row taps by position to
 * an optional listener. Binding sets the name, star rating and an age-and-origin line. It maps the
 * record count to a grade label and background image, and loads the head picture with Glide. A
 * separate clickPosition value is kept for callers through its getter and setter.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CreditListBean;

import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditListHolder> {
    //上下文
    private Context context;
    //点击事件接口
    private OnItemClickListener onItemClickListener;
    //信用数据
    private List<CreditListBean.CreditBean> list;


    /**
     * Starts at 0 and changes only through setClickPosition; binding neither reads nor writes it.
     */
    private int clickPosition = 0;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public CreditListAdapter(Context context, List<CreditListBean.CreditBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CreditListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_list, parent, false);
        CreditListHolder holder = new CreditListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CreditListHolder holder, final int position) {
        holder.creditName.setText(list.get(position).getName());
        // The score goes straight into setRating, and the RatingBar clamps it to its own star
        // range.
        holder.rb_star.setRating(list.get(position).getScore());
        // TextUtils.isEmpty covers both a null and an empty age, so a missing age shows only the
        // origin with no leading separator. For example, age 30 and origin X give 30 | X.
        if (TextUtils.isEmpty(list.get(position).getAge())) {
            holder.ageCity.setText(list.get(position).getOrigin());
        } else {
            holder.ageCity.setText(list.get(position).getAge() + " | " + list.get(position).getOrigin());
        }
        // Grades by record count in ascending bands: 0 is A+, 1–3 is A, 4–10 is B, 11–20 is C,
        // 21–50 is D, and above 50 gets the blacklist label, each band with its own background.
        // For example, 7 records skip the A band and show B(7条记录）. A negative count fails the
        // first two tests and lands in B.
        int count = list.get(position).getCount();
        if (count == 0) {
            holder.creditRecord.setBackgroundResource(R.mipmap.lvse);
            holder.creditRecord.setText("A+" + "(" + count + "条记录）");
        } else if (1 <= count && count <= 3) {
            holder.creditRecord.setBackgroundResource(R.mipmap.lanse);
            holder.creditRecord.setText("A" + "(" + count + "条记录）");
        } else if (count <= 10) {
            holder.creditRecord.setBackgroundResource(R.mipmap.huangse);
            holder.creditRecord.setText("B" + "(" + count + "条记录）");
        } else if (count <= 20) {
            holder.creditRecord.setBackgroundResource(R.mipmap.chengse);
            holder.creditRecord.setText("C" + "(" + count + "条记录）");
        } else if (count <= 50) {
            holder.creditRecord.setBackgroundResource(R.mipmap.hongse);
            holder.creditRecord.setText("D" + "(" + count + "条记录）");
        } else {
            holder.creditRecord.setBackgroundResource(R.mipmap.heise);
            holder.creditRecord.setText("黑名单" + "(" + count + "条记录）");
        }
        //glide框架加载图片
        Glide.with(context).load(list.get(position).getHeadPic()).centerCrop().placeholder(R.mipmap.credit_default).error(R.mipmap.credit_default).into(holder.creditPic);
        // The handler reports the position passed to this bind call; without a listener the tap is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty; otherwise this is list.size().
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    class CreditListHolder extends RecyclerView.ViewHolder {

        //头像
        @BindView(R.id.iv_credit_pic)
        ImageView creditPic;
        //名字
        @BindView(R.id.tv_credit_name)
        TextView creditName;
        //记录
        @BindView(R.id.tv_credit_record)
        TextView creditRecord;
        //年龄籍贯
        @BindView(R.id.tv_age_city)
        TextView ageCity;
        //评分
        @BindView(R.id.rb_star)
        RatingBar rb_star;

        public CreditListHolder(View itemView) {
            super(itemView);
            //butterknife绑定view
            ButterKnife.bind(this, itemView);
        }
    }

    //点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //点击事件设置方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
