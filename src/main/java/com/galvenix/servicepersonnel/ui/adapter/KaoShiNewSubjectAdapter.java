/*
 * Shows a list of exam subjects: each row gets its label from the server's state codes, and its
 * cache icon from the local SQLite question store. getView asks DbManager how many questions of
 * each type are cached. It writes those counts and an isUpdate flag back onto the row's ListBean,
 * then compares the total with the server's problemNum to choose the icon. Tapping the cache icon
 * downloads the subject's question file to external storage, and loadFromSDFile parses it with
 * Gson. It then either inserts every question or appends only those past the stored per-type
 * counts, so a row must be bound before its download starts. The isCache and cachingId fields let
 * only one download run at a time and mark which row shows the loading spinner.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.ExamQuestionBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.network.bean.SubjectStateBean;
import com.galvenix.servicepersonnel.ui.activity.KaoshiNewActivity;
import com.galvenix.servicepersonnel.ui.activity.LianXiActivity;
import com.galvenix.servicepersonnel.ui.activity.OnlineTestActivity;
import com.galvenix.servicepersonnel.ui.dialog.VerifyDialog;
import com.galvenix.servicepersonnel.util.DialogUtils;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.jimi_wu.easyrxretrofit.RetrofitManager;
import com.jimi_wu.easyrxretrofit.observer.DownLoadObserver;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class KaoShiNewSubjectAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Read by getCount on every call, so a change only shows after notifyDataSetChanged is called.
     */
    public boolean isExpand = false;
    /**
     * The caller's list is kept by reference, and getView writes cached counts and the isUpdate
     * flag back into its elements.
     */
    private List<SubjectStateBean.ListBean> listBeans = new ArrayList<>();
    LayoutInflater _inflater = null;
    private SQLiteDatabase db;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter; it is used only to defer the start of a download.
     */
    private Handler handler = new Handler();
    /**
     * Set to 1 when a download starts and back to 0 on a download error, on a failed file read or
     * on completion; while it is 1, further cache taps only show a toast.
     */
    private int isCache = 0;//0表示当前没有正在缓存或者更新的
    /**
     * Not cleared after a download, but once isCache is 0 every spinner is hidden anyway.
     */
    private String cachingId = null;

    /**
     * The database handle is passed straight to every DbManager call, and the download completion
     * path casts the context to OnlineTestActivity.
     */
    public KaoShiNewSubjectAdapter(Activity context, List<SubjectStateBean.ListBean> Data, SQLiteDatabase sqlDb) {
        mContext = context;
        listBeans = Data;
        _inflater = LayoutInflater.from(mContext);
        db = sqlDb;
    }

    @Override
    public int getCount() {

        // Collapsed, it shows at most four rows: 7 subjects give 4 and 2 subjects give 2, while
        // expanded 7 give 7.
        return isExpand ? listBeans.size() : listBeans.size() < 4 ? listBeans.size() : 4;
    }

    @Override
    public Object getItem(int position) {

        // Indexes the full list regardless of how many rows getCount currently exposes.
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View cview, ViewGroup viewGroup) {
        MyViewHolder holder;
        // Row views are recycled, so every bind step below rewrites the icon, the buttons and the
        // spinner, or the previous subject's state would show through.
        if (cview == null) {
            cview = _inflater.inflate(R.layout.item_ksoshi_kemu_list, null);

            holder = new MyViewHolder(cview);

            cview.setTag(holder);

        } else {
            holder = (MyViewHolder) cview.getTag();
        }
        // Final so that the click listeners capture this row's bean rather than a position that
        // may later point elsewhere.
        final SubjectStateBean.ListBean listBean = listBeans.get(position);

        holder.tv_type.setText(listBean.subjectName);
        //缓存图标的判断
        List<String> list = DbManager.queryTopic(db, listBean.id);

        // queryTopic returns the question type codes cached for the subject. For each code the
        // cached count is added to the total and stored in the matching per-type field, which
        // loadFromSDFile later uses as the start offset. A code listed twice is counted twice. A
        // type with zero rows leaves its field at whatever value it had before.
        if (list.size() > 0) {
            int problemNum = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals("1")) {
                    List<KaoShiTiBean.DataBeanX.DataBean> queryDataList = DbManager.queryDataList(db, listBean.id, "1");
                    if (queryDataList.size() > 0) {
                        problemNum += queryDataList.size();
                        listBean.isUpdateDanX = queryDataList.size();
                    }

                }
                if (list.get(i).equals("2")) {
                    List<KaoShiTiBean.DataBeanX.DataBean> queryDataList = DbManager.queryDataList(db, listBean.id, "2");
                    if (queryDataList.size() > 0) {
                        problemNum += queryDataList.size();
                        listBean.isUpdateDuoX = queryDataList.size();
                    }

                }
                if (list.get(i).equals("3")) {
                    List<KaoShiTiBean.DataBeanX.DataBean> queryDataList = DbManager.queryDataList(db, listBean.id, "3");
                    if (queryDataList.size() > 0) {
                        problemNum += queryDataList.size();
                        listBean.isUpdatePanD = queryDataList.size();
                    }

                }
                if (list.get(i).equals("4")) {
                    List<KaoShiTiBean.DataBeanX.DataBean> queryDataList = DbManager.queryDataList(db, listBean.id, "4");
                    if (queryDataList.size() > 0) {
                        problemNum += queryDataList.size();
                        listBean.isUpdateXuanZ = queryDataList.size();
                    }

                }
            }
            // problemNum arrives as a decimal string, and parseInt throws on anything non-numeric.
            // For example, a server total of 50 with 20 single-choice and 25 multi-choice
            // questions cached gives 50 > 45, so the row is marked for update.
            if (Integer.parseInt(listBean.problemNum) > problemNum) {
                //有更新
                holder.iv_the_cache.setImageResource(R.mipmap.exam_to_update);
                // Some questions are missing: the icon stays tappable to fetch them, and practice
                // is allowed on the partial cache.
                holder.iv_the_cache.setEnabled(true);
                holder.btn_lianxi.setEnabled(true);
                holder.btn_lianxi.setTextColor(Color.parseColor("#242424"));
                listBean.isUpdate = 1;
            } else {
                //无更新
                holder.iv_the_cache.setImageResource(R.mipmap.exam_completed);
                // Fully cached: disabling the icon stops a second download, and isUpdate 0 records
                // that nothing is missing.
                holder.iv_the_cache.setEnabled(false);
                holder.btn_lianxi.setEnabled(true);
                holder.btn_lianxi.setTextColor(Color.parseColor("#242424"));
                listBean.isUpdate = 0;
            }

        } else {
            //没有缓存
            holder.iv_the_cache.setImageResource(R.mipmap.exam_decaching);
            // Nothing is cached yet: practice is disabled and greyed, and isUpdate 0 later sends
            // loadFromSDFile down its full-insert branch.
            holder.iv_the_cache.setEnabled(true);
            holder.btn_lianxi.setEnabled(false);
            holder.btn_lianxi.setTextColor(Color.parseColor("#ffcccccc"));
            listBean.isUpdate = 0;

        }
        //判断考试状态
        //字段examState：1不通过，2通过，3未考试
        //字段operaState：判断是否操作通过
        if (listBean.examState.equals("1")) {
            //不通过，显示重考和评级，重考按钮文字颜色：#FC4949
            holder.btn_kaoshi.setText("重考");
            // A failed exam gets a red retake label, and grading stays available.
            holder.btn_kaoshi.setTextColor(Color.parseColor("#FC4949"));
            holder.btn_kaoshi.setBackgroundResource(R.drawable.bg_ksoshi_can_clickable);
            holder.btn_pinji.setText("评级");
            holder.btn_pinji.setBackgroundResource(R.drawable.bg_ksoshi_can_clickable);
            holder.btn_pinji.setTextColor(Color.parseColor("#242424"));
        } else if (listBean.examState.equals("2")) {

            //通过，考试按钮显示为通过，按钮文字颜色：ffcccccc
            holder.btn_kaoshi.setText("通过");
            // The exam button is greyed once the exam is passed; the grading button is greyed only
            // when gradeState and operaState are both "2".
            holder.btn_kaoshi.setBackgroundResource(R.drawable.bg_kaoshi_can_unclickable);
            holder.btn_kaoshi.setTextColor(Color.parseColor("#ffcccccc"));
            if (listBean.gradeState.equals("2") && listBean.operaState.equals("2")) {
                //评级和操作都通过，评级按钮显示为通过，按钮文字颜色：ffcccccc
                holder.btn_pinji.setText("通过");
                holder.btn_pinji.setBackgroundResource(R.drawable.bg_kaoshi_can_unclickable);
                holder.btn_pinji.setTextColor(Color.parseColor("#ffcccccc"));
            } else {
                //否则显示为评级，按钮文字颜色：#242424
                holder.btn_pinji.setText("评级");
                holder.btn_pinji.setBackgroundResource(R.drawable.bg_ksoshi_can_clickable);
                holder.btn_pinji.setTextColor(Color.parseColor("#242424"));
            }
        } else if (listBean.examState.equals("3")) {
            //未考试，显示为考试和评级，按钮文字颜色：#242424
            holder.btn_kaoshi.setText("考试");
            // Not yet examined. An examState other than "1", "2" or "3" leaves the text and
            // colours that the recycled view last had.
            holder.btn_kaoshi.setBackgroundResource(R.drawable.bg_ksoshi_can_clickable);
            holder.btn_kaoshi.setTextColor(Color.parseColor("#242424"));
            holder.btn_pinji.setText("评级");
            holder.btn_pinji.setBackgroundResource(R.drawable.bg_ksoshi_can_clickable);
            holder.btn_pinji.setTextColor(Color.parseColor("#242424"));
        }
        //加载中图标判断
        if (isCache == 0 || cachingId == null || !cachingId.equals(listBean.id)) {
            // Recomputed on each bind, so after scrolling the spinner appears only on the row
            // whose id matches the running download.
            holder.iv_the_loading.setVisibility(View.GONE);
        } else {
            holder.iv_the_loading.setVisibility(View.VISIBLE);
        }

        holder.btn_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive count means saved practice progress exists, so the user is asked
                // whether to continue or start over.
                int count = DbManager.queryTopicIdentification(db, listBean.id);
                if (count > 0) {
                    dialog_prompt_join(listBean.id, listBean.subjectName);
                } else {
                    // This direct launch also passes jumpUrl, while the two dialog paths pass only
                    // the name and id.
                    mContext.startActivity(new Intent(mContext, LianXiActivity.class)
                            .putExtra("subjectName", listBean.subjectName)
                            .putExtra("id", listBean.id)
                            .putExtra("jumpUrl", listBean.jumpUrl));
                }
            }
        });

        holder.btn_kaoshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty verify preference makes the tap do nothing. "0" leads to the exam-state
                // checks below, and any other value opens the authentication dialog.
                String verify = PreferencesHelper.getString("verify", "");
                if (!StringUtils.isEmpty(verify)) {
                    if (verify.equals("0")) {
                        //考试通过但操作未通过
                        if (listBean.examState.equals("2") && !listBean.operaState.equals("2")) {
                            // The codes "3" and "2" passed to VerifyDialog pick its message. Any
                            // examState other than "2", failed or not yet taken, opens the exam
                            // with exam_type "0".
                            VerifyDialog.dialog_ts(mContext, "3", listBean.subjectName);
                        } else if (listBean.examState.equals("2") && listBean.operaState.equals("2")) {
                            //已经通过所有项目
                            VerifyDialog.dialog_ts(mContext, "2", listBean.subjectName);
                        } else if (!listBean.examState.equals("2")) {
                            //去考试
                            mContext.startActivity(new Intent(mContext, KaoshiNewActivity.class)
                                    .putExtra("id", listBean.id)
                                    .putExtra("exam_type", "0")
                                    .putExtra("subjectName", listBean.subjectName));
                        }

                    } else {
                        //未认证
                        VerifyDialog.dialog_authentification(mContext);
                    }
                }
            }
        });

        holder.btn_pinji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grading opens the same activity with exam_type "1", and without the verify check
                // the exam button makes.
                mContext.startActivity(new Intent(mContext, KaoshiNewActivity.class)
                        .putExtra("id", listBean.id)
                        .putExtra("exam_type", "1")
                        .putExtra("subjectName", listBean.subjectName));
            }
        });

        holder.iv_the_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is disabled when the cache is complete, so this is reached only for
                // subjects with nothing cached or with questions missing.
                if (isCache == 0) {
                    //显示加载中图标
                    holder.iv_the_loading.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.exam_loading).asGif().into(holder.iv_the_loading);
                    holder.iv_the_cache.setImageResource(R.mipmap.exam_caching);
                    isCache = 1;
                    cachingId = listBean.id;
                    // Posting lets the spinner and the caching icon appear before the download is
                    // set up; downLoad itself subscribes on the io scheduler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downLoad(listBean.problemWay, listBean.id, listBean.subjectName, listBean);
                        }
                    });
                } else {
                    ToastUtil.showShortToast("当前有正在缓存或更新的试题，请稍后继续!");
                }
            }
        });

        return cview;
    }

    /**
     * Asks whether to continue saved practice or reset it and start over.
     */
    private void dialog_prompt_join(final String subjectId, final String subjectName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_to_the_topic, null);
        TextView dialog_no = view.findViewById(R.id.dialog_no);
        TextView dialog_yes = view.findViewById(R.id.dialog_yes);
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its content is set, so the window exists and the custom
        // layout replaces the default dialog content.
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window fills the screen over a transparent background, so only the inflated layout
        // is visible.
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        dialog.getWindow().setAttributes(params);
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "No" keeps the saved progress and opens practice directly.
                dialog.dismiss();
                mContext.startActivity(new Intent(mContext, LianXiActivity.class)
                        .putExtra("subjectName", subjectName)
                        .putExtra("id", subjectId));
            }
        });
        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until one of fromTheVeryBeginning's callbacks
                // dismisses it.
                DialogUtils.showLoadingDialog(mContext, "从头开始中...");
                dialog.dismiss();
                //从头开始
                fromTheVeryBeginning(subjectId, subjectName);
            }
        });
    }

    private void fromTheVeryBeginning(final String subjectId, final String subjectName) {
        // Resets practice progress for a subject on the server, then in the local database, and
        // only then opens practice.
        String token = PreferencesHelper.getString("token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("subjectId", subjectId);
        String body = HttpConnect.signAll(map, mContext);
        // The body is added after signAll runs, so the signature covers only the token and
        // subjectId.
        map.put("body", body);
        PostFormBuilder url = OkHttpUtils.post().url("https://api.service.example/workerAPI/problem/deletePractice");
        url.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismisses the loading dialog that dialog_prompt_join opened, since the request
                // never reached onResponse.
                ToastUtil.showLongToast("当前网络已走丢，快去找回哦");
                DialogUtils.dissmissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // Code "0" means the server reset succeeded. The local rows are then reset, and
                // practice opens only if DbManager reports more than zero affected rows; otherwise
                // the dialog closes with no navigation.
                if (bean.getCode().equals("0")) {
                    Log.e("SQLite", "从头开始练习！");
                    Long line = DbManager.fromTheVeryBeginning(db, subjectId);
                    if (line > 0) {
                        mContext.startActivity(new Intent(mContext, LianXiActivity.class)
                                .putExtra("subjectName", subjectName)
                                .putExtra("id", subjectId));
                    }
                } else {
                    ToastUtil.showShortToast(bean.getMsg());
                }
                // Reached on both the success and the failure branch, so the loading dialog never
                // stays open after a response.
                DialogUtils.dissmissDialog();
            }
        });
    }

    /**
     * Saves the file as the subject id plus ".txt" in the external storage root, the same path
     * loadFromSDFile opens. No observeOn is applied here, so the callbacks run wherever the
     * library delivers them; the error and completion paths switch to the UI thread before
     * touching the adapter.
     */
    public void downLoad(final String downloadUrl, final String id, final String subjectName,SubjectStateBean.ListBean listBean) {
        RetrofitManager.download(downloadUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), id + ".txt")
                .subscribeOn(Schedulers.io())
                .subscribe(new DownLoadObserver() {
                    @Override
                    public void _onNext(final String result) {
                        Log.i("retrofit", "onNext=======>" + result);
                        try {
                            // Parsing and all database writes for the subject happen inside this
                            // callback, before onComplete resets the flags.
                            loadFromSDFile(id + ".txt", id, subjectName,listBean);
                        } catch (IOException e) {
                            // A failed read only clears the guard, leaving the icon and spinner as
                            // they are until the next redraw.
                            isCache = 0;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void _onProgress(Integer percent) {
                        Log.i("retrofit", "onProgress=======>" + percent);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Clearing the guard before the redraw lets the rebound rows hide the
                        // spinner and allows another tap.
                        isCache = 0;
                        Log.i("retrofit", "onProgress=======>" + e.getMessage());
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KaoShiNewSubjectAdapter.this.notifyDataSetChanged();
                                ToastUtil.showShortToast("当前网络已走丢，快去找回哦");
                            }
                        });
                    }

                    @Override
                    public void _onProgress(long progress, long total) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The adapter must be constructed with an OnlineTestActivity, or this cast
                        // throws when the download completes.
                        OnlineTestActivity activity = (OnlineTestActivity) mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The redraw is only scheduled, so the two resets below are
                                // already in place when getView re-reads the database and picks
                                // the new icon.
                                KaoShiNewSubjectAdapter.this.notifyDataSetChanged();
                                isCache = 0;
                                listBean.isUpdate = 0;
                            }
                        });

                    }
                });
    }

    /**
     * Decodes the stream as UTF-8 and rejoins its lines with "\n", so "a\r\nb" becomes "a\nb\n"
     * and an empty stream gives "". The stream is closed by the caller, not here.
     */
    public String getStringFrom(InputStream inputStream) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Clears the download guard if UTF-8 decoding is unavailable; the read below then
            // continues without a reader.
            isCache = 0;
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
                stringBuilder.append("\n");
            }
        } catch (IOException e) {
            // A read failure clears the guard but still returns whatever text was read before it.
            isCache = 0;
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Holds the row's six child views so that recycled rows skip findViewById; it is stored as the
     * view's tag.
     */
    class MyViewHolder {
        ImageView iv_the_cache;
        ImageView iv_the_loading;
        TextView tv_type;
        Button btn_lianxi;
        Button btn_kaoshi;
        Button btn_pinji;

        public MyViewHolder(View rootview) {
            iv_the_cache = rootview.findViewById(R.id.iv_the_cache);
            iv_the_loading = rootview.findViewById(R.id.iv_the_loading);
            tv_type = rootview.findViewById(R.id.tv_type);
            btn_lianxi = rootview.findViewById(R.id.btn_lianxi);
            btn_kaoshi = rootview.findViewById(R.id.btn_kaoshi);
            btn_pinji = rootview.findViewById(R.id.btn_pinji);
        }
    }

    /**
     * Reads the downloaded file and writes its four sections to the database under type codes "1"
     * to "4". These are single, multi, judge and blank, in the order that getView queries them.
     */
    private void loadFromSDFile(String fileName, String id, String subjectName, SubjectStateBean.ListBean listBean) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
        InputStream stream = new FileInputStream(file);
        // The text is trimmed, and the reader is made lenient so that slightly non-standard JSON
        // still parses; the file stream is closed once its text is in memory.
        JsonReader jsonReader = new JsonReader(new StringReader(getStringFrom(stream).toString().trim()));
        stream.close();
        jsonReader.setLenient(true);
        Gson gson = new Gson();
        ExamQuestionBean kaoShiTiInfo = gson.fromJson(jsonReader, ExamQuestionBean.class);
        // isUpdate was set by getView: 1 means the subject is partly cached and only the missing
        // questions are appended.
        if (listBean.isUpdate == 1) {
            //需更新题目
            if (!StringUtils.isEmpty(kaoShiTiInfo.data.single.size) && Integer.parseInt(kaoShiTiInfo.data.single.size) > listBean.isUpdateDanX) {
                DbManager.updateRecord(db, kaoShiTiInfo.data.single, id, "1");
                // Starting at the cached count assumes the server keeps the already cached
                // questions at the front of the list. The upper bound is the real list length, not
                // the size string.
                for (int m = listBean.isUpdateDanX; m < kaoShiTiInfo.data.single.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.single.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.single.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.single.data.get(m).listCorrect.get(o));
                    }
                }
            }

            // Same incremental step for multi-choice, using code "2" and the isUpdateDuoX count.
            if (!StringUtils.isEmpty(kaoShiTiInfo.data.multi.size) && Integer.parseInt(kaoShiTiInfo.data.multi.size) > listBean.isUpdateDuoX) {
                DbManager.updateRecord(db, kaoShiTiInfo.data.multi, id, "2");
                for (int m = listBean.isUpdateDuoX; m < kaoShiTiInfo.data.multi.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.multi.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.multi.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.multi.data.get(m).listCorrect.get(o));
                    }
                }
            }
            // Same incremental step for judgement questions, using code "3" and the isUpdatePanD
            // count.
            if ((!StringUtils.isEmpty(kaoShiTiInfo.data.judge.size) && Integer.parseInt(kaoShiTiInfo.data.judge.size) > listBean.isUpdatePanD)) {
                DbManager.updateRecord(db, kaoShiTiInfo.data.judge, id, "3");
                for (int m = listBean.isUpdatePanD; m < kaoShiTiInfo.data.judge.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.judge.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.judge.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.judge.data.get(m).listCorrect.get(o));
                    }
                }
            }

            // Same incremental step for the blank section, using code "4" and the isUpdateXuanZ
            // count.
            if (!StringUtils.isEmpty(kaoShiTiInfo.data.blank.size) && Integer.parseInt(kaoShiTiInfo.data.blank.size) > listBean.isUpdateXuanZ) {
                DbManager.updateRecord(db, kaoShiTiInfo.data.blank, id, "4");
                for (int m = listBean.isUpdateXuanZ; m < kaoShiTiInfo.data.blank.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.blank.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.blank.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.blank.data.get(m).listCorrect.get(o));
                    }
                }
            }
        } else {
            //不需要更新
            if (!StringUtils.isEmpty(kaoShiTiInfo.data.single.size) && Integer.parseInt(kaoShiTiInfo.data.single.size) > 0) {
                // The icon is disabled for complete caches, so in practice this branch runs for a
                // subject with nothing cached. Each non-empty section gets a new type record and
                // all of its questions from index 0.
                DbManager.insertDataRecord(db, kaoShiTiInfo.data.single, id, "1");
                for (int m = 0; m < kaoShiTiInfo.data.single.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.single.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.single.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.single.data.get(m).listCorrect.get(o));
                    }
                }
            }

            // A missing or zero size string skips the section entirely, so no empty type record is
            // inserted.
            if (!StringUtils.isEmpty(kaoShiTiInfo.data.multi.size) && Integer.parseInt(kaoShiTiInfo.data.multi.size) > 0) {
                DbManager.insertDataRecord(db, kaoShiTiInfo.data.multi, id, "2");
                for (int m = 0; m < kaoShiTiInfo.data.multi.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.multi.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.multi.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.multi.data.get(m).listCorrect.get(o));
                    }
                }
            }
            if ((!StringUtils.isEmpty(kaoShiTiInfo.data.judge.size) && Integer.parseInt(kaoShiTiInfo.data.judge.size) > 0)) {
                DbManager.insertDataRecord(db, kaoShiTiInfo.data.judge, id, "3");
                for (int m = 0; m < kaoShiTiInfo.data.judge.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.judge.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.judge.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.judge.data.get(m).listCorrect.get(o));
                    }
                }
            }

            if (!StringUtils.isEmpty(kaoShiTiInfo.data.blank.size) && Integer.parseInt(kaoShiTiInfo.data.blank.size) > 0) {
                DbManager.insertDataRecord(db, kaoShiTiInfo.data.blank, id, "4");
                for (int m = 0; m < kaoShiTiInfo.data.blank.data.size(); m++) {
                    DbManager.insertAndUpdateData(db, kaoShiTiInfo.data.blank.data.get(m), id);
                    for (int o = 0; o < kaoShiTiInfo.data.blank.data.get(m).listCorrect.size(); o++) {
                        DbManager.insertListCorrectData(db, kaoShiTiInfo.data.blank.data.get(m).listCorrect.get(o));
                    }
                }
            }
        }
        // The log line is reached only if every section was written without an exception.
        Log.e("SQLite", "缓存成功！");

    }

}
