/*
 * Lets a worker attach videos to a practical exam question and return the finished ones to the
 * calling screen. The status extra picks the mode: "1" uploads, and "2" only shows videos parsed
 * from a "|-|"-separated URL string. In upload mode, initDatas asks the dispatcher endpoint for
 * STS credentials, and getAssmRole then builds an OSS client, turns the passed-in beans into
 * VideoUploadTask rows, and appends a newly picked video through addUploadVideo. The shared videos
 * list feeds AddVideoAdapter; submit and onBackSubmit keep only beans whose upload status is 1,
 * cancel and delete the rest, and return the kept ones with problemId as the activity result.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.AssmRoleBean;
import com.galvenix.servicepersonnel.network.bean.UploadVideoBean;
import com.galvenix.servicepersonnel.ui.adapter.AddVideoAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.ui.view.DeleteVideoDialog;
import com.galvenix.servicepersonnel.ui.view.NoScrollLinearLayoutManager;
import com.galvenix.servicepersonnel.util.DensityUtil;
import com.galvenix.servicepersonnel.util.OSSBucketUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.galvenix.servicepersonnel.util.VideoUploadTask;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 上传视频
 * Function:添加视频
 */
public class AddVideoActivity extends BaseActivity implements AddVideoAdapter.RefreshLayoutListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tvTitleRight;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.upload_video_list)
    RecyclerView uploadVideoList;
    @BindView(R.id.submit_video)
    TextView submitVideo;
    @BindView(R.id.rl_operation_section)
    RelativeLayout rlOperationSection;
    @BindView(R.id.rl_description_section)
    RelativeLayout rlDescriptionSection;
    @BindView(R.id.rl_rv)
    RelativeLayout rlRv;
    @BindView(R.id.rl_scrollView)
    RelativeLayout rlScrollView;
    @BindView(R.id.item_question_title)
    TextView questionTitle;
    @BindView(R.id.item_question_introduction)
    TextView questionIntro;
    @BindView(R.id.item_question_img)
    ImageView questionImg;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Returned in every result intent and used as one segment of each new object key.
     */
    private String problemId;
    private AddVideoAdapter adapter;
    /**
     * Rows shown by the list; the same instance goes to AddVideoAdapter in initDatas, so every
     * change here is followed by notifyDataSetChanged and a layout re-measure.
     */
    private List<VideoUploadTask> videos;
    /**
     * Beans passed in. initList fills it from the intent, and the first credential success builds
     * their tasks from it.
     */
    private ArrayList<UploadVideoBean> videoBeans;
    /**
     * Set on the first credential success, so a later success does not add the passed-in beans a
     * second time.
     */
    private boolean initTasksBuilt;
    /**
     * url is opened in WebViewActivity, path is the last picked file, status is "1" or "2",
     * mistakeCorrect holds the joined view-mode URLs, and subjectId is the first key segment after
     * the fixed prefix.
     */
    private String url, path, status, mistakeCorrect, subjectId;
    /**
     * Only filled in view mode, one entry per URL split from mistakeCorrect.
     */
    private String[] videoUrls;
    /**
     * Created in initDatas on the UI thread and handed to the adapter.
     */
    private Handler handler;
    private DeleteVideoDialog dialog;
    /**
     * 上传服务器
     */
    private OSS mOss;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters: views must be bound before initIntent, because its initViews call touches
        // rlOperationSection and questionImg.
        setContentView(R.layout.activity_add_video);
        ButterKnife.bind(this);
        initIntent();
        initDatas();
    }

    /*状态 1上传，2查看*/
    private void initIntent() {
        problemId = getIntent().getStringExtra("problemId");
        subjectId = getIntent().getStringExtra("subjectId");
        status = getIntent().getStringExtra("status");
        mistakeCorrect = getIntent().getStringExtra("mistakeCorrect");
        url = getIntent().getStringExtra("ImgUrl");
        ArrayList<UploadVideoBean> list = getIntentExtra().getParcelableArrayList("videos");
        // Both lists are created before initList, so the adapter always gets a non-null list, even
        // in a mode that adds nothing.
        videos = new ArrayList<>();
        videoBeans = new ArrayList<>();
        initList(list);
        initViews();
    }

    private void initList(ArrayList<UploadVideoBean> list) {
        // Upload mode copies the passed beans but builds no tasks yet. Their tasks are made once
        // OSS credentials first arrive in getAssmRole. A null list leaves both lists empty.
        if (null != list && "1".equals(status)) {
            videoBeans.addAll(list);
        } else if ("2".equals(status) && mistakeCorrect != null) {
            // For example, "a|-|b" splits into ["a", "b"]. Each part becomes a bean with upload
            // status 1, the value submit treats as uploaded.
            videoUrls = mistakeCorrect.split("\\|-\\|");
            int i;
            for (i = 0; i < videoUrls.length; i++) {
                UploadVideoBean uploadVideoBean = new UploadVideoBean();
                uploadVideoBean.setVideoUrl(videoUrls[i]);
                uploadVideoBean.setUploadStatus(1);
                videoBeans.add(uploadVideoBean);
            }
            // View mode builds its tasks at once with no OSS client, since nothing is uploaded in
            // this mode.
            for (i = 0; i < videoBeans.size(); i++) {
                VideoUploadTask videoUploadTask = new VideoUploadTask();
                videoUploadTask.setUploadVideoBean(videoBeans.get(i));
                videos.add(videoUploadTask);
            }
        }
    }

    private void initViews() {
        // View mode hides the operation section, so no videos can be added or submitted.
        if ("2".equals(status)) {
            rlOperationSection.setVisibility(View.GONE);
        } else {
            rlOperationSection.setVisibility(View.VISIBLE);
        }
        // Tapping the question image opens the same page as the title-bar button.
        questionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddVideoActivity.this, WebViewActivity.class);
                intent.putExtra("techerUrl", url);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        uploadVideoList.setFocusableInTouchMode(false);
        tv_title.setText("实操试题");
        tvTitleRight.setText("案例");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setTextColor(getResources().getColor(R.color.exam_rating_select_bg));
        questionTitle.setText(getIntent().getStringExtra("problemContent"));
        questionIntro.setText(getIntent().getStringExtra("analysis"));
        // Loads the picture extra, and falls back to course_defult if loading fails.
        Glide.with(this).load(getIntent().getStringExtra("picture")).error(R.mipmap.course_defult).into(questionImg);
        // A no-argument Handler binds to the looper of the current thread, here the main thread.
        handler = new Handler();
        adapter = new AddVideoAdapter(this, videos, status, handler, this);
        Log.e("resumableUpload", Looper.getMainLooper().getThread().getId() + "");
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(this);
        // The list does not scroll by itself, so all its rows are laid out inside the outer
        // ScrollView.
        manager.setScrollEnabled(false);
        uploadVideoList.setLayoutManager(manager);
        uploadVideoList.setAdapter(adapter);
        initLayoutParams();
        // Only upload mode fetches credentials up front; true means no picked video is added when
        // they arrive.
        if ("1".equals(status)) {
            getAssmRole(true);
        }
    }

    /**
     * Runs after every list change, because each call adds a one-shot listener that sizes the two
     * areas from the new content height.
     */
    private void initLayoutParams() {
        //通过addOnGlobalLayoutListener()遍历测量布局的高度，完成后要移除，防止重复调用
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlOperationSection
                        .getLayoutParams();
                RelativeLayout.LayoutParams rlSvLayoutParams = (RelativeLayout.LayoutParams) rlScrollView
                        .getLayoutParams();
                // mixHeight is the screen height minus 50dp and 177dp. For example, a 1920px
                // screen at density 3 gives 1920 − 150 − 531 = 1239px. Taller content caps the
                // scroll area at that height and pins the operation section to 177dp; otherwise
                // the scroll area wraps its content and the section fills the rest.
                int mixHeight = ScreenUtil.getScreenHeight(AddVideoActivity.this)
                        - DensityUtil.dip2px(AddVideoActivity.this, 50)
                        - DensityUtil.dip2px(AddVideoActivity.this, 177);
                if (scrollView.getHeight() >= mixHeight) {
                    rlSvLayoutParams.height = mixHeight;
                    rlScrollView.setLayoutParams(rlSvLayoutParams);
                    layoutParams.height = DensityUtil.dip2px(AddVideoActivity.this, 177);
                    rlOperationSection.setLayoutParams(layoutParams);
                } else {
                    rlSvLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    rlScrollView.setLayoutParams(rlSvLayoutParams);
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    rlOperationSection.setLayoutParams(layoutParams);
                }
                // Removes itself so the sizing runs once per initLayoutParams call, not on every
                // later layout pass.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        // View mode just closes. With no tasks, it returns RESULT_OK carrying only problemId and
        // no videos extra. Otherwise it asks for confirmation through submit(true).
        if ("2".equals(status)) {
            finish();
        } else if (videos.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("problemId", problemId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            submit(true);
        }
    }

    @OnClick(R.id.tv_right)
    void showWebView(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("techerUrl", url);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same three cases as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("2".equals(status)) {
                finish();
            } else if (videos.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra("problemId", problemId);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                submit(true);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.submit_video)
    void submitVideo(View view) {
        submit(false);
    }

    /**
     * The local videoBeans hides the field and collects only status-1 beans. Going back always
     * shows a dialog, worded by whether some uploads are unfinished. Submitting toasts when none
     * is done, shows a dialog when some are done, and returns at once when all are done. For
     * example, 3 tasks with 2 done shows the "unfinished" dialog.
     */
    private void submit(boolean isBack) {
        ArrayList<UploadVideoBean> videoBeans = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getUploadVideoBean().getUploadStatus() == 1) {
                videoBeans.add(videos.get(i).getUploadVideoBean());
            }
        }
        if (isBack) {
            if (videoBeans.size() < videos.size()) {
                showDialog("还有未上传完成的视频，是否退出？", videoBeans);
            } else {
                showDialog("退出将直接提交试题，是否退出？", videoBeans);
            }
        } else {
            if (videoBeans.size() <= 0) {
                ToastUtil.showShortToast("暂无上传成功的视频，无法提交！");
            } else if (videoBeans.size() < videos.size()) {
                showDialog("还有未上传完成的视频，是否提交？", videoBeans);
            } else {
                onBackSubmit(videoBeans);
            }
        }
    }

    private void onBackSubmit(ArrayList<UploadVideoBean> videoBeans) {
        // Each task not at status 1 is cancelled and its object key deleted from the bucket. The
        // deletes are asynchronous, and finish does not wait for them.
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getUploadVideoBean().getUploadStatus() != 1) {
                videos.get(i).cancelTask();
                //并且还要将从服务器删除
                deleteObject(videos.get(i).getOss(), videos.get(i).getUploadVideoBean());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("problemId", problemId);
        // The result carries only the finished beans passed in, not the unfinished ones.
        intent.putParcelableArrayListExtra("videos", videoBeans);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * "否" only dismisses the dialog; "是" submits the already-filtered list through onBackSubmit.
     */
    private void showDialog(String content, final ArrayList<UploadVideoBean> videoBeans) {
        dialog = new DeleteVideoDialog(this);
        dialog.setDialogTitle(content);
        dialog.setBtLeft("否");
        dialog.setBtRight("是");
        dialog.setListener(new DeleteVideoDialog.OnDialogBtListener() {
            @Override
            public void leftBtClickListener() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void rightBtClickListener() {
                onBackSubmit(videoBeans);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rl_add_video)
    void addVideo(View view) {
        // Without read-storage permission, it shows a toast when a rationale is due and otherwise
        // requests the permission with code 1. The picker opens only on a later tap, once
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 检查是否需要给出权限申请说明
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
            } else {
                // 还没有授权，申请权限。
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Opens the gallery for one video with a 300-second recording limit; the result comes
            // back under request code 100.
            PictureSelector.create(AddVideoActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .recordVideoSecond(300)//视频录制秒数
                    .previewVideo(true)
                    .forResult(100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:// 视频选择结果回调
                if (resultCode == RESULT_OK) {
                    Log.e("Path:", PictureSelector.obtainMultipleResult(data).get(0).getPath());
                    path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                    Log.e("timeLong", PictureSelector.obtainMultipleResult(data).get(0).getDuration() + "");
                    long timeLong = 300;
                    // The duration is in milliseconds and uses integer division. For example,
                    // 301000 ms gives 301 > 300 and is rejected, while 300999 ms gives 300 and is
                    // accepted.
                    if (PictureSelector.obtainMultipleResult(data).get(0).getDuration() / 1000 > timeLong) {
                        ToastUtil.showShortToast("视频最大只能上传5分钟");
                    } else {
                        // With no client yet, the credential fetch adds the video once it
                        // succeeds; otherwise the video is added right away.
                        if (mOss == null) {
                            getAssmRole(false);
                        } else {
                            addUploadVideo();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Fetches temporary STS credentials. On the first success, tasks are built for the beans
     * passed in. With false, the picked video is also added as a new upload.
     */
    private void getAssmRole(final boolean initStatus) {
        // The body value is a signature computed by HttpConnect.signAll over the params map, which
        // holds only the key at that point.
        Map<String, String> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("body", HttpConnect.signAll(params, AddVideoActivity.this));
        OkHttpUtils
                .post()
                .url("https://api.example/apidisp/toWorker/dispatcher?")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only shows a toast. mOss stays null, so the next picked video tries
                // the fetch again.
                Log.e("AssmRole：", e.toString());
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                if (null != response) {
                    AssmRoleBean assmRoleBean = gson.fromJson(response, AssmRoleBean.class);
                    // All three STS parts must be present, or no client is built.
                    if (null != assmRoleBean.getAccessKeyId()
                            && null != assmRoleBean.getAccessKeySecret()
                            && null != assmRoleBean.getSecurityToken()
                            ) {
                        OSS oss = initOSS(assmRoleBean);
                        // Only the first client is kept; a client built by a later successful
                        // fetch is dropped.
                        if (mOss == null) {
                            mOss = oss;
                        }
                        if (!initTasksBuilt) {
                            initTasksBuilt = true;
                            for (int i = 0; i < videoBeans.size(); i++) {
                                VideoUploadTask videoUploadTask = new VideoUploadTask();
                                videoUploadTask.setUploadVideoBean(videoBeans.get(i));
                                videoUploadTask.setOss(mOss);
                                videos.add(videoUploadTask);
                            }
                            // The list grew, so the adapter is refreshed and the two areas are
                            // re-measured.
                            adapter.notifyDataSetChanged();
                            initLayoutParams();
                        }
                        // false means a video was picked before a client existed, so it is added
                        // now that mOss is set.
                        if (!initStatus) {
                            addUploadVideo();
                        }
                    } else {
                        ToastUtil.showShortToast("获取信息失败，请联系管理员");
                    }
                } else {
                    ToastUtil.showShortToast("获取信息失败，请联系管理员");
                }
            }
        });
    }

    /**
     * The new bean starts at status 4 and not completed, so submit counts it as unfinished until
     * its status becomes 1. With subjectId "s1", user "u9" and problemId "p3", the key is
     * "app/android/s1/u9/p3/<millis>.mp4". A missing userId preference yields the literal "userId"
     * segment.
     */
    private void addUploadVideo() {
        UploadVideoBean uploadVideoBean = new UploadVideoBean();
        uploadVideoBean.setCompleted(false);
        uploadVideoBean.setFilePath(path);
        uploadVideoBean.setObjectKey("app/android/" + subjectId + "/" + PreferencesHelper.getString("userId", "userId") + "/" + problemId + "/" + System.currentTimeMillis() + ".mp4");
        uploadVideoBean.setUploadStatus(4);
        VideoUploadTask videoUploadTask = new VideoUploadTask();
        videoUploadTask.setUploadVideoBean(uploadVideoBean);
        videoUploadTask.setOss(mOss);
        videos.add(videoUploadTask);
        adapter.notifyDataSetChanged();
        initLayoutParams();
    }

    private OSS initOSS(AssmRoleBean assmRoleBean) {
        // Builds a client that signs with the STS trio, with 15 s connect and socket timeouts, at
        // most 2 concurrent requests and 2 retries, and a Host header taken from OSSBucketUtils
        // for an IP endpoint.
        String endpoint = OSSBucketUtils.endpoint();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(assmRoleBean.getAccessKeyId(), assmRoleBean.getAccessKeySecret(), assmRoleBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(2); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setIpWithHeader(OSSBucketUtils.endpointHost()); // Host header on an IP endpoint
        return new OSSClient(this, endpoint, credentialProvider, conf);
    }

    @Override
    public void refreshLayout() {
        initLayoutParams();
    }

    /**
     * Deletes the bean's object key from OSSBucketUtils.BucketName. Success and failure are only
     * logged, and nothing in the list changes.
     */
    private void deleteObject(OSS oss, UploadVideoBean uploadVideoBean) {
        // 创建删除请求
        DeleteObjectRequest delete = new DeleteObjectRequest(OSSBucketUtils.BucketName, uploadVideoBean.getObjectKey());

        // 异步执行删除
        oss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.e("asyncCopyAndDelObject", "success!");
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Log.e("asyncCopyAndDelObject", "fail!");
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
}
