/*
 * Shows exchangeable products in a grid and routes each exchange button to login, a points warning
 * or the address form. getView binds one product per cell: it loads the main image with Glide and
 * rounds its corners, then wires the exchange click. For sold-out items it then overrides the
 * button styling and removes the click, and finally it fills in points, name and remaining stock.
 * The user's points are fixed as a string at construction and compared with a product's cost only
 * when its button is tapped.
 */
package com.galvenix.servicepersonnel.ui.adapter.signin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.SignInProductBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.WriteAddressActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;

import java.util.List;

public class SignInGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;             //视图容器
    private Context context;
    private List<SignInProductBean.DataBean> mDatas;
    /**
     * The user's available points as a decimal string; it is parsed with Integer.parseInt on each
     * tap, so a non-numeric value throws NumberFormatException.
     */
    private String ownIntegral;

    public SignInGridViewAdapter(Context context, List<SignInProductBean.DataBean> mDatas, String integral) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mDatas = mDatas;
        this.ownIntegral = integral;

    }

    @Override
    public int getCount() {
        // One cell per product; mDatas must not be null.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read before view binding and declared final, so the click listener created below
        // captures this position's values rather than those of a later position.
        final String needIntegral = mDatas.get(position).getExchangeIntegral();
        final String commodityId = mDatas.get(position).getCommodityId();

        Log.d("测试itemid", "commodityId = " + commodityId + "position=" + position);

        // Final because the anonymous Glide target below refers to it.
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_signin_gridview, parent, false);
            holder = new ViewHolder();
            holder.ivSpImg = (ImageView) convertView.findViewById(R.id.iv_sp_img);
            holder.iv_sold_out = (ImageView) convertView.findViewById(R.id.iv_sold_out);//售罄图标

            holder.tvIntegralNum = (TextView) convertView.findViewById(R.id.tv_integral_num);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tvResidueNum = (TextView) convertView.findViewById(R.id.tv_residue_num);
            holder.tvExchange = (TextView) convertView.findViewById(R.id.tv_exchange);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(mDatas.get(position).getProductImgMain())) {
            Glide.with(context).load(mDatas.get(position).getProductImgMain())
                    .asBitmap().placeholder(R.mipmap.pic_loading).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(holder.ivSpImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(20);
                            holder.ivSpImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // Cancels any request still bound to this recycled ImageView, so a previous product's
            // image cannot arrive later, and then shows the placeholder.
            Glide.clear(holder.ivSpImg);
            holder.ivSpImg.setImageResource(R.mipmap.pic_loading);
        }

        // Set on every bind so a recycled button gets this position's listener; the sold-out
        // branch below may remove it, so this step must come first.
        holder.tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token sends the user to login before any points check takes
                // place.
                if (StringUtils.isEmpty(PreferencesHelper.getString("token", ""))) {
                    NewLoginActivity.jumptoLoginActivity(context);
                } else {
                    // Both strings must be decimal integers; for example, a cost of 500 with 300
                    // points shows the shortage toast, while a cost of 300 with 300 points
                    // proceeds.
                    if (Integer.parseInt(needIntegral) > Integer.parseInt(ownIntegral)) {
                        ToastUtil.showShortToast("可用积分不足，完成任务领取积分，离奖品更近一步哦");
                    } else {
                        Log.d("测试itemid", "commodityId = " + commodityId);
                        // Passes the product id and its cost to the address form under the keys
                        // commodityId and needIntegral.
                        Intent wirteAddressI = new Intent(context, WriteAddressActivity.class);
                        wirteAddressI.putExtra("commodityId", commodityId);
                        wirteAddressI.putExtra("needIntegral", needIntegral);
                        context.startActivity(wirteAddressI);
                    }
                }

            }
        });

        // Only the exact string "0" counts as sold out, and getInventory must not be null.
        if (mDatas.get(position).getInventory().equals("0")) {
            holder.iv_sold_out.setVisibility(View.VISIBLE);
            holder.tvExchange.setBackgroundResource(R.drawable.signin_exchange_gray_bg);
            holder.tvExchange.setTextColor(context.getResources().getColor(R.color.white));
            // With the listener cleared, taps on a sold-out button do nothing.
            holder.tvExchange.setOnClickListener(null);
        } else {
            // Visibility, background and colour are all reset here because a recycled view may
            // have been styled as sold out.
            holder.iv_sold_out.setVisibility(View.GONE);
            holder.tvExchange.setBackgroundResource(R.drawable.signin_exchange_bg);
            holder.tvExchange.setTextColor(context.getResources().getColor(R.color.base_color));
        }

        // Texts are built by concatenating the raw strings, so they show whatever the data holds.
        holder.tvIntegralNum.setText(mDatas.get(position).getExchangeIntegral() + "积分");
        holder.tvProductName.setText(mDatas.get(position).getProductName());
        holder.tvResidueNum.setText("剩余" + mDatas.get(position).getInventory() + "件");

        return convertView;
    }

    /**
     * Stored in the row's tag so the findViewById lookups run only once per inflated view.
     */
    static class ViewHolder {
        public ImageView ivSpImg;
        public ImageView iv_sold_out;
        public TextView tvIntegralNum;
        public TextView tvProductName;
        public TextView tvResidueNum;
        public TextView tvExchange;
    }

}
