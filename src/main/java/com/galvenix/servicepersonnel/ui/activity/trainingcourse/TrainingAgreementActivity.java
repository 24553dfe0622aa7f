/*
 * Shows the generated training agreement as a PDF and forwards the same agreement to the signing
 * step. loadData downloads the file named in the bean's URL and hands it to the PDFView, and
 * either download callback closes the loading dialog. The next-step button starts the signature
 * screen, and onActivityResult closes this screen only when signing reports success.
 */
package com.galvenix.servicepersonnel.ui.activity.trainingcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.AgreementUrlBean;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.AppFileDownUtils;
import com.galvenix.servicepersonnel.util.DownLoadListener;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * 培训协议预览. Started by TrainingCourseRechargeActivity (request 401) with the generated
 * agreement ("agreementUrlBean"); shows its PDF, and the next step opens SignatureActivity with the
 * same agreement (request 402). Once signed, SignatureActivity answers 402; this screen then
 * answers 401 so that the sign-up screen closes too.
 */
public class TrainingAgreementActivity extends BaseActivity {

    /**
     * Used both as the request code for SignatureActivity and as the result code that means
     * signed; onActivityResult requires both to match.
     */
    private static final int REQUEST_SIGNATURE = 402;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_goto_course)
    TextView tvGotoCourse;
    @BindView(R.id.pdf_fragment)
    PDFView pdfView;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    private AgreementUrlBean.DataBean dataBean;

    @Override
    protected void initVariables() {
        // Null when the extra is missing, in which case loadData downloads nothing.
        dataBean = (AgreementUrlBean.DataBean) getIntentExtra().getSerializable("agreementUrlBean");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_training_agreement);
        ButterKnife.bind(this);
        tvClose.setVisibility(View.GONE);
        tvGotoCourse.setVisibility(View.GONE);
        tvNextStep.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        tvTitle.setText("培训协议");
        if (dataBean != null && !StringUtils.isEmpty(dataBean.getAgreementUrl())) {
            String url = dataBean.getAgreementUrl();
            showLoadingDialog(this, "加载中...");
            // The local name is the URL's text from its last "/", slash included: a URL ending in
            // "docs/a1.pdf" gives "/a1.pdf".
            downLoad(url, url.substring(url.lastIndexOf("/")));
        }
    }

    /**
     * 下载pdf到本地并显示
     */
    private void downLoad(String pdfUrl, String pdfName) {
        new AppFileDownUtils(pdfUrl, pdfName, new DownLoadListener() {
            @Override
            public void onDownLoadSuccess(File file) {
                // Vertical swiping, starting on the first page, with annotations drawn and no
                // password or scroll handle.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(false)
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .load();
                // Dismissed right after load() is called, not once rendering has finished.
                dissmissDialog();
            }

            @Override
            public void onDownLoadFailed(String msg) {
                ToastUtil.showShortToast(getString(R.string.request_other_error));
                dissmissDialog();
            }

            // Progress is ignored; only the loading dialog shows that a download is running.
            @Override
            public void onDownLoading(int progress) {
            }
        }).start();
    }

    @OnClick(R.id.rl_left)
    void setRl_left(View view) {
        finish();
    }

    /** 下一步: 在线签字 */
    @OnClick(R.id.tv_next_step)
    void setTv_next_step(View view) {
        Bundle bundle = new Bundle();
        // The bean is passed on unchanged so the signing screen works on the same agreement.
        bundle.putSerializable("agreementUrlBean", dataBean);
        startActivityForResult(SignatureActivity.class, bundle, REQUEST_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as leaving the signing screen with back, keeps this preview
        // open.
        if (requestCode == REQUEST_SIGNATURE && resultCode == REQUEST_SIGNATURE) {
            setResult(401, new Intent());
            finish();
        }
    }
}
