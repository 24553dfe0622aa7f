/*
 * Shows video upload tasks in a RecyclerView and drives each task's upload, cancel and delete
 * actions from its row. onBindViewHolder draws the row from the task's UploadVideoBean. When
 * status is "1" it registers a ListUploadListener with the task and starts the upload if the video
 * is not yet uploaded. The listener posts row refreshes through the shared Handler, but only while
 * the holder still carries the listener's object key. Deletes go through a confirmation dialog and
 * an OSS delete request whose success callback removes the task from the shared list, notifies the
 * adapter and calls RefreshLayoutListener.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;
import com.galvenix.servicepersonnel.ui.view.DeleteVideoDialog;
import com.galvenix.servicepersonnel.util.OSSBucketUtils;
import com.galvenix.servicepersonnel.util.UploadListener;
import com.galvenix.servicepersonnel.util.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

public class AddVideoAdapter extends RecyclerView.Adapter<AddVideoAdapter.CacheViewHolder> {
    /**
     * The caller's list itself, not a copy, since the constructor only assigns the reference;
     * deleteObject and showDialog remove entries from it, so the caller sees those removals.
     */
    private List<VideoUploadTask> data;

    private Context mContext;
    /**
     * Only "1" enables uploading and the cancel/delete label; any other value puts every row into
     * the read-only "under review" state.
     */
    private String status;
    /**
     * Upload listener and OSS callbacks post all their view and list changes through this handler
     * so they run on the handler's thread.
     */
    private Handler handler;
    private List<String> cloudFilePaths;
    /**
     * Told after every row removal so the hosting screen can update its own layout.
     */
    private RefreshLayoutListener listener;

    public AddVideoAdapter(Context mContext, List<VideoUploadTask> data, String status, Handler handler,
                           RefreshLayoutListener listener) {
        this.mContext = mContext;
        this.data = data;
        this.status = status;
        this.handler = handler;
        this.listener = listener;
        cloudFilePaths = new ArrayList<>();
    }

    @Override
    public CacheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout params resolve
        // against the RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_video, parent, false);
        CacheViewHolder holder = new CacheViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final CacheViewHolder holder, final int position) {
        // The task and position are captured by the click listeners below; deleteObject finds its
        // row by bean identity, so the captured position is not what decides which item goes.
        final VideoUploadTask task = data.get(position);
        /** 刷新UI */
        holder.refresh(task.getUploadVideoBean());
        if ("1".equals(status)) {
            holder.imgDeleteVideo.setVisibility(View.GONE);
            holder.tvDeleteTaskOrVideo.setVisibility(View.VISIBLE);
            holder.btUpload.setEnabled(true);
            // This holder tag is the key each ListUploadListener compares against before it
            // touches the row, so it is set before any listener is registered.
            holder.setTag(task.getUploadVideoBean().getObjectKey());
            holder.progressBar.setTag(task.getUploadVideoBean().getObjectKey());
            if (task.getUploadVideoBean().getUploadStatus() != 1) {//不是已上传状态，才执行上传任务
                // With an existing resumable task only a listener is attached and the running task
                // keeps reporting to it; otherwise a listener is attached and a fresh upload is
                // started.
                if (task.getResumableTask() != null) { //断点上传
                    task.register(new ListUploadListener(holder, task.getUploadVideoBean().getObjectKey()));
                } else {
                    task.register(new ListUploadListener(holder, task.getUploadVideoBean().getObjectKey()));
                    task.uploadVideo(task.getUploadVideoBean());
                }
            }
        } else {
            // Outside status "1" both delete controls are hidden and the button is disabled with a
            // label meaning "under review", so none of the click handlers below can fire.
            holder.imgDeleteVideo.setVisibility(View.GONE);
            holder.tvDeleteTaskOrVideo.setVisibility(View.GONE);
            holder.btUpload.setText("审核中");
            holder.btUpload.setEnabled(false);
        }

        /**
         * 上传、删除、修改
         */
        holder.btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // refresh sets the label to "re-upload" for statuses 1, 3 and 4 and to "cancel
                // upload" for status 2, so the label doubles as the row's action state.
                if ("重新上传".equals(holder.btUpload.getText().toString())) {
                    task.register(new ListUploadListener(holder, task.getUploadVideoBean().getObjectKey()));
                    task.uploadVideo(task.getUploadVideoBean());
                } else if ("取消上传".equals(holder.btUpload.getText().toString())) {
                    // The task is cancelled before the remote object is deleted, and the row only
                    // disappears when the OSS delete succeeds.
                    task.cancelTask();
                    deleteObject(task.getOss(), task.getUploadVideoBean(), position);
                }
            }
        });
        holder.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog branches on the clicked view's id, so the view itself has to be
                // passed along.
                showDialog(view, task, position, holder);
            }
        });
        /**
         * 取消上传
         */
        holder.tvDeleteTaskOrVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(view, task, position, holder);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    public List<String> getCloudFilePaths() {
        return cloudFilePaths;
    }

    /**
     * Its tag is a plain field, separate from View tags, and is set only on the status "1" path.
     */
    public class CacheViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb)
        ProgressBar progressBar;
        @BindView(R.id.item_tv_upload_status)
        TextView uploadStatus;
        @BindView(R.id.item_tv_upload_bt)
        TextView btUpload;
        @BindView(R.id.img_delete_video)
        ImageView imgDeleteVideo;
        @BindView(R.id.tv_delete_upload_task)
        TextView tvDeleteTaskOrVideo;
        @BindView(R.id.video_thumb)
        ImageView videoThumb;
        private String tag;

        public CacheViewHolder(View view) {
            super(view);
            // Fills the @BindView fields; refresh depends on them, so this must run in the
            // constructor before any bind.
            ButterKnife.bind(this, view);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * refresh the view status
         *
         * @param uploadVideoBean
         */
        public void refresh(UploadVideoBean uploadVideoBean) {
            // Status 1 is uploaded, 2 uploading, 3 failed and 4 waiting; any other value skips
            // every case, so a recycled row keeps the labels of its previous item.
            switch (uploadVideoBean.getUploadStatus()) {
                case 1://已上传
                    uploadStatus.setText("已上传");
                    btUpload.setText("重新上传");
                    progressBar.setVisibility(View.GONE);
                    imgDeleteVideo.setVisibility(View.GONE);
                    btUpload.setTextColor(mContext.getResources().getColor(R.color.exam_rating_select_bg));
                    btUpload.setBackgroundResource(R.drawable.bg_into_question_detail_item);
                    uploadStatus.setTextColor(mContext.getResources().getColor(R.color.wenhao_color));
                    break;
                case 2://上传中
                    // Text is only rewritten when it differs, which keeps repeated progress
                    // callbacks for an uploading row from resetting the same label each time.
                    if (!"上传中".equals(uploadStatus.getText().toString())) {
                        uploadStatus.setText("上传中");
                    }
                    if (!"取消上传".equals(uploadStatus.getText().toString())) {
                        btUpload.setText("取消上传");
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    imgDeleteVideo.setVisibility(View.GONE);
                    btUpload.setTextColor(mContext.getResources().getColor(R.color.product_options_passive));
                    btUpload.setBackgroundResource(R.drawable.bg_into_question_detail_item_cancel);
                    uploadStatus.setTextColor(mContext.getResources().getColor(R.color.in_upload_text_color));
                    break;
                case 3://上传失败
                    uploadStatus.setText("上传失败");
                    btUpload.setText("重新上传");
                    progressBar.setVisibility(View.GONE);
                    btUpload.setTextColor(mContext.getResources().getColor(R.color.exam_rating_select_bg));
                    btUpload.setBackgroundResource(R.drawable.bg_into_question_detail_item);
                    imgDeleteVideo.setVisibility(View.GONE);
                    uploadStatus.setTextColor(mContext.getResources().getColor(R.color.exam_rating_select_bg));
                    break;
                case 4://待上传
                    uploadStatus.setText("待上传");
                    btUpload.setText("重新上传");
                    progressBar.setVisibility(View.GONE);
                    btUpload.setTextColor(mContext.getResources().getColor(R.color.exam_rating_select_bg));
                    btUpload.setBackgroundResource(R.drawable.bg_into_question_detail_item);
                    imgDeleteVideo.setVisibility(View.GONE);
                    uploadStatus.setTextColor(mContext.getResources().getColor(R.color.exam_rating_select_bg));
                    break;
            }
            // The long current size is narrowed to int and read against whatever maximum the
            // progress bar has from its layout.
            progressBar.setProgress((int) uploadVideoBean.getCurrentSize());
        }


    }

    /**
     * 上传进度监听
     */
    public class ListUploadListener implements UploadListener {
        /**
         * Bound to one row and one object key; events for a row that has since been rebound to
         * another task are dropped.
         */
        private CacheViewHolder holder;
        private Object tag;

        public ListUploadListener(CacheViewHolder holder, Object tag) {
            this.holder = holder;
            this.tag = tag;
        }

        @Override
        public void onStart(final UploadVideoBean videoBean) {
        }

        @Override
        public void onProgress(final UploadVideoBean videoBean) {
            // The check is by reference: it matches only while the holder still holds the same key
            // object that was passed when this listener was made, and rebinding the row sets a new
            // tag.
            if (tag == holder.getTag()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.refresh(videoBean);
                    }
                });
            }
        }

        @Override
        public void onError(final UploadVideoBean videoBean) {
            if (tag == holder.getTag()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.refresh(videoBean);
                    }
                });
            }
        }

        @Override
        public void onFinish(final UploadVideoBean videoBean) {
            if (tag == holder.getTag()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole list is refreshed instead of one row, so every visible row is
                        // rebound and registers a new listener.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 移除列表中的item
     *
     * @param oss
     * @param uploadVideoBean
     * @param position
     */
    private void deleteObject(OSS oss, final UploadVideoBean uploadVideoBean, final int position) {
        // The object is addressed by the fixed bucket name plus the bean's object key.
        DeleteObjectRequest delete = new DeleteObjectRequest(OSSBucketUtils.BucketName, uploadVideoBean.getObjectKey());
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest deleteObjectRequest, DeleteObjectResult deleteObjectResult) {
                Log.e("asyncCopyAndDelObject", "success!");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The task is found by reference to its bean, and only the first match is
                        // removed; if none matches, the list is left as is and only the notify and
                        // layout callback run.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getUploadVideoBean() == uploadVideoBean) {
                                data.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        listener.refreshLayout();
                    }
                });
            }

            @Override
            public void onFailure(DeleteObjectRequest deleteObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                // Failure is only logged; the task stays in the list and the row is left
                // unchanged.
                Log.e("asyncCopyAndDelObject", "fail!");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("asyncCopyAndDelObject", "ErrorCode" + serviceException.getErrorCode());
                    Log.e("asyncCopyAndDelObject", "RequestId" + serviceException.getRequestId());
                    Log.e("asyncCopyAndDelObject", "HostId" + serviceException.getHostId());
                    Log.e("asyncCopyAndDelObject", "RawMessage:" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 弹出框，提示是否取消上传或删除
     *
     * @param v
     * @param task
     * @param position
     * @param holder
     */
    private void showDialog(final View v, final VideoUploadTask task, final int position, final CacheViewHolder holder) {
        // A new dialog is built per click; the right button acts on the task and the left only
        // closes it.
        final DeleteVideoDialog dialog = new DeleteVideoDialog(mContext);
        dialog.setListener(new DeleteVideoDialog.OnDialogBtListener() {
            @Override
            public void leftBtClickListener() {
                dialog.dismiss();
            }

            @Override
            public void rightBtClickListener() {
                // The clicked view's id picks the branch; the delete icon always deletes remotely,
                // while the text button's effect depends on the upload status.
                switch (v.getId()) {
                    case R.id.img_delete_video:
                        deleteObject(task.getOss(), task.getUploadVideoBean(), position);
                        break;
                    case R.id.tv_delete_upload_task:
                        if (task.getUploadVideoBean().getUploadStatus() == 1) { //删除已经上传成功的任务
                            deleteObject(task.getOss(), task.getUploadVideoBean(), position);
                        } else if (task.getUploadVideoBean().getUploadStatus() == 2) {//取消上传
                            // An upload in progress is cancelled first and then its remote object
                            // is deleted.
                            task.cancelTask();
                            deleteObject(task.getOss(), task.getUploadVideoBean(), position);
                        } else if (task.getUploadVideoBean().getUploadStatus() == 4) {//取消没上传的任务
                            // A waiting task is also cancelled before its remote object is
                            // deleted.
                            task.cancelTask();
                            deleteObject(task.getOss(), task.getUploadVideoBean(), position);
                        } else {
                            // Any other status, such as failed, is removed locally at once without
                            // an OSS request, using the list's equals-based removal.
                            data.remove(task);
                            holder.progressBar.setTag(null);
                            notifyDataSetChanged();
                            listener.refreshLayout();
                        }
                        break;
                    default:
                        break;
                }
                // The dialog closes after the right button whichever branch ran.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Implemented by the screen that owns the list; called once after each successful removal.
     */
    public interface RefreshLayoutListener {
        void refreshLayout();
    }
}
