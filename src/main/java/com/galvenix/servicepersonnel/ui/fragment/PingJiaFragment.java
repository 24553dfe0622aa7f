/*
 * Shows the appraisals of one course, whose id comes from the fragment arguments, as a paged
 * RecyclerView under a header that holds a star bar, the total count and a tag grid, and lets a
 * logged-in user post a new appraisal from a dialog. loadData and each load-more request call
 * getRequest, which fetches page curPage. Its callback clears the list on page "1" and appends
 * otherwise, turns load-more on or off, advances curPage and refreshes both tag grids. Tapping the
 * header star bar or its text, or changing the header rating, opens the dialog when a token is
 * stored and opens the login screen otherwise. The dialog's OK button checks the star and tag
 * choices, posts the appraisal, and on success resets curPage to "1" and reloads.
 */
package com.galvenix.servicepersonnel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.PingJiaBean;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.adapter.PingLunAdapter;
import com.galvenix.servicepersonnel.ui.adapter.PingLunTagAdapter;
import com.galvenix.servicepersonnel.ui.adapter.PingLunTagAllAdapter;
import com.galvenix.servicepersonnel.ui.view.MyGridView;
import com.galvenix.servicepersonnel.ui.view.RatingBar;
import com.galvenix.servicepersonnel.ui.view.RecyclerViewItemDecoration;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.ScreenUtil;
import com.galvenix.servicepersonnel.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingJiaFragment extends BaseFragment implements RatingBar.OnRatingChangeListener {
    /**
     * Backing list handed to PingLunAdapter in initVariables; rows are added through
     * adapter.addData in getRequest.
     */
    private List<PingJiaBean.DataBeanX.AppraiseBean.DataBean> list = new ArrayList<>();
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    PingLunAdapter adapter;
    /**
     * Next page to request, kept as a string; getRequest parses and increments it after every
     * response whose data is non-null, and a successful post sets it back to "1".
     */
    String curPage = "1";
    /**
     * Page size sent to the server and parsed for openLoadMore; getRequest compares the page
     * length against the literal 10.
     */
    String pageCount = "10";
    String courseId;
    RatingBar rb_star;
    TextView tv_all_num;
    private TextView textView2;
    MyGridView recycle_tag;
    MyGridView recycle_tag2;
    Dialog dialog;
    RatingBar rb_star2;
    EditText et_content;
    Button btn_ok;
    PingLunTagAdapter tagAdapter;
    PingLunTagAllAdapter tagAllAdapter;
    PingJiaBean pingJiaBean;
    /**
     * Rating picked in the dialog, stored as the float's string form, so a rating of 4 becomes
     * "4.0"; it stays "0" until the dialog's rating bar reports a change.
     */
    String starLevel = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pinglun;
    }

    @Override
    protected void initVariables() {
        // Needs arguments that carry "courseId"; getArguments() returning null would throw here.
        courseId = getArguments().getString("courseId");
        adapter = new PingLunAdapter(getActivity(), list);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The dialog is built before addHeadView because the header listeners and onRatingChange
        // use dialog and rb_star2.
        createDialog();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getActivity())
                .setOrientation(536870912)
                .setDividerHeight(2)
                .setDivider(getResources().getDrawable(R.drawable.divider))
                .build());
        recyclerView.setAdapter(adapter);
        // Turns on load-more with a page size of 10 parsed from pageCount; reaching the end then
        // calls getRequest, which uses the current curPage.
        adapter.openLoadMore(Integer.parseInt(pageCount), true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRequest();
            }
        });
        adapter.notifyDataSetChanged();
        addHeadView();
    }

    /**
     * Compares the decor view height with the bottom of the visible frame. For example, 1920
     * against 1200 gives a nonzero difference, so the keyboard counts as shown.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若可见区域的bottom不等于窗口的高度，说明键盘已打开
        return screenHeight - rect.bottom != 0;
    }

    private void createDialog() {
        // The dialog is 4/7 of the screen height in integer arithmetic, so a 1920 px screen gives
        // 7680 / 7 = 1097 px.
        dialog = DialogUtils.createDialog(getActivity(), R.layout.pinglun_content, ScreenUtil.getScreenHeight(getActivity()) * 4 / 7);
        et_content = (EditText) dialog.findViewById(R.id.et_content);
        rb_star2 = (RatingBar) dialog.findViewById(R.id.rb_star2);
        recycle_tag2 = (MyGridView) dialog.findViewById(R.id.recycle_tag2);
        et_content = (EditText) dialog.findViewById(R.id.et_content);
        et_content = (EditText) dialog.findViewById(R.id.et_content);
        btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // Tapping the dialog background hides the keyboard only when isSoftShowing reports it
        // open; btn_ok only supplies the window token.
        dialog.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSoftShowing()) {
                    HideKeyboard(btn_ok);
                }
            }
        });


        rb_star2.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Only the dialog rating bar writes starLevel; the header bar reaches it through
                // rb_star2.setStar in onRatingChange.
                starLevel = ratingCount + "";
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: first the star level, then at least one selected tag. The
                // request is built only when both pass.
                if (starLevel.equals("0")) {
                    showToast("请选择星级");
                } else
                {
                    List<PingJiaBean.DataBeanX.TitleListBean> selectList = tagAllAdapter.getSelectList();
                    if (selectList.size() == 0) {
                        showToast("请选择评论标签");
                    } else
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", PreferencesHelper.getString("token", ""));
                        params.put("reId", courseId);

                        // Content is optional: it is sent trimmed, and only when the field is not
                        // empty.
                        if (!StringUtils.isEmpty(et_content.getText().toString()))
                            params.put("content", et_content.getText().toString().trim());

                        params.put("starLevel", starLevel);
                        // Joins the selected tag ids with commas and drops the trailing one, so
                        // ids 3 and 7 give "3,7," and then "3,7".
                        StringBuilder sb = new StringBuilder();
                        for (PingJiaBean.DataBeanX.TitleListBean selectBean : selectList) {
                            sb.append(selectBean.getId() + ",");
                        }
                        if (sb.length() > 0)
                            sb.deleteCharAt(sb.length() - 1);
                        params.put("tags", sb.toString());

                        // Disables the button for one second to block repeat taps. The posted
                        // runnable re-enables it whatever the request's outcome.
                        btn_ok.setClickable(false);
                        btn_ok.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btn_ok.setClickable(true);
                            }
                        }, 1000);

                        getNetData("https://service.example/workerAPI/appraise/insertAppraise", params, new JsonHelper<BaseBean>() {
                            @Override
                            public void success(BaseBean bean) {
                                // Code "0" means the post was accepted; any other code shows the
                                // server message and leaves the dialog open.
                                if (bean.getCode().equals("0")) {
                                    showToastWithView("评价成功");
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    et_content.setText("");
                                    // Clears the header stars and restarts at page "1", so the
                                    // next getRequest replaces the list instead of appending.
                                    rb_star.setStar(0);
                                    curPage = "1";
                                    getRequest();
                                } else {
                                    showToast(bean.getMsg());
                                }
                            }
                        });

                    }

                }
            }
        });

        // Created last in createDialog; the OK listener reads tagAllAdapter only when clicked, by
        // which time it exists.
        tagAllAdapter = new PingLunTagAllAdapter(getActivity());
        recycle_tag2.setAdapter(tagAllAdapter);
    }

    private void HideKeyboard(View v) {
        // Hides the keyboard using the application window token of the given view; it does nothing
        // when the input method is not active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Loads one page for courseId at curPage. Success on page "1" replaces the list, and every
     * response with non-null data also refreshes the header.
     */
    private void getRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("curPage", curPage);
        params.put("pageCount", pageCount);
        getNetData("https://service.example/workerAPI/appraise/queryAppraise", params, new JsonHelper<PingJiaBean>() {
            @Override
            public void success(PingJiaBean bean) {
                pingJiaBean = bean;
                if (bean.getData() != null) {
                    if (bean.getData() != null && bean.getData().getAppraise() != null && bean.getData().getAppraise().getData() != null && bean.getData().getAppraise().getData().size() > 0) {
                        // Page "1" clears the rows first, so a reload after posting does not
                        // repeat entries.
                        if (curPage.equals("1")) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.addData(bean.getData().getAppraise().getData());
                        // A page with fewer than 10 rows is the last one; for example, 7 rows turn
                        // load-more off, while 10 rows keep it on.
                        if (bean.getData().getAppraise().getData().size() < 10) {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }
                    } else {
                        // An empty or missing appraisal list also ends load-more.
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }

                    // The page advances even when this response held no rows, as long as getData()
                    // was non-null.
                    int page = Integer.parseInt(curPage);
                    page++;
                    curPage = page + "";
                    // The total from the server's page info is shown in red brackets after the
                    // label.
                    if (bean.getData().getAppraise() != null)
                        tv_all_num.setText(Html.fromHtml("全部评论" + "<font color=\"#fc4949\">(" + bean.getData().getAppraise().getPage().getTotalRecord() + ")</font>"));
                    // Both tag grids are rebuilt from each response, so they always reflect the
                    // latest page fetched.
                    requsteTag(pingJiaBean.getData().getAppraiseTitle());
                    requsteTag2(pingJiaBean.getData().getTitleList());

                }
            }
        });
    }

    private void addHeadView() {
        // The header is inflated without a parent and attached through adapter.addHeaderView, so
        // it scrolls with the rows.
        View headView = View.inflate(getActivity(), R.layout.pinglun_headview, null); //设置头部view布局
        rb_star = (RatingBar) headView.findViewById(R.id.rb_star);
        textView2 = (TextView) headView.findViewById(R.id.textView2);
        tv_all_num = (TextView) headView.findViewById(R.id.tv_all_num);
        recycle_tag = (MyGridView) headView.findViewById(R.id.recycle_tag);
        adapter.addHeaderView(headView);
        tagAdapter = new PingLunTagAdapter(getActivity());
        recycle_tag.setAdapter(tagAdapter);
        // Rating changes on the header bar go to onRatingChange, which copies the value into the
        // dialog.
        rb_star.setOnRatingChangeListener(this);
        // With a stored token, the click makes the dialog rating bar clickable and shows the
        // dialog if it is hidden; without one, it opens the login screen.
        rb_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = PreferencesHelper.getString("token", "");
                if (!StringUtils.isEmpty(token)) {
                    if (dialog != null && !dialog.isShowing()) {
                        rb_star2.setClickable(true);
                        dialog.show();
                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = PreferencesHelper.getString("token", "");
                if (!StringUtils.isEmpty(token)) {
                    if (dialog != null && !dialog.isShowing()) {
                        rb_star2.setClickable(true);
                        dialog.show();
                    }
                } else {
                    NewLoginActivity.jumptoLoginActivity(getActivity());
                }
            }
        });
    }

    private void requsteTag(List<PingJiaBean.DataBeanX.AppraiseTitleBean> appraiseTitleBeanList) {
        tagAdapter.clear();
        tagAdapter.addAll(appraiseTitleBeanList);
    }

    /**
     * A null list leaves the previous dialog tags in place instead of clearing them.
     */
    private void requsteTag2(List<PingJiaBean.DataBeanX.TitleListBean> titleBeanList) {
        if (titleBeanList != null) {
            tagAllAdapter.clear();
            tagAllAdapter.addAll(titleBeanList);
        }
    }

    @Override
    protected void loadData() {
        getRequest();
    }

    /**
     * Dismisses a showing dialog before the fragment is destroyed so that it does not outlive its
     * host.
     */
    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * A zero rating is ignored. Any other value is copied to the dialog bar before the token
     * check, so it is kept even when the user is sent to log in.
     */
    @Override
    public void onRatingChange(float ratingCount) {
        if (ratingCount > 0) {
            String token = PreferencesHelper.getString("token", "");
            rb_star2.setStar(ratingCount);
            if (!StringUtils.isEmpty(token)) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                NewLoginActivity.jumptoLoginActivity(getActivity());
            }
        }
    }
}
