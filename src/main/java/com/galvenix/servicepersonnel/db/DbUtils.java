/*
 * Uploads three kinds of exam data for one subject to a web service: practice answers,
 * wrong-answer records and favourited questions. Each method reads a token from preferences and
 * turns its question beans into a list of string maps. It serialises that list to JSON with Gson
 * under one form key, signs the finished parameter map through HttpConnect.signAll, and posts it
 * asynchronously with OkHttpUtils. No request is sent when the list is empty. Results show only as
 * log lines on success and as toasts on failure or a non-zero response code; nothing is returned
 * to the caller.
 */
package com.galvenix.servicepersonnel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvenix.servicepersonnel.network.HttpConnect;
import com.galvenix.servicepersonnel.network.bean.BaseBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.StringUtils;
import com.galvenix.servicepersonnel.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DbUtils {

	/**
	 * 方法描述：提交答题
	 */
	public static void submitAnswer(final Context context,
			List<KaoShiTiBean.DataBeanX.DataBean> dataBean, String lastNum,
			String subjectId, final String type) {
		// An absent token falls back to an empty string, and the request is still built and signed
		// with it.
		String token = PreferencesHelper.getString("token", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// 考试id
		params.put("subjectId", subjectId);
		// 类型 '类型 1-单选，2-多选，3-判断，4-填空'
		params.put("type", type);
		List<Map<String, String>> list = new ArrayList<>();
		// Only the first lastNum entries of dataBean are sent, so lastNum must parse as an integer
		// no larger than the list size; a value of "0" leaves the list empty and no request is
		// made.
		for (int i = 0; i < Integer.parseInt(lastNum); i++) {
			Map<String, String> map = new HashMap<>();
			// 试题id
			map.put("problemId", dataBean.get(i).PROBLEMID);
			// 试题难度
			map.put("level", dataBean.get(i).LEVEL);
			// 试题内容
			map.put("problemContent", dataBean.get(i).PROBLEMCONTENT);
			// 试题是否选做 1-选做，2-非选做
			map.put("typeOption", dataBean.get(i).TYPEOPTION);
			// 试题解析
			map.put("analysis", dataBean.get(i).ANALYSIS);
			// 考生选择或填写的答案
			map.put("mistakeCorrect", dataBean.get(i).MISTAKECORRECT);
			// 正确答案，以|-|分隔
			StringBuffer answer = new StringBuffer();
			String answerTure = "";
			// Fill-in questions (type "4") treat every listCorrect entry as part of the answer;
			// other types keep only entries whose ISCORRECT is "1". Each kept CORRECT value is
			// followed by the |-| separator.
			if (type.equals("4")) {
				for (int m = 0; m < dataBean.get(i).listCorrect.size(); m++) {
					answer.append(dataBean.get(i).listCorrect.get(m).CORRECT
							+ "|-|");
				}
			} else {
				for (int m = 0; m < dataBean.get(i).listCorrect.size(); m++) {
					if (dataBean.get(i).listCorrect.get(m).ISCORRECT
							.equals("1")) {
						answer.append(dataBean.get(i).listCorrect.get(m).CORRECT
								+ "|-|");
					}
				}
			}
			// Drops the trailing three-character separator. Example: correct options A and C build
			// "A|-|C|-|", which becomes "A|-|C". With no kept entries the answer stays an empty
			// string.
			if(answer.length()>3){
				answerTure=answer.substring(0, answer.length()-3);
			}
			// 试题统计性质，主要用于ER试卷统计
			// '统计性质(0-未标注这种，1-答对题，2-答错题，3-白卷题)'
			String statisticsNum;
			// Classifies the attempt: an empty MISTAKECORRECT gives "3"; otherwise an exact string
			// match against the joined correct answer gives "1" and anything else "2". With
			// "A|-|C" as the correct answer, a stored answer "C|-|A" counts as "2", since order
			// matters.
			if(StringUtils.isEmpty(dataBean.get(i).MISTAKECORRECT)){
				statisticsNum="3";
			}else{
				if(answerTure.equals(dataBean.get(i).MISTAKECORRECT)){
					statisticsNum="1";
				}else{
					statisticsNum="2";
				}
			}
			map.put("statisticsNum", statisticsNum);
			// 试题创建时间
			map.put("problemCreateTime", dataBean.get(i).PROBLEMCREATETIME);
			list.add(map);
		}
		Gson gson = new Gson();
		String practiceList = gson.toJson(list);
		params.put("practiceList", practiceList);
		if (list.size() > 0) {
			// signAll receives the map after token, subjectId, type and practiceList are already
			// in place, so the body entry has to be added last.
			params.put("body", HttpConnect.signAll(params, context));
			OkHttpUtils
					.post()
					.url("https://erp.service.example/workerAPI/problem/insertPracticeRecord")
					.params(params).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							ToastUtil.showShortToast("当前网络已走丢，快去找回哦");
						}

						@Override
						public void onResponse(String response, int id) {
							BaseBean bean = new Gson().fromJson(response, BaseBean.class);
							// Code "0" marks success, which is only logged, with a message chosen
							// by the question type; any other code shows the server's msg as a
							// toast.
							if (bean.getCode().equals("0")) {
								if (type.equals("1")) {
									Log.e("SQLite", "上传单选题练习记录成功！");

								} else if (type.equals("2")) {
									Log.e("SQLite", "上传多选题练习记录成功！");
								} else if (type.equals("3")) {
									Log.e("SQLite", "上传判断题练习记录成功！");
								} else if (type.equals("4")) {
									Log.e("SQLite", "上传填空题练习记录成功！");
								}
							} else {
								ToastUtil.showShortToast(bean.getMsg());
							}
						}
					});
		}

	}

	/**
	 * 方法描述：上传某一科错题记录
	 */
	public static void submitWrongTopic(final Context context,
			SQLiteDatabase db, String subjectId) {
		List<Map<String, String>> list = new ArrayList<>();
		Map<String, String> params = new HashMap<String, String>();
		String token = PreferencesHelper.getString("token", "");
		params.put("token", token);
		// Rows come from DbManager.queryWrongList for this subject; each becomes one map, and all
		// are sent together as the mistakesList parameter after signing.
		List<KaoShiTiBean.DataBeanX.DataBean> allList = DbManager
				.queryWrongList(db, subjectId);
		for (int i = 0; i < allList.size(); i++) {
			Map<String, String> map = new HashMap<>();
			// 试题id
			map.put("problemId", allList.get(i).PROBLEMID);
			// 科目id
			map.put("subjectId", allList.get(i).SUBJECTID);
			// 试题难度
			map.put("level", allList.get(i).LEVEL);
			// 试题内容
			map.put("problemContent", allList.get(i).PROBLEMCONTENT);
			// 试题解析
			map.put("analysis", allList.get(i).ANALYSIS);
			// 试题是否选做 1-选做，2-非选做
			map.put("typeOption", allList.get(i).TYPEOPTION);
			// 正确答案
			map.put("correct", allList.get(i).CORRECTANSWER);
			// 正确答案内容
			map.put("correctText", allList.get(i).CORRECTTEXT);
			// 考生做错时选择或填写的答案内容
			map.put("mistakeCorrect", allList.get(i).MISTAKECORRECT);
			// 考生做错这道题次数
			map.put("mistakesCount", allList.get(i).MISTAKESCOUNT);
			// 记录创建时间
			map.put("createTime", allList.get(i).CREATETIME);
			// 科目名称
			map.put("subjectName", allList.get(i).SUBJECTNAME);
			// 状态 (1-正常2-删除)
			map.put("sign", allList.get(i).SIGN);
			list.add(map);
		}
		Gson gson = new Gson();
		String idList = gson.toJson(list);
		params.put("mistakesList", idList);
		if (list.size() > 0) {
			params.put("body", HttpConnect.signAll(params, context));
			OkHttpUtils
					.post()
					.url("https://erp.service.example/workerAPI/problem/insertMistakesNum")
					.params(params).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							ToastUtil.showShortToast("当前网络已走丢，快去找回哦");
						}

						@Override
						public void onResponse(String response, int id) {
							BaseBean bean = new Gson().fromJson(response,
									BaseBean.class);
							if (bean.getCode().equals("0")) {
								Log.e("SQLite", "上传某一科错题记录成功！");
							} else {
								ToastUtil.showShortToast(bean.getMsg());
							}
						}
					});
		}
	}

	/**
	 * 方法描述：上传收藏题目
	 */
	public static void submitCollectionItem(final Context context, SQLiteDatabase db,
			String subjectId) {
		List<Map<String, String>> list = new ArrayList<>();
		Map<String, String> params = new HashMap<String, String>();
		String token = PreferencesHelper.getString("token", "");
		params.put("token", token);
		// Favourites carry only problem and subject identity, creation time, subject name and the
		// sign status, unlike the wrong-answer upload; the list goes out under the idList key.
		List<KaoShiTiBean.DataBeanX.DataBean> allList = DbManager
				.queryCollectionList(db, subjectId);
		for (int i = 0; i < allList.size(); i++) {
			Map<String, String> map = new HashMap<>();
			// 试题id
			map.put("problemId", allList.get(i).PROBLEMID);
			// 科目id
			map.put("subjectId", allList.get(i).SUBJECTID);
			// 记录创建时间
			map.put("createTime", allList.get(i).CREATETIME);
			// 科目名称
			map.put("subjectName", allList.get(i).SUBJECTNAME);
			// 状态 (1-正常2-删除)
			map.put("sign", allList.get(i).SIGN);
			list.add(map);
		}
		Gson gson = new Gson();
		String idList = gson.toJson(list);
		params.put("idList", idList);
		if (list.size() > 0) {
			params.put("body", HttpConnect.signAll(params, context));
			OkHttpUtils
					.post()
					.url("https://erp.service.example/workerAPI/problem/insertCollection")
					.params(params).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							ToastUtil.showShortToast("当前网络已走丢，快去找回哦");
						}

						@Override
						public void onResponse(String response, int id) {
							BaseBean bean = new Gson().fromJson(response,
									BaseBean.class);
							if (bean.getCode().equals("0")) {
								Log.e("SQLite", "上传收藏记录成功！");
							} else {
								ToastUtil.showShortToast(bean.getMsg());
							}
						}
					});
		}
	}

}
