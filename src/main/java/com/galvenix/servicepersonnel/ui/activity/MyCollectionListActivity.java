/*
 * Shows the user's collected courses as a paged RecyclerView with pull-to-refresh and load-more,
 * and offers an edit mode to select several entries and cancel them in one request. The activity
 * and MyCollectionListAdapter share one list instance. The activity fills and trims that list and
 * then calls notifyDataSetChanged on the inner adapter. Paging state lives in curPage, which
 * advances only after a page that returned data; a pull-to-refresh resets it to 1 and clears the
 * list. The adapter calls onSelect whenever an item's selection changes, and onSelect keeps the
 * select-all label and icon in step with the items' isSelect flags.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.CollectListBean;
import com.galvenix.servicepersonnel.network.bean.JsonHelper;
import com.galvenix.servicepersonnel.ui.adapter.MyCollectionListAdapter;
import com.galvenix.servicepersonnel.ui.base.BaseActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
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
 * 个人中心
 * 我的收藏
 * 取消收藏
 */

public class MyCollectionListActivity extends BaseActivity implements OnLoadMoreListener, MyCollectionListAdapter.onSelectListListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.re_delete)
    RelativeLayout re_delete;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.course_empty)
    LinearLayout course_empty;
    @BindView(R.id.iv_selectAll)
    ImageView iv_selectAll;


    private MyCollectionListAdapter adapter;
    private RecyclerAdapterWithHF mAdapter;
    /**
     * The next page to request. It starts at 1, is reset by pull-to-refresh, and is incremented
     * after each page that returns data.
     */
    private int curPage = 1;
    /**
     * The page size sent to the server. A page shorter than this turns load-more off.
     */
    private int pageCount = 10;
    /**
     * The same instance is handed to the adapter, so changes made here appear after a notify call.
     */
    private List<CollectListBean.DataBean> list;
    /**
     * True while not in edit mode. The adapter's selection state is always set to its negation.
     */
    private boolean isBianJi = true;
    /**
     * True when every item in list has isSelect set. It is recomputed in onSelect.
     */
    private boolean isSelectAll = false;


    @Override
    protected void initVariables() {
        list = new ArrayList<>();
        // The list must exist before the adapter is built, because the adapter is given this
        // instance.
        adapter = new MyCollectionListAdapter(this, list);
        adapter.setOnSelectListListener(this);


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);


        tv_title.setText("我的收藏");


        tv_right.setText("编辑");
        // The edit button stays hidden until showListSuccess receives a non-empty page, and
        // showEmpty hides it again.
        tv_right.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The RecyclerView gets this wrapper, while item changes are still signalled on the inner
        // adapter.
        mAdapter = new RecyclerAdapterWithHF(adapter);


        adapter.setOnItemClickListener(new MyCollectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps on entries without a courseId are ignored, so no detail screen opens for
                // them.
                if (!StringUtils.isEmpty(list.get(position).courseId)) {
                    CourseDetailActivity.jumptoCourseDetailActivity(MyCollectionListActivity.this.mcontext, list.get(position).courseId, list.get(position).picture);
                }
            }
        });


        recyclerView.setAdapter(mAdapter);


        rotate_header_list_view_frame.setLastUpdateTimeRelateObject(this);
        rotate_header_list_view_frame.setLoadMoreEnable(true);
        rotate_header_list_view_frame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh goes back to page 1 and clears the list before requesting, so the
                // reply replaces the old rows instead of appending to them.
                curPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                requestList();
            }
        });
        rotate_header_list_view_frame.setOnLoadMoreListener(this);

    }


    @Override
    protected void loadData() {
        requestList();

    }

    private void requestList() {
        // The blocking dialog appears only when the list is empty, as on first load or refresh;
        // load-more requests run without it.
        if (list.size() == 0) {
            showLoadingDialog(this, "加载中....");
        }
        // A TreeMap iterates its keys in sorted order (curPage, pageCount, token), which is the
        // map state signAll sees before "body" is added.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("token", PreferencesHelper.getString("token", ""));
        map.put("curPage", curPage + "");
        map.put("pageCount", pageCount + "");
        map.put("body", HttpConnect.signAll(map, this));

        OkHttpUtils.post().url("https://workers.example/workerAPI/userApp/queryCollect").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissDialog();
                rotate_header_list_view_frame.refreshComplete();
                // After a failure, load-more stays enabled so the user can pull up to try the same
                // page again.
                rotate_header_list_view_frame.loadMoreComplete(true);
                ToastUtil.showLongToast(getString(R.string.network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissDialog();
                Log.d("collect", response.toString());

                // The refresh indicator is stopped for every response, whatever the code.
                rotate_header_list_view_frame.refreshComplete();
                CollectListBean collectListBean = new Gson().fromJson(response, CollectListBean.class);
                if (collectListBean == null) {
                    // empty response: nothing to show
                } else if (collectListBean.getCode().equals("0")) {
                    // A non-empty page is appended and curPage moves to the next page.
                    if (collectListBean.getData() != null && collectListBean.getData().size() > 0) {

                        showListSuccess(collectListBean.getData());
                        curPage++;
                    } else if (collectListBean.getPage().getCurPage() >= collectListBean.getPage().getMaxPage() && collectListBean.getPage().getCurPage() > 1) {
                        rotate_header_list_view_frame.loadMoreComplete(false);

                        ToastUtil.showShortToast("没有更多数据");
                    } else if (collectListBean.getPage().getCurPage() == 1 && collectListBean.getData().size() == 0) {

                        showEmpty();
                    }
                } else if (collectListBean.getCode().equals("-1")) {
                    ToastUtil.showShortToast(collectListBean.getMsg());
                } else if (collectListBean.getCode().equals("-3") || collectListBean.getCode().equals("3")) {
                    // Codes "-3" and "3" are passed to App.removeToken; no list state is changed
                    // here.
                    App.getInstance().removeToken(MyCollectionListActivity.this);
                } else {
                    ToastUtil.showShortToast(getString(R.string.request_other_error));
                }
            }
        });
    }


    @Override
    protected <T> void showListSuccess(List<T> data) {
        super.showListSuccess(data);
        list.addAll((Collection<? extends CollectListBean.DataBean>) data);
        if (data.size() < pageCount) {
            rotate_header_list_view_frame.loadMoreComplete(false);
        } else {
            rotate_header_list_view_frame.loadMoreComplete(true);
        }
        // The response's own list is cleared only after its elements were copied into list by
        // addAll, so the displayed rows are kept.
        data.clear();
        adapter.notifyDataSetChanged();

        course_empty.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
    }


    @Override
    protected void showEmpty() {
        super.showEmpty();
        course_empty.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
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
        // Entering edit mode shows the delete bar. Leaving it hides the bar and calls
        // adapter.setSelectAll(true). The flag then flips, and the adapter's selection state
        // follows the new mode.
        if (isBianJi) {
            tv_right.setText("取消");
            re_delete.setVisibility(View.VISIBLE);
        } else {
            tv_right.setText("编辑");
            re_delete.setVisibility(View.GONE);
            adapter.setSelectAll(true);
        }
        isBianJi = !isBianJi;
        adapter.setIsSelectState(!isBianJi);
    }

    @OnClick(R.id.ll_select)
    public void onll_selectAllClick(View view) {
        // Sets the label and icon from the current isSelectAll and passes that same value to the
        // adapter. isSelectAll itself is changed only in onSelect.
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
        showToast("删除");
        List<CollectListBean.DataBean> selectList = adapter.getSelectList();
        // With nothing selected, the user is prompted and no request is sent.
        if (selectList.size() <= 0) {
            showToast("请选择删除对象");
        } else {
            // Joins the selected ids with commas and drops the trailing comma. For example, ids 5
            // and 9 become "5,9".
            StringBuilder stringBuilder = new StringBuilder();
            for (CollectListBean.DataBean selectBean : selectList) {
                stringBuilder.append(selectBean.getId() + ",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            getRequestCancleCollection(PreferencesHelper.getString("token", ""), stringBuilder.toString(), selectList);
        }
    }

    @Override
    public void loadMore() {
        requestList();
    }

    @Override
    public void onSelect() {
        // Starts as true and is cleared by the first unselected item. An empty list therefore
        // counts as all selected.
        isSelectAll = true;
        for (CollectListBean.DataBean bean : list) {
            if (!bean.isSelect) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll){
            tv_select.setText("取消全选");
            iv_selectAll.setImageResource(R.mipmap.selected);
        }else {
            tv_select.setText("全选");
            iv_selectAll.setImageResource(R.mipmap.unselect);
        }
    }

    /**
     * 取消收藏请求的接口
     *
     * @param token
     * @param id
     */
    private void getRequestCancleCollection(String token, String id, final List<CollectListBean.DataBean> selectList) {
        // The dialog is dismissed in the success callback whatever the code, but only code "0"
        // changes the list.
        showLoadingDialog(this, "取消收藏中...");
        Map<String, String> maps = new HashMap<>();
        maps.put("ids", "" + id);
        maps.put("token", token);
        getNetData("https://workers.example/workerAPI/userApp/cancelCollect", maps, new JsonHelper<BaseBean>() {
            @Override
            public void success(BaseBean data) {
                dissmissDialog();
                if (data.getCode().equals("0")) {
                    showToast("取消收藏成功");
                    // Removes the cancelled entries from the shared list using the same objects
                    // the adapter returned. When nothing is left, the empty placeholder is shown.
                    list.removeAll(selectList);
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        showEmpty();
                    }
                }
            }
        });
    }
}
