/*
 * Shows BankBean items as single-choice tiles, each with a Glide-loaded icon and a name, styled
 * from the bean's isSelect flag. Tapping a tile moves the selection to it, redraws the list, and
 * sends the bank's identifier and name back to the hosting Activity as a result before closing it.
 * The strFrom value given at construction picks which bean field is sent as the identifier.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.BankBean;

import java.util.List;

/**
 * RecyclerView GridView Adapter
 */

public class RecyclerGridViewAdapter extends BaseQuickAdapter<BankBean> {

    /**
     * Compared with "gz" on every tap, so it must not be null.
     */
    private String strFrom;

    @Override
    protected void convert(final BaseViewHolder helper, final BankBean item) {
        if (!item.isSelect) {
            helper.setTextColor(R.id.tv_bankname, mContext.getResources().getColor(R.color.gray_letter));
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_bank_unselect));
        } else {
            helper.setTextColor(R.id.tv_bankname, mContext.getResources().getColor(R.color.textview_656565));
            helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_bank_select));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every bean first keeps at most one selected; notifyDataSetChanged then
                // rebinds all tiles so the old highlight drops.
                for (BankBean bean : mData) {
                    bean.isSelect = false;
                }
                item.isSelect = true;
                notifyDataSetChanged();

                Intent intent = new Intent();
                // With strFrom "gz" the bankCode goes under "bankSupportId"; any other value sends
                // the id under the same key.
                if (strFrom.equals("gz")) {
                    intent.putExtra("bankSupportId", item.bankCode);
                } else {
                    intent.putExtra("bankSupportId", item.id);
                }
                intent.putExtra("bankName", item.bankName);
                ((Activity) mContext).setResult(1, intent);
                ((Activity) mContext).finish();
            }
        });
        Glide.with(mContext)
                .load(item.icon)
                .centerCrop()
                .placeholder(R.mipmap.course_default)
                .error(R.mipmap.course_default)
                .into((ImageView) helper.getView(R.id.iv_bank));

        helper.setText(R.id.tv_bankname, item.bankName);

    }

    public RecyclerGridViewAdapter(Context context, List<BankBean> datas, String strFrom) {
        super(R.layout.item_bank, datas);
        mContext = context;
        this.strFrom = strFrom;
    }

}
