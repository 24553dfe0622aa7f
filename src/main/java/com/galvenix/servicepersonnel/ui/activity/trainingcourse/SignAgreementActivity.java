/*
 * Shows the signed agreement as a PDF after signing succeeds. It reads the "signUrl" extra,
 * downloads that file through AppFileDownUtils, and renders it in the PDFView once the download
 * reports success. initViews hides the back arrow and next-step button, shows close and
 * go-to-course, and asks for storage permission; loadData starts the download only when signUrl is
 * non-empty. Both buttons finish the screen, and go-to-course also posts FragmentShowEvent(1) on
 * the default EventBus for a subscriber elsewhere.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.network.bean.AgreementUrlBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.AppFileDownUtils;
import com.galvenix.servicepersonnel.util.DownLoadListener;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 协议预览界面
 */
public class SignAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_goto_course)
    TextView tvGotoCourse;
    @BindView(R.id.pdf_fragment)
    PDFView pdfView;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String contractCode;//合同编号
    private String contractImageUrl;//合同图片地址
    private AgreementUrlBean.DataBean dataBean;
    private String signUrl;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage are requested together in one dialog.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void initVariables() {
        // The "" default makes loadData skip the download when the extra is missing.
        signUrl = getIntentExtra().getString("signUrl", "");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_training_agreement);
        ButterKnife.bind(this);
        // This screen follows a finished signature, so it offers close and go-to-course instead of
        // back and next.
        rlLeft.setVisibility(View.GONE);
        tvClose.setVisibility(View.VISIBLE);
        tvGotoCourse.setVisibility(View.VISIBLE);
        tvNextStep.setVisibility(View.GONE);
        getPermission();
    }

    @Override
    protected void loadData() {
        tvTitle.setText("签字成功");
        if (!StringUtils.isEmpty(signUrl)) {
            showLoadingDialog(this, "加载中...");
            downLoadAndSkip(signUrl, signUrl.substring(signUrl.lastIndexOf("/"), signUrl.length()));
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_goto_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            // The activity finishes first, then the event is posted so the subscriber can switch
            // to page 1.
            case R.id.tv_goto_course:
                finish();
                EventBus.getDefault().post(new FragmentShowEvent(1));
                break;
        }
    }

    /**
     * 下载pdf到本地
     */
    private void downLoadAndSkip(String pdfUrl, final String pdfName) {
        // Success renders the file, then drops the dialog; failure shows a toast and drops the
        // dialog; progress is only logged.
        final AppFileDownUtils appFileDownUtils = new AppFileDownUtils(pdfUrl, pdfName, new DownLoadListener() {
            @Override
            public void onDownLoadSuccess(File file) {
                load(file);
                dissmissDialog();
            }

            @Override
            public void onDownLoadFailed(String msg) {
                ToastUtil.showShortToast(getString(R.string.request_other_error));
                dissmissDialog();
            }

            @Override
            public void onDownLoading(int progress) {
                Log.i("onDownLoading", ">>> progress =" + progress);
            }
        });
        appFileDownUtils.start();
    }

    private void load(File file) {
        // Vertical scrolling from the first page, no password and no scroll handle; double-tap
        // zoom is off.
        pdfView.fromFile(file)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .defaultPage(0)
                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                .load();
    }

    /**
     * 添加权限
     */
    private void getPermission() {
        // Only read permission is checked; when it is missing, both storage permissions are
        // requested under REQUEST_EXTERNAL_STORAGE.
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Back closes the screen directly and returns false without calling super, so the base key
     * handling never sees the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
