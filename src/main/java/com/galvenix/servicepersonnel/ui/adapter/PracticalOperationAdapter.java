/*
 * Renders the questions of a practical exam as a numbered list, each with its title, points,
 * thumbnail and an upload status label. The label's wording depends on the adapter-wide status
 * string. Tapping the thumbnail opens a web view of the question's image URL. Tapping the entry
 * button launches AddVideoActivity for result with the question's fields, the subject ID, the
 * status and any cached videos for that question. The hosting screen must supply status, subjectId
 * and videoCache through the setters before rows are bound or clicked.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.OperationBean;
import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;
import com.galvenix.servicepersonnel.ui.activity.AddVideoActivity;
import com.galvenix.servicepersonnel.ui.activity.WebViewActivity;
import com.galvenix.servicepersonnel.util.CheckStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 实操考试适配器
 */

public class PracticalOperationAdapter extends BaseQuickAdapter<OperationBean.DataBean.ListProblemBean> {
    /**
     * Keyed by the problem ID as a string, matching the lookup in the entry click handler. It must
     * be set before that button is clicked, because the handler calls size() on it.
     */
    private HashMap<String, ArrayList<UploadVideoBean>> videoCache;
    /**
     * "1" selects the upload-progress labels. Any other value, null included, selects the
     * MISTAKECORRECT-based labels. It is also forwarded to AddVideoActivity.
     */
    private String status;
    private String subjectId;

    public PracticalOperationAdapter(int layoutResId, List<OperationBean.DataBean.ListProblemBean> data) {
        super(layoutResId, data);

    }

    public HashMap<String, ArrayList<UploadVideoBean>> getVideoCache() {
        return videoCache;
    }

    public void setVideoCache(HashMap<String, ArrayList<UploadVideoBean>> videoCache) {
        this.videoCache = videoCache;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final OperationBean.DataBean.ListProblemBean problemBean) {
        baseViewHolder.setText(R.id.item_question_title, CheckStringUtils.checkString(problemBean.getPROBLEMCONTENT()));
        baseViewHolder.setText(R.id.item_question_introduction, CheckStringUtils.checkString(problemBean.getPOINTS()));
        // indexOf returns a zero-based position found through equals, so the third item shows "3".
        // It is a linear search on every bind.
        baseViewHolder.setText(R.id.questions_code, "" + (getData().indexOf(problemBean) + 1));

        // In status "1", only uploadStatus "1" reads as success. "4" and every other value,
        // including null, show the pending label.
        if ("1".equals(status)) {
            if ("1".equals(problemBean.getUploadStatus())) {//已上传
                baseViewHolder.setText(R.id.item_upload_status, "上传成功");
            } else if ("4".equals(problemBean.getUploadStatus())) {//待上传
                baseViewHolder.setText(R.id.item_upload_status, "待上传");
            } else {
                baseViewHolder.setText(R.id.item_upload_status, "待上传");
            }
        } else {
            // Outside status "1", a null or empty MISTAKECORRECT is shown as not uploaded, and any
            // text counts as uploaded.
            if (TextUtils.isEmpty(problemBean.getMISTAKECORRECT())) {
                baseViewHolder.setText(R.id.item_upload_status, "未上传");
            } else {
                baseViewHolder.setText(R.id.item_upload_status, "上传成功");
            }
        }

        ImageView imageView = baseViewHolder.getView(R.id.item_question_img);
        // The click opens IMGURL, while the thumbnail itself is loaded from PICTURE.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("techerUrl", problemBean.getIMGURL());
                mContext.startActivity(intent);
            }
        });
        // If the picture fails to load, Glide shows course_defult instead.
        Glide.with(mContext).load(problemBean.getPICTURE()).error(R.mipmap.course_defult).into(imageView);
        baseViewHolder.getView(R.id.item_into_questions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddVideoActivity.class);
                intent.putExtra("problemId", "" + problemBean.getID());
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("status", status);
                intent.putExtra("mistakeCorrect", problemBean.getMISTAKECORRECT());
                intent.putExtra("problemContent", problemBean.getPROBLEMCONTENT());
                intent.putExtra("analysis", problemBean.getANALYSIS());
                intent.putExtra("ImgUrl", problemBean.getIMGURL());
                intent.putExtra("picture", problemBean.getPICTURE());
                // Videos are attached only when the cache has entries. If this ID has no entry,
                // get returns null, so a null list is put as the extra.
                if (videoCache.size() > 0) {
                    intent.putParcelableArrayListExtra("videos", videoCache.get("" + problemBean.getID()));
                }
                ((Activity) mContext).startActivityForResult(intent, 101);
            }
        });
    }
}
