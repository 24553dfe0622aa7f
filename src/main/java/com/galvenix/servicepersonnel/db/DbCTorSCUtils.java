/*
 * Static helpers read and write a local SQLite question store across four tables:
 * wrong_topic_table, collect_the_table, practice_table and answer_table. Most queries filter by
 * the user id read from PreferencesHelper under "userId", which defaults to an empty string. The
 * list queries return question rows without their options, and regroupWrongProblem then attaches
 * each question's options by calling queryDataListCorrect. On the write side, insertAndUpdateData
 * asks queryData whether a practice row exists and so chooses between insert and update, while
 * insertListCorrectData asks queryDataCorrect and inserts an option only when none is stored.
 * Every method takes an already open database from the caller.
 */
package com.galvenix.servicepersonnel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvenix.servicepersonnel.network.bean.CollectionOrCTBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class DbCTorSCUtils {

    /**
     * 错题已学会修改科目
     */
    public static Long updateCT(SQLiteDatabase db, String problemid, String subjectid) {
        // Stays 0 when db is null, so a caller sees the same result for a null database as for a
        // row that was not found.
        long line = 0;
        if (db != null) {
            ContentValues values = new ContentValues();
            // SIGN 2 takes the row out of queryWrongDataList, which only returns rows with SIGN 1.
            values.put("SIGN", "2");
            // Matches on user, subject and problem together; String.valueOf turns a null id into
            // the text "null" rather than binding SQL NULL, so such a call matches nothing.
            line = db.update("wrong_topic_table", values,
                    "USERID = ? and SUBJECTID = ? and PROBLEMID = ?",
                    new String[]{PreferencesHelper.getString("userId", ""), String.valueOf(subjectid), String.valueOf(problemid)});
            if (line > 0) {
                Log.e("SQLite", "错题已学会修改成功！");
            } else {
                Log.e("SQLite", "错题已学会修改失败！");
            }
        }
        return line;
    }

    /**
     * 查数据！
     */
    public static List<String> queryTopic(SQLiteDatabase db, String subjectid) {
        List<String> allList = new ArrayList<String>();
        String sql = "";
        String[] args;
        // An empty subjectid means all subjects; a null subjectid throws NullPointerException on
        // this call.
        if (subjectid.equals("")) {
            // group by TYPE collapses the rows to one per question type, so each distinct TYPE
            // appears once; for example, rows typed 2, 1, 2 give the list 1, 2.
            sql = "select * from wrong_topic_table where USERID = ?"
                    + " group by TYPE order by TYPE asc";
            args = new String[]{PreferencesHelper.getString("userId", "")};
        } else {
            sql = "select * from wrong_topic_table where SUBJECTID = ? and USERID = ?"
                    + " group by TYPE order by TYPE asc";
            args = new String[]{subjectid, PreferencesHelper.getString("userId", "")};
        }
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));
            allList.add(type);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }

    /**
     * 查询错题表数据
     * 这里面查出的是数据列表，然后再以问题为基点，再从向错答案表中中查出相应问题的向错答案集。
     *
     * @param db
     * @param subjectid
     * @return
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryWrongList(SQLiteDatabase db, String subjectid) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<KaoShiTiBean.DataBeanX.DataBean>();
        String sql = null;
        // Unlike queryWrongDataList, this query does not filter on SIGN, so rows already marked 2
        // are returned too, and with no order by clause the row order is whatever SQLite yields.
        sql = "select * from wrong_topic_table where USERID = ?"
                + " and SUBJECTID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{PreferencesHelper.getString("userId", ""), String.valueOf(subjectid)});
        while (cursor.moveToNext()) {
            // A new bean is built for each row; its option list is left unset here and is only
            // filled by regroupWrongProblem.
            KaoShiTiBean.DataBeanX.DataBean dataBean = new KaoShiTiBean.DataBeanX.DataBean();
            String problemId = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String subjectId = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String level = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String problemContent = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            String analysis = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));
            String typeOption = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String correctText = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String correctAnswer = cursor.getString(cursor.getColumnIndex("CORRECTANSWER"));
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String mistakesCount = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));
            String createTime = cursor.getString(cursor.getColumnIndex("CREATETIME"));
            String subjectName = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String sign = cursor.getString(cursor.getColumnIndex("SIGN"));
            dataBean.PROBLEMID = problemId;
            dataBean.SUBJECTID = subjectId;
            dataBean.LEVEL = level;
            dataBean.PROBLEMCONTENT = problemContent;
            dataBean.ANALYSIS = analysis;
            dataBean.TYPE = type;
            dataBean.TYPEOPTION = typeOption;
            dataBean.CORRECTTEXT = correctText;
            dataBean.CORRECTANSWER = correctAnswer;
            dataBean.MISTAKECORRECT = mistakeCorrect;
            dataBean.MISTAKESCOUNT = mistakesCount;
            dataBean.CREATETIME = createTime;
            dataBean.SUBJECTNAME = subjectName;
            dataBean.SIGN = sign;
            allList.add(dataBean);
        }
        if (cursor != null) {
            cursor.close();
        }


        return allList;
    }


    /**
     * 插入向错答案表数据
     *
     * @param db
     * @param listCorrectEntity
     */
    public static void insertListCorrectData(SQLiteDatabase db, CollectionOrCTBean.DataBean.ListCorrectEntity listCorrectEntity) {
        if (db != null) {
            //查询向错答案表是否有当前用户的该科目的记录。
            List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = queryDataCorrect(db, listCorrectEntity.problemId, listCorrectEntity.id);
            //向错答案 id 多张表关联字段 存在 问题ID表中
            String problemId = listCorrectEntity.problemId;
            //否正确答案 1：是，2：否
            String isCorrect = listCorrectEntity.isCorrect;
            //选项排序
            String ordering = listCorrectEntity.ordering;
            //选项 答案内容
            String correctText = listCorrectEntity.correctText;
            //答案 A B C D E F....
            String correct = listCorrectEntity.correct;

            // The entity's id is stored as ANSWERID, the second half of the key that
            // queryDataCorrect uses to spot duplicates.
            String ANSWERID = listCorrectEntity.id;

            ContentValues values = new ContentValues();
            values.put("PROBLEMID", problemId);
            values.put("ISCORRECT", isCorrect);
            values.put("ORDERING", ordering);
            values.put("CORRECTTEXT", correctText);
            values.put("CORRECT", correct);
            values.put("ANSWERID", ANSWERID);

            // queryDataCorrect always returns a list, so only the size decides; when a row already
            // exists nothing is written, so changed option text or correctness is not saved.
            if (listCorrect == null || listCorrect.size() <= 0) {
                // SQLiteDatabase.insert returns the new row id, or -1 on failure, which is why
                // success is tested with > 0.
                Long aLong = db.insert("answer_table", null, values);
                if (aLong > 0) {
                    Log.e("SQLite", "向答案表中插入数据成功！");
                } else {
                    Log.e("SQLite", "向答案表中插入数据失败！");
                }
            }
        }
    }

    /**
     * 根据problemId和answerId查询向错答案数据源
     *
     * @param db
     * @param problemId
     * @param answerId
     * @return
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> queryDataCorrect(SQLiteDatabase db, String problemId, String answerId) {
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = new ArrayList<>();
        // Returns an empty list, never null, when nothing matches; the answer id is used only for
        // matching and is not copied into the beans.
        String sql = "select * from answer_table where PROBLEMID = ?"
                + " and ANSWERID = ? order by ORDERING asc";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(problemId), String.valueOf(answerId)});
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = new KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean();
            String problemId2 = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String isCorrect = cursor.getString(cursor.getColumnIndex("ISCORRECT"));
            String ordering = cursor.getString(cursor.getColumnIndex("ORDERING"));
            String correctText = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String correct = cursor.getString(cursor.getColumnIndex("CORRECT"));
            bean.PROBLEMID = problemId2;
            bean.ISCORRECT = isCorrect;
            bean.ORDERING = ordering;
            bean.CORRECTTEXT = correctText;
            bean.CORRECT = correct;
            listCorrect.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listCorrect;
    }

    /**
     * 插入数据修改数据，先查后插
     */
    public static void insertAndUpdateData(SQLiteDatabase db, CollectionOrCTBean.DataBean item, String subjectid) {
        if (db != null) {
            // queryData returns null when this user has no practice_table row for the problem in
            // this subject, which leads to an insert; otherwise the existing row is overwritten
            // with the values below.
            KaoShiTiBean.DataBeanX.DataBean dataBeanX = queryData(db, item, subjectid);
            //问题ID
            String problemId = item.problemId;
            // 选项分类  1：是非  2：单选  3：多选  4：判断
            String typeOption = item.typeOption;
            //问题分析
            String analysis = item.analysis;
            //难度
            String level = item.level;
            //最近做对的标识 0:没有数据1：做对2：做错
            String identification = "1";
            //问题描述
            String problemContent = item.problemContent;
            //问题类型
            String type = item.type;
            //错题本是否修改  1:修改过，2：没修改过
            String mistakeCorrect = item.mistakeCorrect;

            ContentValues values = new ContentValues();
            values.put("PROBLEMID", problemId);
            values.put("TYPEOPTION", typeOption);
            values.put("ANALYSIS", analysis);
            values.put("LEVEL", level);
            values.put("IDENTIFICATION", identification);
            values.put("PROBLEMCONTENT", problemContent);
            values.put("TYPE", type);
            values.put("MISTAKECORRECT", mistakeCorrect);
            // SUBJECTID comes from the subjectid parameter, not from item, and the same value keys
            // queryData and the update below, so all three must agree for the update to reach the
            // row that was found.
            values.put("SUBJECTID", subjectid);
            values.put("USERID", PreferencesHelper.getString("userId", ""));
            if (dataBeanX == null) {
                Long aLong = db.insert("practice_table", null, values);
                if (aLong > 0) {
                    Log.e("SQLite", "插入成功！" + type);
                } else {
                    Log.e("SQLite", "插入失败！" + type);
                }
            } else {
                // The where clause repeats queryData's lookup key; if duplicate rows exist, every
                // one of them is updated.
                long update = db.update("practice_table", values,
                        "USERID = ? and PROBLEMID = ? and SUBJECTID = ?",
                        new String[]{PreferencesHelper.getString("userId", ""), String.valueOf(problemId), String.valueOf(subjectid)});
                if (update > 0) {
                    Log.e("SQLite", "修改成功！" + type);
                } else {
                    Log.e("SQLite", "修改失败！" + type);
                }
            }
        }
    }

    /**
     * 查询科目数据是否存在
     *
     * @param db
     * @param item
     * @param subjectid
     */
    public static KaoShiTiBean.DataBeanX.DataBean queryData(SQLiteDatabase db, CollectionOrCTBean.DataBean item, String subjectid) {
        KaoShiTiBean.DataBeanX.DataBean dataBeanX = null;
        String sql = "select * from practice_table where USERID = ?" + " and PROBLEMID = ?" + " and SUBJECTID = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{PreferencesHelper.getString("userId", ""), String.valueOf(item.problemId), String.valueOf(subjectid)});
        // When several rows match, each pass replaces dataBeanX, so the last row wins; with no
        // rows the method returns null, and that null is what insertAndUpdateData relies on.
        while (cursor.moveToNext()) {
            String problemId = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String typeOption = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String analysis = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String level = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String identification = cursor.getString(cursor.getColumnIndex("IDENTIFICATION"));
            String problemContent = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String problemCreateTime = cursor.getString(cursor.getColumnIndex("PROBLEMCREATETIME"));
            String subjectId = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            dataBeanX = new KaoShiTiBean.DataBeanX.DataBean();
            dataBeanX.PROBLEMID = problemId;
            dataBeanX.TYPEOPTION = typeOption;
            dataBeanX.ANALYSIS = analysis;
            dataBeanX.LEVEL = level;
            dataBeanX.IDENTIFICATION = identification;
            dataBeanX.PROBLEMCONTENT = problemContent;
            dataBeanX.TYPE = type;
            dataBeanX.MISTAKECORRECT = mistakeCorrect;
            dataBeanX.PROBLEMCREATETIME = problemCreateTime;
            dataBeanX.SUBJECTID = subjectId;
        }
        if (cursor != null) {
            cursor.close();
        }
        return dataBeanX;
    }

    /********************错题绝对格式化开始～********/

    /**
     * 查询错题表数据
     * 这里面查出的是数据列表，然后再以问题为基点，再从向错答案表中中查出相应问题的向错答案集。
     *
     * @param db
     * @param subjectid
     * @return
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryWrongDataList(SQLiteDatabase db, String subjectid) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<KaoShiTiBean.DataBeanX.DataBean>();
        String sql = null;
        String[] args;
        // An empty subjectid lists every subject; otherwise only that subject. The bind order
        // differs from queryTopic, with the user id first here.
        if (subjectid.equals("")) {
            sql = "select * from wrong_topic_table where USERID = ?"
                    + " and SIGN = 1 order by CREATETIME asc";
            args = new String[]{PreferencesHelper.getString("userId", "")};
        } else {
            sql = "select * from wrong_topic_table where USERID = ?"
                    + " and SUBJECTID = ?"
                    + " and SIGN = 1 order by CREATETIME asc";
            args = new String[]{PreferencesHelper.getString("userId", ""), subjectid};
        }
        // The returned beans carry no options; pass the list to regroupWrongProblem to attach
        // them.
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean dataBeanX = new KaoShiTiBean.DataBeanX.DataBean();
            String problemId = cursor.getString(cursor.getColumnIndex("PROBLEMID"));//问题ID
            String typeOption = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));//选项分类  1：是非  2：单选  3：多选  4：判断
            String analysis = cursor.getString(cursor.getColumnIndex("ANALYSIS"));//问题分析
            String level = cursor.getString(cursor.getColumnIndex("LEVEL"));//难度
            String identification = cursor.getString(cursor.getColumnIndex("IDENTIFICATION"));//最近做对的标识 0:没有数据1：做对2：做错
            String problemContent = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));//问题描述
            String mistakesCount = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));//做错总次数或收藏总次数
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));//问题类型
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));//错题本是否修改  1:修改过，2：没修改过
            String subjectId = cursor.getString(cursor.getColumnIndex("SUBJECTID"));//科目ID
            dataBeanX.PROBLEMID = problemId;
            dataBeanX.TYPEOPTION = typeOption;
            dataBeanX.ANALYSIS = analysis;
            dataBeanX.LEVEL = level;
            dataBeanX.IDENTIFICATION = identification;
            dataBeanX.PROBLEMCONTENT = problemContent;
            dataBeanX.MISTAKESCOUNT = mistakesCount;
            dataBeanX.TYPE = type;
            dataBeanX.MISTAKECORRECT = mistakeCorrect;
            dataBeanX.SUBJECTID = subjectId;
            allList.add(dataBeanX);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }


    /**
     * 查询收藏表数据
     * <p>
     * 这里面查出的是数据列表，然后再以问题为基点，再从向错答案表中中查出相应问题的向错答案集。
     * 收藏列表
     **/
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryCollectionDataList(SQLiteDatabase db, String subjectid) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<KaoShiTiBean.DataBeanX.DataBean>();
        String sql = null;
        String[] args;
        if (subjectid.equals("")) {//是否需要全部查询
            // The left join keeps every collected row even when no matching wrong_topic_table row
            // exists; the joined MISTAKESCOUNT is then null and getString returns null for it.
            sql = "select c.*,w.MISTAKESCOUNT";
            sql += " from collect_the_table c";
            sql += " left join wrong_topic_table w";
            // Joining on problem, subject and user together keeps mistake counts from another
            // subject or another user from attaching to a collected question.
            sql += " on c.PROBLEMID = w.PROBLEMID  and c.SUBJECTID = w.SUBJECTID and c.USERID = w.USERID";
            sql += " where c.USERID = ?"
                    + " and c.SIGN = 1 order by c.CREATETIME asc";
            args = new String[]{PreferencesHelper.getString("userId", "")};
        } else {//根据科目查询
            sql = "select c.*,w.MISTAKESCOUNT";
            sql += " from collect_the_table c";
            sql += " left join wrong_topic_table w";
            sql += " on c.PROBLEMID = w.PROBLEMID and c.SUBJECTID = w.SUBJECTID and c.USERID = w.USERID";
            sql += " where c.USERID = ?"
                    + " and c.SUBJECTID = ?"
                    + " and c.SIGN = 1 order by c.CREATETIME asc";
            args = new String[]{PreferencesHelper.getString("userId", ""), subjectid};
        }
        // A null subjectid throws at the equals check above before this query runs, so callers
        // must pass an empty string to mean all subjects.
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean dataBeanX = new KaoShiTiBean.DataBeanX.DataBean();
            String problemId = cursor.getString(cursor.getColumnIndex("PROBLEMID"));//问题ID
            String typeOption = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));//选项分类  1：是非  2：单选  3：多选  4：判断
            String analysis = cursor.getString(cursor.getColumnIndex("ANALYSIS"));//问题分析
            String level = cursor.getString(cursor.getColumnIndex("LEVEL"));//难度
            String identification = cursor.getString(cursor.getColumnIndex("IDENTIFICATION"));//最近做对的标识 0:没有数据1：做对2：做错
            String problemContent = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));//问题描述
            String mistakesCount = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));//做错总次数或收藏总次数
            String type = cursor.getString(cursor.getColumnIndex("TYPE"));//问题类型
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));//错题本是否修改  1:修改过，2：没修改过
            String subjectId = cursor.getString(cursor.getColumnIndex("SUBJECTID"));//科目ID
            String sign = cursor.getString(cursor.getColumnIndex("SIGN"));//是否已收藏（0：全部；1已收藏；2：未收藏；）
            dataBeanX.PROBLEMID = problemId;
            dataBeanX.TYPEOPTION = typeOption;
            dataBeanX.ANALYSIS = analysis;
            dataBeanX.LEVEL = level;
            dataBeanX.IDENTIFICATION = identification;
            dataBeanX.PROBLEMCONTENT = problemContent;
            dataBeanX.MISTAKESCOUNT = mistakesCount;
            dataBeanX.TYPE = type;
            dataBeanX.MISTAKECORRECT = mistakeCorrect;
            dataBeanX.SUBJECTID = subjectId;
            dataBeanX.SIGN = sign;
            allList.add(dataBeanX);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }

    /**
     * 数据格式化
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> regroupWrongProblem(SQLiteDatabase db, List<KaoShiTiBean.DataBeanX.DataBean> deleteList) {
        List<KaoShiTiBean.DataBeanX.DataBean> allProblemData = new ArrayList<>();
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrectBeans = new ArrayList<>();
        // Runs one answer_table query for each question, so n questions cost n queries; options
        // are matched by PROBLEMID alone, not by subject or user.
        for (int j = 0; j < deleteList.size(); j++) {
            List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> problemData = queryDataListCorrect(db, deleteList.get(j).PROBLEMID);
            // Builds a new bean rather than changing the input, copying only the fields listed
            // here; SIGN and other input fields are not carried over. For example, two questions
            // where only the first has stored options A and B give two beans: the first holds A
            // and B in ORDERING order and the second holds an empty list.
            KaoShiTiBean.DataBeanX.DataBean bean = new KaoShiTiBean.DataBeanX.DataBean();
            bean.listCorrect = problemData;
            bean.PROBLEMID = deleteList.get(j).PROBLEMID;//问题ID
            bean.TYPEOPTION = deleteList.get(j).TYPEOPTION;//选项分类  1：是非  2：单选  3：多选  4：判断
            bean.ANALYSIS = deleteList.get(j).ANALYSIS;//问题分析
            bean.LEVEL = deleteList.get(j).LEVEL;//难度
            bean.IDENTIFICATION = deleteList.get(j).IDENTIFICATION;//最近做对的标识 0:没有数据1：做对2：做错
            bean.PROBLEMCONTENT = deleteList.get(j).PROBLEMCONTENT;//问题描述
            bean.MISTAKESCOUNT = deleteList.get(j).MISTAKESCOUNT;//做错总次数或收藏总次数
            bean.TYPE = deleteList.get(j).TYPE;//问题类型
            bean.MISTAKECORRECT = deleteList.get(j).MISTAKECORRECT;//错题本是否修改  1:修改过，2：没修改过
            bean.SUBJECTID = deleteList.get(j).SUBJECTID;//科目ID
            allProblemData.add(bean);
        }
        return allProblemData;
    }

    /**
     * 根据问题总集查每个问题的所有答案
     *
     * @return
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> queryDataListCorrect(SQLiteDatabase db, String problemId) {
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = new ArrayList<>();
        // Unlike queryDataCorrect, this filters only by PROBLEMID, so every stored option of the
        // question is returned, sorted by ORDERING.
        String sql = "select * from answer_table where PROBLEMID = ? order by ORDERING asc";
        // A null problemId becomes the text "null" through String.valueOf, so the query then finds
        // no options and returns an empty list.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(problemId)});
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = new KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean();
            String problemId2 = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String isCorrect = cursor.getString(cursor.getColumnIndex("ISCORRECT"));
            String ordering = cursor.getString(cursor.getColumnIndex("ORDERING"));
            String correctText = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String correct = cursor.getString(cursor.getColumnIndex("CORRECT"));
            bean.PROBLEMID = problemId2;
            bean.ISCORRECT = isCorrect;
            bean.ORDERING = ordering;
            bean.CORRECTTEXT = correctText;
            bean.CORRECT = correct;
            listCorrect.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listCorrect;
    }

    /********************绝对格式化结束～********/
}
