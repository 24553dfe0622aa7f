/*
 * Shows the user's course browsing history as a paged, pull-to-refresh RecyclerView with an edit
 * mode for deleting several items at once. requestList posts token, curPage and pageCount to
 * queryCourseReord. A page with data goes through showListSuccess, which replaces or appends to
 * the shared list; curPage then advances. An empty first page goes through showEmpty, which fills
 * a GridView from the records of that same response. Pull-to-refresh restarts at page 1, load-more
 * requests the current curPage, and onResume reloads page 1 when a token is stored. Deleting posts
 * the selected ids joined by commas and removes those items locally on success.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.network.bean.LiuLanListBean;
import com.galvenix.servicepersonnel.ui.adapter.MyLiuLanListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.InconsistencyResolvedLLM;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * As OnLoadMoreListener it receives loadMore from the refresh frame, and as the adapter's select
 * listener it receives onSelect when an item's selection changes.
 */
public class MyLiuLanListActivity extends BaseActivity implements OnLoadMoreListener, MyLiuLanListAdapter.onSelectListListener {

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    @BindView(R.id.course_empty)
    View course_empty;

    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.iv_selectAll)
    ImageView iv_selectAll;
    @BindView(R.id.tv_see)
    TextView tv_see;

    @BindView(R.id.tv_right)
    TextView tv_right;
    private MyLiuLanListAdapter adapter;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Backing list shared by reference with MyLiuLanListAdapter; it is changed only in place.
     */
    private List<LiuLanListBean.DataBean> list;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The wrapper, not adapter itself, is set on the RecyclerView, while data changes are notified
     * on the inner adapter.
     */
    private RecyclerAdapterWithHF mAdapter;


    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and onResume, and rises only
     * after a page with data arrives. For example, after two loaded pages it is 3.
     */
    private int curPage = 1;
    /**
     * Page size sent to the server, and also the threshold showListSuccess uses to decide whether
     * more pages may exist.
     */
    private int pageCount = 10;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.re_delete)
    RelativeLayout re_delete;
    private String code;
    //标记是否点击的是编辑
    private boolean isBianJi = true;
    //标记全选或者是反选
    private boolean isSelectAll = false;

    @Override
    protected void initVariables() {
        list = new ArrayList<>();
        adapter = new MyLiuLanListAdapter(this, list);
        adapter.setOnSelectListListener(this);
        // Built here and attached to gridview in initViews after binding. It shows Record items
        // only on the empty state. An item without a picture leaves its image view untouched, and
        // a tap opens course detail only when the item has an id.
        gridviewAdapter = new QuickAdapter<LiuLanListBean.Record>(this, R.layout.item_record_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LiuLanListBean.Record item) {
                if (!StringUtils.isEmpty(item.picture)) {
                    Glide.with(MyLiuLanListActivity.this)
                            .load(item.picture)
                            .centerCrop()//居中缩放
                            .placeholder(R.mipmap.banner_default)
                            .into((ImageView) helper.getView(R.id.iv_logo));
                }
                helper.setText(R.id.tv_content, item.name);
                //点击图片之后跳转到课程详情
                helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StringUtils.isEmpty(item.id)) {
                            CourseDetailActivity.jumptoCourseDetailActivity(mcontext, item.id, item.picture);
                        }
                    }
                });

            }
        };
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myliulan_list);
        ButterKnife.bind(this);
        tv_title.setText("我的浏览");
        tv_right.setText("编辑");
        tv_right.setVisibility(View.GONE);
        // gridview is bound by ButterKnife.bind above, so setting its adapter must follow the
        // bind.
        gridview.setAdapter(gridviewAdapter);


        InconsistencyResolvedLLM linearLayoutManager = new InconsistencyResolvedLLM(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerAdapterWithHF(adapter);

        adapter.setOnItemClickListener(new MyLiuLanListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap opens course detail only when the tapped item has a non-empty courseId.
                if (!StringUtils.isEmpty(list.get(position).courseId)) {
                    CourseDetailActivity.jumptoCourseDetailActivity(mcontext, list.get(position).courseId, list.get(position).getPicture());
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing the list before the request also makes requestList show the loading
                // dialog, since it shows one only for an empty list.
                curPage = 1;
                list.clear();
                requestList();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is not cleared here; showListSuccess clears it when the page-1 data arrives, so
        // old items stay visible until then and no loading dialog is shown.
        curPage = 1;
        String token = PreferencesHelper.getString("token", "");

        if (!StringUtils.isEmpty(token)) {
            requestList();
        }

    }

    private void requestList() {
        // The dialog appears only when nothing is shown yet, so load-more and resume reloads do
        // not block the screen.
        if (list.size() == 0) {
            showLoadingDialog(MyLiuLanListActivity.this, "加载中....");
        }
        Map<String, String> params = new TreeMap<>();
        String token = PreferencesHelper.getString("token", "");
        params.put("token", token);
        params.put("curPage", curPage + "");
        params.put("pageCount", pageCount + "");
        // body is put last, after signAll has read the sorted token, curPage and pageCount
        // entries.
        params.put("body", HttpConnect.signAll(params, this));
        OkHttpUtils.post()
                .url("https://api.example/workerAPI/userApp/queryCourseReord")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        // An error passes true, so load-more stays possible for a retry.
                        rotate_header_list_view_frame.loadMoreComplete(true);
                        ToastUtil.showLongToast(getString(R.string.network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissDialog();
                        rotate_header_list_view_frame.refreshComplete();
                        Log.d("MyLiuLanList", response.toString());
                        LiuLanListBean bean = new Gson().fromJson(response, LiuLanListBean.class);
                        // Kept for showEmpty, which reads the records of the latest response.
                        liuLanListBean = bean;
                        if (bean != null && bean.getCode().equals("0")) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                course_empty.setVisibility(View.GONE);
                                showListSuccess(bean.getData());
                                // Incremented only after showListSuccess, which tests curPage == 1
                                // to choose between replacing and appending.
                                curPage++;
                            } else if (bean.getData() != null && bean.getPage().getCurPage() >= bean.getPage().getMaxPage() && bean.getPage().getCurPage() > 1) {
                                rotate_header_list_view_frame.loadMoreComplete(false);
                                ToastUtil.showShortToast("没有更多数据");
                            } else if (bean.getPage().getCurPage() == 1 && (bean.getData() == null || bean.getData().size() == 0)) {
                                showEmpty();
                            }
                        } else if (bean != null && bean.getCode().equals("-1")) {
                            ToastUtil.showShortToast(bean.getMsg());
                        } else if (bean != null && (bean.getCode().equals("-3") || bean.getCode().equals("3"))) {
                            App.getInstance().removeToken(MyLiuLanListActivity.this);
                        } else {
                            ToastUtil.showShortToast(getString(R.string.request_other_error));
                        }
                    }
                });
    }

    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        if (curPage == 1) {
            list.clear();
        }
        list.addAll((Collection<? extends LiuLanListBean.DataBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        data.clear();

        adapter.notifyDataSetChanged();

        // The edit button appears only once there is data to select.
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        tv_right.setVisibility(View.GONE);
        course_empty.setVisibility(View.VISIBLE);
        gridviewAdapter.clear();
        gridviewAdapter.addAll(liuLanListBean.getRecords());

    }

    @Override
    protected void showFail() {
        super.showFail();
    }

    @OnClick(R.id.rl_left)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onTv_rightClick(View view) {
        // Entering edit mode shows the delete bar; leaving it hides the bar and calls
        // setSelectAll(true) on the adapter. The flag is then flipped, so the adapter's select
        // state is true while editing. Example: the first tap sets "取消" and select state true.
        if (isBianJi) {
            tv_right.setText("取消");
            re_delete.setVisibility(View.VISIBLE);

        } else {
            tv_right.setText("编辑");
            re_delete.setVisibility(View.GONE);
            adapter.setSelectAll(true);
        }
        isBianJi = !isBianJi;

        adapter.setIsSelectState(isBianJi ? false : true);
    }

    @OnClick(R.id.tv_see)
    public void ontv_seeClick(View view) {
        // Returns result code 4 with an empty Intent to the caller and closes.
        setResult(4, new Intent());
        finish();
    }

    @OnClick(R.id.ll_selectAll)
    public void onll_selectAllClick(View view) {
        // The label and icon follow isSelectAll, which this handler does not change; the current
        // value is passed to the adapter, and onSelect updates the flag from item states.
        if (isSelectAll) {
            tv_select.setText("全选");
            iv_selectAll.setImageResource(R.mipmap.unselect);
        } else {
            tv_select.setText("取消全选");
            iv_selectAll.setImageResource(R.mipmap.selected);
        }
        adapter.setSelectAll(isSelectAll);
    }

    @OnClick(R.id.tv_delete)
    public void onTv_deleteClick(View view) {
        // Ids are joined with commas and the trailing comma is dropped. Example: ids 12 and 15
        // give "12,15".
        List<LiuLanListBean.DataBean> selectList = adapter.getSelectList();
        if (selectList.size() <= 0) {
            showToast("请选择删除对象");
        } else {
            StringBuilder sb = new StringBuilder();
            for (LiuLanListBean.DataBean selectBean : selectList) {
                sb.append(selectBean.getId() + ",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            getRequestCancleLiuLan(PreferencesHelper.getString("token", ""), sb.toString(), selectList);
        }
    }

    private void getRequestCancleLiuLan(String token, String id, final List<LiuLanListBean.DataBean> selectList) {
        showLoadingDialog(this, "删除浏览中...");
        Map<String, String> params = new HashMap<>();
        params.put("ids", "" + id);
        params.put("token", token);
        // Only code "0" is handled; any other code just dismisses the dialog.
        getNetData("https://api.example/workerAPI/userApp/updateCourseRecord", params, new JsonHelper<BaseBean>() {

            @Override
            public void success(BaseBean bean) {
                dissmissDialog();
                if (bean.getCode().equals("0")) {
                    showToast("删除浏览成功");

                    // removeAll matches the selected beans against list by equals.
                    list.removeAll(selectList);
                    adapter.notifyDataSetChanged();

                    // Deleting every item switches to the empty state.
                    if (list.size() == 0) {
                        showEmpty();
                    }
                }
            }
        });
    }

    /**
     * Requests curPage, which already points past the last loaded page.
     */
    @Override
    public void loadMore() {
        //加载更多
        requestList();
    }

    @Override
    public void onSelect() {
        // The flag stays true only if every item is selected, and an empty list also gives true.
        // Example: 3 items with 2 selected give false and the label "全选".
        boolean flag = true;
        for (LiuLanListBean.DataBean bean : list) {
            if (!bean.isSelect) {
                flag = false;
                break;
            }
        }
        isSelectAll = flag;
        if (flag) {
            tv_select.setText("取消全选");
            iv_selectAll.setImageResource(R.mipmap.selected);
        } else {
            tv_select.setText("全选");
            iv_selectAll.setImageResource(R.mipmap.unselect);
        }
    }

    @BindView(R.id.gridview)
    GridView gridview;
    QuickAdapter gridviewAdapter;
    /**
     * Latest parsed response, null until the first response arrives; showEmpty reads its records.
     */
    LiuLanListBean liuLanListBean;
}
