/*
 * Lists course chapters, each with a title, a toggle icon and a nested RecyclerView of its videos
 * driven by VideoListAdapter. Tapping a chapter's title row flips that chapter's isVisable flag
 * and rebinds the whole list. The rebind shows or hides the nested list and swaps the icon. The
 * click listener passed in is handed to each nested adapter along with the chapter's position.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.CatalogueListBean;

import java.util.List;

public class VideoCourseAdapter extends BaseQuickAdapter<CatalogueListBean.DataBean>{
    private List<CatalogueListBean.DataBean> list;
    /**
     * Passed unchanged to every nested VideoListAdapter.
     */
    VideoListAdapter.OnItemClickListener listener;

    public VideoCourseAdapter(int layoutResId, VideoListAdapter.OnItemClickListener listener,
                              List<CatalogueListBean.DataBean> data) {
        super(R.layout.item_video_parent_list, data);
        this.listener = listener;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CatalogueListBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getChapter());
        RecyclerView recycle = helper.getView(R.id.recycle);
        if(item.isVisable) {
            recycle.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_img, R.mipmap.n_resize);
        }else {
            recycle.setVisibility(View.GONE);
            helper.setImageResource(R.id.iv_img, R.mipmap.s_resize);
        }
        // A new adapter and layout manager are made on every bind, so a recycled row always shows
        // the current chapter's courses; getLayoutPosition supplies the chapter index.
        VideoListAdapter adapter = new VideoListAdapter(mContext, helper.getLayoutPosition(), item.getCourseList(), listener);
        LinearLayoutManager  layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);

        helper.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this item's flag changes, but notifyDataSetChanged rebinds every chapter
                // and rebuilds each nested adapter.
                item.isVisable = !item.isVisable;
                VideoCourseAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the adapter's own mData, so changes to it are what the adapter displays once it is
     * notified.
     */
    public List<CatalogueListBean.DataBean> getList() {
        return mData;
    }
}
