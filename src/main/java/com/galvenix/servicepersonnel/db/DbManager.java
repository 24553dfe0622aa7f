/*
 * Keeps a per-user exam-practice cache in SQLite across five tables: practice questions, answer
 * options, per-subject answer records, wrong questions and collected questions. Every method is
 * static and works on the open SQLiteDatabase the caller passes in. Nearly every read and write
 * also filters or stamps rows with the user id read from PreferencesHelper at call time, so
 * changing the stored user changes which rows are visible. Most writers follow a
 * lookup-then-insert-or-update pattern, where a matching queryX method on the same key decides
 * whether a row is new. Combined reads such as queryDataList and regroupProblem merge practice
 * rows with wrong-question counts, collection flags and answer options into KaoShiTiBean objects.
 */
package com.galvenix.servicepersonnel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvenix.servicepersonnel.network.bean.CollectionOrCTBean;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.network.bean.MyCollectionTiBean;
import com.galvenix.servicepersonnel.network.bean.MyErrorTiBean;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of static helpers only. Its one piece of shared state is the cached SqliteHelper; every
 * other method depends only on its arguments, the database and the stored user id.
 */
public class DbManager {
    /**
     * Null until the first getIntance call, then reused for as long as the class stays loaded.
     */
    private static SqliteHelper helper;

    /**
     * Builds the helper from the given context on the first call only. Later calls return the same
     * instance and ignore their context argument, so the first caller's context is the one the
     * helper keeps.
     */
    public static SqliteHelper getIntance(Context context){
        if (helper == null){
            helper = new SqliteHelper(context);
        }
        return helper;
    }

    /**
     * 绑定参数不能为null，null按文本形式绑定
     */
    private static String[] bindArgs(String... values) {
        // The output array has the same length and order as the arguments, and each entry fills
        // the matching ? placeholder from left to right. For example, bindArgs("7", null) yields
        // {"7", "null"}, so the second placeholder is compared with the literal text "null" and
        // matches only rows that store that text.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * 执行sql语句
     * 操作数据库
     *
     * @param db
     * @param sql sql语句
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        // A null database or an empty statement is skipped without error, and nothing tells the
        // caller the statement did not run.
        if (db == null || sql == null || sql.equals("")) return;
        db.execSQL(sql);

    }

    /**
     * 执行sql语句
     * 查询数据库
     *
     * @param db
     * @param sql sql语句
     */
    public static Cursor selectDataBySql(SQLiteDatabase db, String sql,String[] selectionArgs) {
        Cursor cursor = null;
        // Returns null instead of a cursor when the database or SQL is missing. The query helpers
        // below call moveToNext on the result directly, so they need a non-null database.
        if (db == null || sql == null || sql.equals("")) return cursor;
        // Callers build selectionArgs with bindArgs, so the array never holds a Java null.
        cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }
    /**
     * 插入数据表
     *
     * @param db
     * @param dataBean
     */
    public static void insertAndUpdateData(SQLiteDatabase db, KaoShiTiBean.DataBeanX.DataBean dataBean ,String subjectId) {
        if (db == null) return;
        // Looks up the existing row on the same key the update below uses: problem, current user
        // and subject. A null result means the question is not cached yet and is inserted.
        KaoShiTiBean.DataBeanX.DataBean bean = queryData(db, dataBean,subjectId);
        String PROBLEMID = dataBean.PROBLEMID;
        String TYPEOPTION = dataBean.TYPEOPTION;
        String ANALYSIS = dataBean.ANALYSIS;
        String LEVEL = dataBean.LEVEL;
        String IDENTIFICATION = dataBean.IDENTIFICATION;
        String PROBLEMCONTENT = dataBean.PROBLEMCONTENT;
        String TYPE = dataBean.TYPE;
        String MISTAKECORRECT = dataBean.MISTAKECORRECT;
        String PROBLEMCREATETIME = dataBean.PROBLEMCREATETIME;
        // The insert and the update use the same value set. An update therefore overwrites every
        // column, including IDENTIFICATION and MISTAKECORRECT, with whatever the incoming bean
        // carries, which can wipe local answer progress if the bean lacks it.
        ContentValues values = new ContentValues();
        values.put("PROBLEMID", PROBLEMID);
        values.put("TYPEOPTION", TYPEOPTION);
        values.put("ANALYSIS", ANALYSIS);
        values.put("LEVEL", LEVEL);
        values.put("IDENTIFICATION", IDENTIFICATION);
        values.put("PROBLEMCONTENT", PROBLEMCONTENT);
        values.put("TYPE", TYPE);
        values.put("MISTAKECORRECT", MISTAKECORRECT);
        values.put("PROBLEMCREATETIME", PROBLEMCREATETIME);
        values.put("SUBJECTID", subjectId);
        // USERID comes from preferences, not from the bean, so the row belongs to whoever is
        // signed in when this runs.
        values.put("USERID", PreferencesHelper.getString("userId",""));
        if (bean == null) {
            long line = db.insert("practice_table", null, values);
            if (line > 0) {
                Log.e("SQLite", "插入成功！"+TYPE);
            }else {
                Log.e("SQLite", "插入失败！"+TYPE);
            }
        } else {
            // This where clause must stay in step with the lookup in queryData. If the two keys
            // diverged, a repeat call could insert duplicates or update zero rows.
            long line = db.update("practice_table", values,	"PROBLEMID = ? and USERID = ? and SUBJECTID = ?", bindArgs(PROBLEMID, PreferencesHelper.getString("userId",""), subjectId));
            if (line > 0) {
                Log.e("SQLite", "修改成功！"+TYPE);
            }else {
                Log.e("SQLite", "修改失败！"+TYPE);
            }
        }

    }
    /**
     * 查询数据表
     *
     * @param db
     * @param subjectId
     */
    public static KaoShiTiBean.DataBeanX.DataBean queryData(SQLiteDatabase db, KaoShiTiBean.DataBeanX.DataBean dataBean, String subjectId) {
        // Stays null when no row matches, and insertAndUpdateData relies on that to choose an
        // insert.
        KaoShiTiBean.DataBeanX.DataBean bean = null;
        String sql = "select * from practice_table where PROBLEMID = ? and USERID = ? and SUBJECTID = ?";
        // Only dataBean.PROBLEMID is read from the argument, and dataBean must not be null.
        Cursor cursor = selectDataBySql(db, sql, bindArgs(dataBean.PROBLEMID, PreferencesHelper.getString("userId",""), subjectId));
        // If several rows share the key, each pass replaces bean, so the last row the cursor
        // returns wins. MISTAKESCOUNT and SIGN are not loaded here.
        while (cursor.moveToNext()) {
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String TYPEOPTION = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String ANALYSIS = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String LEVEL = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String IDENTIFICATION = cursor.getString(cursor.getColumnIndex("IDENTIFICATION"));
            String PROBLEMCONTENT = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            String TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
            String MISTAKECORRECT = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String PROBLEMCREATETIME = cursor.getString(cursor.getColumnIndex("PROBLEMCREATETIME"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            bean = new KaoShiTiBean.DataBeanX.DataBean();
            bean.PROBLEMID = PROBLEMID;
            bean.TYPEOPTION = TYPEOPTION;
            bean.ANALYSIS = ANALYSIS;
            bean.LEVEL = LEVEL;
            bean.IDENTIFICATION = IDENTIFICATION;
            bean.PROBLEMCONTENT = PROBLEMCONTENT;
            bean.TYPE = TYPE;
            bean.MISTAKECORRECT = MISTAKECORRECT;
            bean.PROBLEMCREATETIME = PROBLEMCREATETIME;
            bean.SUBJECTID = SUBJECTID;

        }
        if (cursor != null) {
            cursor.close();
        }
        return bean;
    }
    /**
     * 查询数据表
     *
     * @param db
     * @param subjectId
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryDataList(SQLiteDatabase db,String subjectId,String type) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<>();
        // One query reads the practice rows of a single subject and TYPE for the current user. It
        // adds MISTAKESCOUNT from wrong_topic_table and SIGN from collect_the_table to each row.
        String strSql = "select p.*,w.MISTAKESCOUNT,c.SIGN";
        strSql = strSql + " from practice_table p";
        strSql = strSql + " left join wrong_topic_table w";
        // Left joins keep every practice row. MISTAKESCOUNT and SIGN come back null for problems
        // with no wrong-topic or collection entry. The joins match on problem, subject and user.
        strSql = strSql + " on w.PROBLEMID = p.PROBLEMID and p.SUBJECTID = w.SUBJECTID and w.USERID = p.USERID";
        strSql = strSql + " left join collect_the_table c";
        strSql = strSql + " on c.PROBLEMID = p.PROBLEMID and p.SUBJECTID = c.SUBJECTID and c.USERID = p.USERID";
        strSql = strSql + " where p.SUBJECTID = ? and p.USERID = ? and p.TYPE = ?";
        // Rows come back in ascending PROBLEMCREATETIME. The comparison uses the stored value, so
        // the format of that value decides the order.
        strSql = strSql + " order by p.PROBLEMCREATETIME asc";
        // The argument order subject, user, type must match the three placeholders in the where
        // clause above.
        Cursor cursor = selectDataBySql(db, strSql, bindArgs(subjectId, PreferencesHelper.getString("userId",""), type));
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean bean = new KaoShiTiBean.DataBeanX.DataBean();
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String TYPEOPTION = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String ANALYSIS = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String LEVEL = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String IDENTIFICATION = cursor.getString(cursor.getColumnIndex("IDENTIFICATION"));
            String PROBLEMCONTENT = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            // Null when the question has no wrong-question row. The SIGN read below is likewise
            // null without a collection row, so consumers must handle null for both.
            String MISTAKESCOUNT = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));
            String TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
            String SIGN = cursor.getString(cursor.getColumnIndex("SIGN"));
            String MISTAKECORRECT = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String PROBLEMCREATETIME = cursor.getString(cursor.getColumnIndex("PROBLEMCREATETIME"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            bean.PROBLEMID = PROBLEMID;
            bean.TYPEOPTION = TYPEOPTION;
            bean.ANALYSIS = ANALYSIS;
            bean.LEVEL = LEVEL;
            bean.IDENTIFICATION = IDENTIFICATION;
            bean.PROBLEMCONTENT = PROBLEMCONTENT;
            bean.MISTAKESCOUNT = MISTAKESCOUNT;
            bean.TYPE = TYPE;
            bean.SIGN = SIGN;
            bean.MISTAKECORRECT = MISTAKECORRECT;
            bean.PROBLEMCREATETIME = PROBLEMCREATETIME;
            bean.SUBJECTID = SUBJECTID;
            allList.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    /**
     * 查询TYPE数据表
     *
     * @param db
     * @param subjectId
     */
    public static List<String> queryTopic(SQLiteDatabase db,String subjectId) {
        List<String> allList = new ArrayList<>();
        // GROUP BY TYPE collapses the rows to one per distinct question type. Only TYPE is read,
        // so it does not matter which row SQLite keeps for the other columns. For example, rows of
        // types A, A and B yield [A, B], and a subject with no rows yields an empty list.
        String sql = "select * from practice_table where SUBJECTID = ? and USERID = ? group by TYPE order by TYPE asc";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(subjectId, PreferencesHelper.getString("userId","")));
        while (cursor.moveToNext()) {
            String TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
            allList.add(TYPE);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    /**
     * 查询是否有做题记录
     *
     * @param db
     * @param subjectId
     */
    public static Integer queryTopicIdentification(SQLiteDatabase db,String subjectId) {
        List<String> allList = new ArrayList<>();
        // Counts the questions marked answered (IDENTIFICATION = 1) for the subject and current
        // user. The result is 0 when nothing has been answered yet.
        String sql = "select * from practice_table where SUBJECTID = ? and USERID = ? and IDENTIFICATION = 1";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(subjectId, PreferencesHelper.getString("userId","")));
        while (cursor.moveToNext()) {
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            allList.add(PROBLEMID);
        }
        if (cursor != null) {
            cursor.close();
        }
        // The collected ids are only counted, so the list size equals the number of matching rows.
        return allList.size();
    }
    /**
     * 删除数据表
     *
     * @param db
     * @param subjectId
     */
    public static Long deleteTopic(SQLiteDatabase db,String subjectId) {
        // The return value is the count from the last delete that ran.
        long line = 0;
        if (db != null) {
            // Practice rows are removed first, and record_table is cleared only when at least one
            // practice row was deleted. For example, 10 practice rows and 1 record row return 1.
            // With no practice rows the result is 0 and record_table is left unchanged.
            line = db.delete("practice_table", "USERID = ? and SUBJECTID = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId));
            if (line > 0) {
                Log.e("SQLite", "删除练习记录成功！");
                line = db.delete("record_table", "USERID = ? and SUBJECTID = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId));
                if (line > 0) {
                    Log.e("SQLite", "删除答题记录成功！");
                } else {
                    Log.e("SQLite", "删除答题记录失败！");
                }
            } else {
                Log.e("SQLite", "删除练习记录失败！");
            }
        }
        return line;
    }
    /**
     * 修改练习题表
     *
     * @param subjectID
     */
    public static Long fromTheVeryBeginning(SQLiteDatabase db,String subjectID) {
        // Returns 0 when nothing was reset. Otherwise it returns the number of record_table rows
        // changed by the second update.
        long line = 0;
        if (db != null) {
            ContentValues values = new ContentValues();
            // Blanking IDENTIFICATION and MISTAKECORRECT returns answered questions to the
            // unanswered state, while the question content stays cached.
            values.put("IDENTIFICATION", "");
            values.put("MISTAKECORRECT", "");
            // Only rows already marked '1' are touched, so questions never answered keep their
            // current values.
            line = db.update("practice_table", values, "USERID = ? and SUBJECTID = ? and IDENTIFICATION = '1' ", bindArgs(PreferencesHelper.getString("userId",""), subjectID));
            if (line > 0) {
                // The counters YESNUM, NONUM, EMPTYNUM and LASTNUM go back to "0" only after at
                // least one question was reset. TOTAL and SIZE are left as they were, so the
                // subject's total survives a restart.
                ContentValues recordvalues = new ContentValues();
                recordvalues.put("YESNUM", "0");
                recordvalues.put("NONUM", "0");
                recordvalues.put("EMPTYNUM", "0");
                recordvalues.put("LASTNUM", "0");
                line = db.update("record_table", recordvalues, "USERID = ? and SUBJECTID = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectID));
                if (line > 0) {
                    Log.e("SQLite", "修改记录表成功！");
                } else {
                    Log.e("SQLite", "修改记录表失败！");
                }
            } else {
                Log.e("SQLite", "从头开始练习失败！");
            }
        }
        return line;
    }
    /**
     * 添加错题
     *
     * @param dataBean
     */
    public static Long addWrongTopic(SQLiteDatabase db,KaoShiTiBean.DataBeanX.DataBean dataBean,String subjectName) {
        // Returns the number of practice rows updated, or 0 when db is null.
        long line = 0;
        if (db != null) {
            ContentValues values = new ContentValues();
            // Marks the practice row answered and stores the chosen answer in MISTAKECORRECT
            // before the wrong-question entry is written.
            values.put("IDENTIFICATION", "1");
            values.put("MISTAKECORRECT", dataBean.MISTAKECORRECT);
            // The key uses dataBean.SUBJECTID, not a separate argument, so the bean must carry its
            // subject.
            line = db.update("practice_table", values, "USERID = ? and SUBJECTID = ? and PROBLEMID = ?", bindArgs(PreferencesHelper.getString("userId",""), dataBean.SUBJECTID, dataBean.PROBLEMID));
            // The wrong-question write happens only when the practice update matched a row. A
            // question missing from practice_table is never added to wrong_topic_table by this
            // path.
            if (line > 0) {
                // Sign "1" is passed, but insertAndUpdateCT also forces SIGN to "1" when it
                // updates an existing row.
                insertAndUpdateCT(db,dataBean ,"1",subjectName);
            }else {
                Log.e("SQLite", "添加错题失败！");
            }
        }
        return line;
    }
    /**
     * 提交做题结果
     *
     */
    public static Long updateProblem(SQLiteDatabase db,String problemId, String mistakecorrect) {
        long line = 0;
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("IDENTIFICATION", "1");
            values.put("MISTAKECORRECT", mistakecorrect);
            // Matches on user and problem only, without a subject. Every practice row of that
            // problem for the user is marked answered, in every subject that contains it, and the
            // return value counts all of them.
            line = db.update("practice_table", values, "USERID = ? and PROBLEMID = ?", bindArgs(PreferencesHelper.getString("userId",""), problemId));
            if (line > 0) {
                Log.e("SQLite", "更新做题成功！");
            } else {
                Log.e("SQLite", "更新做题失败！");
            }
        }
        return line;
    }
    /**
     * 查询正确答案表
     *
     * @param db
     * @param problemId
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> queryDataCorrect(SQLiteDatabase db, String problemId,String answerId) {
        // answer_table rows are keyed by PROBLEMID plus ANSWERID and are not filtered by user, so
        // answer options are shared between users on the device.
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = new ArrayList<>();
        String sql = "select * from answer_table where PROBLEMID = ? and ANSWERID = ? order by ORDERING asc";
        // Calls rawQuery directly instead of selectDataBySql, so a null database fails here
        // instead of returning null.
        Cursor cursor = db.rawQuery(sql, bindArgs(problemId, answerId));
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = new KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean();
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String ISCORRECT = cursor.getString(cursor.getColumnIndex("ISCORRECT"));
            String ORDERING = cursor.getString(cursor.getColumnIndex("ORDERING"));
            String CORRECTTEXT = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String CORRECT = cursor.getString(cursor.getColumnIndex("CORRECT"));
            bean.PROBLEMID = PROBLEMID;
            bean.ISCORRECT = ISCORRECT;
            bean.ORDERING = ORDERING;
            bean.CORRECTTEXT = CORRECTTEXT;
            bean.CORRECT = CORRECT;
            listCorrect.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listCorrect;
    }
    /**
     * 查询正确答案表（无id）
     *
     * @param db
     * @param problemId
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> queryDataListCorrect(SQLiteDatabase db, String problemId) {
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = new ArrayList<>();
        // Returns every option row of the problem regardless of ANSWERID, in ascending ORDERING.
        // regroupProblem calls this once for each question.
        String sql = "select * from answer_table where PROBLEMID = ? order by ORDERING asc";
        Cursor cursor = db.rawQuery(sql, bindArgs(problemId));
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean bean = new KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean();
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String ISCORRECT = cursor.getString(cursor.getColumnIndex("ISCORRECT"));
            String ORDERING = cursor.getString(cursor.getColumnIndex("ORDERING"));
            String CORRECTTEXT = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String CORRECT = cursor.getString(cursor.getColumnIndex("CORRECT"));
            bean.PROBLEMID = PROBLEMID;
            bean.ISCORRECT = ISCORRECT;
            bean.ORDERING = ORDERING;
            bean.CORRECTTEXT = CORRECTTEXT;
            bean.CORRECT = CORRECT;
            listCorrect.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listCorrect;
    }
    /**
     * 插入正确答案表
     *
     * @param db
     * @param dataBean
     */
    public static void insertListCorrectData(SQLiteDatabase db, KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean dataBean) {
        if (db == null) return;
        // Checks for an existing row on the problem and the option's ID, which is stored as
        // ANSWERID. The option is inserted only when no row matches.
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = queryDataCorrect(db,dataBean.PROBLEMID,dataBean.ID);
        String PROBLEMID = dataBean.PROBLEMID;
        String ISCORRECT = dataBean.ISCORRECT;
        String ORDERING = dataBean.ORDERING;
        String CORRECTTEXT = dataBean.CORRECTTEXT;
        String CORRECT = dataBean.CORRECT;
        String ANSWERID = dataBean.ID;
        ContentValues values = new ContentValues();
        values.put("PROBLEMID", PROBLEMID);
        values.put("ISCORRECT", ISCORRECT);
        values.put("ORDERING", ORDERING);
        values.put("CORRECTTEXT", CORRECTTEXT);
        values.put("CORRECT", CORRECT);
        values.put("ANSWERID", ANSWERID);
        // There is no update branch, so an option already cached keeps its first ISCORRECT,
        // ORDERING and text even if the incoming bean differs.
        if (listCorrect == null || listCorrect.size() <= 0){
            long line = db.insert("answer_table", null, values);
            if (line > 0) {
                Log.e("SQLite", "向答案表中插入数据成功！");
            }else {
                Log.e("SQLite", "向答案表中插入数据失败！");
            }
        }
    }
    /**
     *查询答题记录表
     *
     * @param db
     * @param subjectId
     * @return
     */
    public static KaoShiTiBean.DataBeanX queryDataRecord(SQLiteDatabase db, String subjectId,String type) {
        // Returns null when the subject and type have no record row yet, and callers use that to
        // tell a new record apart.
        KaoShiTiBean.DataBeanX dataBeanX = null;
        String sql = "select * from record_table where SUBJECTID = ? and USERID = ? and TYPE = ?";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(subjectId, PreferencesHelper.getString("userId",""), type));
        // With duplicate rows the last one read wins. SIZE is not loaded into the bean.
        while (cursor.moveToNext()) {
            String TOTAL = cursor.getString(cursor.getColumnIndex("TOTAL"));
            String YESNUM = cursor.getString(cursor.getColumnIndex("YESNUM"));
            String NONUM = cursor.getString(cursor.getColumnIndex("NONUM"));
            String EMPTYNUM = cursor.getString(cursor.getColumnIndex("EMPTYNUM"));
            String LASTNUM = cursor.getString(cursor.getColumnIndex("LASTNUM"));
            dataBeanX = new KaoShiTiBean.DataBeanX();
            dataBeanX.total = TOTAL;
            dataBeanX.yesNum = YESNUM;
            dataBeanX.noNum = NONUM;
            dataBeanX.emptyNum = EMPTYNUM;
            // LASTNUM is read into num, which matches insertDataRecord writing num into LASTNUM.
            dataBeanX.num = LASTNUM;
        }
        if (cursor != null) {
            cursor.close();
        }
        return dataBeanX;
    }

    /**
     *更新答题记录表
     *
     * @param db
     * @param subjectId
     */
    public static void updateRecord(SQLiteDatabase db, KaoShiTiBean.DataBeanX dataBean,String subjectId,String type) {
        if (db == null) return;
        // Writes only TOTAL and SIZE, and only when a record row already exists. When no row
        // exists nothing is written, unlike insertDataRecord, which creates the row.
        KaoShiTiBean.DataBeanX dataBeanX = queryDataRecord(db, subjectId,type);
        String TOTAL = dataBean.total;
        String SIZE = dataBean.size;
        ContentValues values = new ContentValues();
        values.put("TOTAL", TOTAL);
        values.put("SIZE", SIZE);
        if (dataBeanX !=null){
            long line = db.update("record_table", values, "USERID = ? and SUBJECTID = ? and TYPE = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId, type));
            if (line > 0) {
                Log.e("SQLite", "SIZE=====" + SIZE + "修改记录表成功！" + type);
            } else {
                Log.e("SQLite", "SIZE=====" + SIZE + "修改记录表失败！" + type);
            }
        }
    }
    /**
     *插入答题记录表
     *
     * @param db
     * @param subjectId
     */
    public static void insertDataRecord(SQLiteDatabase db, KaoShiTiBean.DataBeanX dataBean,String subjectId,String type) {
        if (db == null) return;
        // A full upsert keyed on user, subject and type. Both branches write every counter plus
        // TOTAL and SIZE from dataBean, so an update replaces the stored progress with the bean's
        // values.
        KaoShiTiBean.DataBeanX dataBeanX = queryDataRecord(db, subjectId,type);
        String SUBJECTID = subjectId;
        String TYPE = type;
        String TOTAL = dataBean.total;
        String SIZE = dataBean.size;
        String YESNUM = dataBean.yesNum;
        String NONUM = dataBean.noNum;
        String EMPTYNUM = dataBean.emptyNum;
        String LASTNUM = dataBean.num;
        ContentValues values = new ContentValues();
        values.put("SUBJECTID", SUBJECTID);
        values.put("TYPE", TYPE);
        values.put("TOTAL", TOTAL);
        values.put("SIZE", SIZE);
        values.put("YESNUM", YESNUM);
        values.put("NONUM", NONUM);
        values.put("EMPTYNUM", EMPTYNUM);
        values.put("LASTNUM", LASTNUM);
        // The user id is stamped from preferences, so the row is found later only while the same
        // user is stored.
        values.put("USERID", PreferencesHelper.getString("userId",""));
        if (dataBeanX == null){
            long line = db.insert("record_table", null, values);
            if (line > 0) {
                Log.e("SQLite", "SIZE=====" + SIZE + "向记录表中插入数据成功！"+TYPE);
            } else {
                Log.e("SQLite", "SIZE=====" + SIZE + "向记录表中插入数据失败！"+TYPE);
            }
        }else {
            long line = db.update("record_table", values, "USERID = ? and SUBJECTID = ? and TYPE = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId, type));
            if (line > 0) {
                Log.e("SQLite", "SIZE=====" + SIZE + "修改记录表成功！"+TYPE);
            } else {
                Log.e("SQLite", "SIZE=====" + SIZE + "修改记录表失败！"+TYPE);
            }
        }
    }
    /**
     *修改总数
     *
     * @param db
     * @param subjectId
     */
    public static void UpdateRecordTotle(SQLiteDatabase db, String totle, String subjectId,String type) {
        if (db == null) return;
        // Reads the current TOTAL. It is an empty string when no record row exists, and
        // Integer.parseInt then throws NumberFormatException, so insertDataRecord must have
        // created the row first.
        String number = queryDataCTTotao(db,type,subjectId);
        // Adds the new count to the stored total. For example, totle "5" and a stored TOTAL of
        // "20" write "25". Both values must be decimal integer strings.
        int itotal = Integer.parseInt(totle) + Integer.parseInt(number);
        ContentValues values = new ContentValues();
        // SUBJECTID and TYPE are rewritten with the same values the where clause matches, so the
        // row's key does not change.
        values.put("SUBJECTID", subjectId);
        values.put("TYPE", type);
        values.put("TOTAL", String.valueOf(itotal));
        long line = db.update("record_table", values, "USERID = ? and SUBJECTID = ? and TYPE = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId, type));
        if (line > 0) {
            Log.e("SQLite", "修改记录表总题数成功！");
        } else {
            Log.e("SQLite", "修改记录表总题数失败！");
        }
    }
    /**
     * 整理数据
     *
     * @param db
     * @param dataList
     * @param dataBeanX
     * @return
     */
    public static KaoShiTiBean.DataBeanX regroupProblem(SQLiteDatabase db, List<KaoShiTiBean.DataBeanX.DataBean> dataList, KaoShiTiBean.DataBeanX dataBeanX) {
        // Builds fresh beans instead of changing dataList, so the caller's list and its beans keep
        // their previous state.
        List<KaoShiTiBean.DataBeanX.DataBean> list = new ArrayList<>();
        List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> listCorrect = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Runs one answer_table query per question, so the cost grows with the list length.
            // The answer options are attached as listCorrect.
            List<KaoShiTiBean.DataBeanX.DataBean.ListCorrectBean> dataListCorrect = queryDataListCorrect(db,dataList.get(i).PROBLEMID);
            KaoShiTiBean.DataBeanX.DataBean dataBean = new KaoShiTiBean.DataBeanX.DataBean();
            dataBean.listCorrect = dataListCorrect;
            dataBean.PROBLEMID = dataList.get(i).PROBLEMID;
            dataBean.TYPEOPTION = dataList.get(i).TYPEOPTION;
            dataBean.ANALYSIS = dataList.get(i).ANALYSIS;
            dataBean.LEVEL = dataList.get(i).LEVEL;
            dataBean.IDENTIFICATION = dataList.get(i).IDENTIFICATION;
            dataBean.PROBLEMCONTENT = dataList.get(i).PROBLEMCONTENT;
            dataBean.MISTAKESCOUNT = dataList.get(i).MISTAKESCOUNT;
            dataBean.PROBLEMCREATETIME = dataList.get(i).PROBLEMCREATETIME;
            dataBean.TYPE = dataList.get(i).TYPE;
            dataBean.SIGN = dataList.get(i).SIGN;
            dataBean.MISTAKECORRECT = dataList.get(i).MISTAKECORRECT;
            dataBean.SUBJECTID = dataList.get(i).SUBJECTID;
            // The output keeps dataList's order, so the PROBLEMCREATETIME order from queryDataList
            // carries through.
            list.add(dataBean);
        }
        // Copies num, emptyNum, noNum, yesNum and total from dataBeanX, which must not be null.
        // size is not carried over to the returned bean.
        KaoShiTiBean.DataBeanX beanX = new KaoShiTiBean.DataBeanX();
        beanX.num = dataBeanX.num;
        beanX.emptyNum = dataBeanX.emptyNum;
        beanX.noNum = dataBeanX.noNum;
        beanX.yesNum = dataBeanX.yesNum;
        beanX.total = dataBeanX.total;
        beanX.data = list;
        return beanX;
    }
    /**
     * 插入错题表
     *
     * @param db
     * @param dataBean
     */
    public static void insertAndUpdateCT(SQLiteDatabase db, KaoShiTiBean.DataBeanX.DataBean dataBean,String sign,String subjectName) {
        if (db == null) return;
        // The lookup key is the bean's problem and subject plus the current user. A null result
        // means this is the first recorded mistake for the question.
        KaoShiTiBean.DataBeanX.DataBean bean = queryDataCT(db,dataBean.PROBLEMID,dataBean.SUBJECTID);
        String PROBLEMID = dataBean.PROBLEMID;
        String SUBJECTID = dataBean.SUBJECTID;
        String LEVEL = dataBean.LEVEL;
        String PROBLEMCONTENT = dataBean.PROBLEMCONTENT;
        String ANALYSIS = dataBean.ANALYSIS;
        String TYPEOPTION = dataBean.TYPEOPTION;
        String CORRECTTEXT = dataBean.CORRECTTEXT;
        String CORRECTANSWER = dataBean.CORRECTANSWER;
        String MISTAKECORRECT = dataBean.MISTAKECORRECT;
        // A newly inserted wrong question starts with a count of "1" whatever the bean holds.
        String MISTAKESCOUNT = "1";
        String TYPE = dataBean.TYPE;
        String SCLX = dataBean.SCLX;
        String SIGN = sign;
        ContentValues values = new ContentValues();
        values.put("PROBLEMID", PROBLEMID);
        values.put("SUBJECTID", SUBJECTID);
        values.put("LEVEL", LEVEL);
        values.put("PROBLEMCONTENT", PROBLEMCONTENT);
        values.put("ANALYSIS", ANALYSIS);
        values.put("TYPEOPTION", TYPEOPTION);
        values.put("CORRECTTEXT", CORRECTTEXT);
        values.put("CORRECTANSWER", CORRECTANSWER);
        values.put("MISTAKECORRECT", MISTAKECORRECT);
        values.put("MISTAKESCOUNT", MISTAKESCOUNT);
        // CREATETIME is written only on insert, because values1 below does not include it. The
        // entry keeps the time of its first mistake.
        values.put("CREATETIME", TimeUtils.getCurrentTime());
        values.put("SUBJECTNAME", subjectName);
        values.put("TYPE", TYPE);
        values.put("SCLX", SCLX);
        values.put("SIGN", SIGN);
        values.put("USERID", PreferencesHelper.getString("userId",""));
        if (bean == null) {
            long line = db.insert("wrong_topic_table", null, values);
            if (line > 0) {
                Log.e("SQLite", " 添加错题成功！");
            }else {
                Log.e("SQLite", "添加错题失败！");
            }
        }else {
            // On a repeat mistake only MISTAKECORRECT, MISTAKESCOUNT and SIGN change. The other
            // columns keep their first values, and SIGN is forced to "1" regardless of the sign
            // argument.
            int count = 0;
            // A missing stored count restarts at 1. Otherwise the stored count is incremented, for
            // example "2" becomes "3". A stored count that does not parse as an integer throws
            // NumberFormatException.
            if (bean.MISTAKESCOUNT == null ){
                count = 1;
            }else {
                String mistakescount = bean.MISTAKESCOUNT;
                count = Integer.parseInt(mistakescount) +1;
            }
            ContentValues values1 = new ContentValues();
            values1.put("MISTAKECORRECT", MISTAKECORRECT);
            values1.put("MISTAKESCOUNT", String.valueOf(count));
            values1.put("SIGN", "1");
            long line = db.update("wrong_topic_table", values1, "USERID = ? and SUBJECTID = ? and PROBLEMID = ?", bindArgs(PreferencesHelper.getString("userId",""), SUBJECTID, PROBLEMID));
            if (line > 0) {
                Log.e("SQLite", "修改错题表成功！");
            } else {
                Log.e("SQLite", "修改错题表失败！");
            }
        }

    }
    /**
     * 缓存错题表
     *
     * @param db
     * @param dataBean
     */
    public static void insertCacheCT(SQLiteDatabase db, CollectionOrCTBean.DataBean dataBean,String sign) {
        if (db == null) return;
        // Fills the table from a CollectionOrCTBean using the same key as insertAndUpdateCT.
        KaoShiTiBean.DataBeanX.DataBean bean = queryDataCT(db,dataBean.problemId,dataBean.subjectId);
        String PROBLEMID = dataBean.problemId;
        String SUBJECTID = dataBean.subjectId;
        String LEVEL = dataBean.level;
        String PROBLEMCONTENT = dataBean.problemContent;
        String ANALYSIS = dataBean.analysis;
        String TYPEOPTION = dataBean.typeOption;
        String CORRECTTEXT = dataBean.correctText;
        String CORRECTANSWER = dataBean.correct;
        String MISTAKECORRECT = dataBean.mistakeCorrect;
        // The count and creation time are stored exactly as the bean gives them. SCLX is not
        // written on this path.
        String MISTAKESCOUNT = dataBean.mistakesCount;
        String CREATETIME = dataBean.createTime;
        String SUBJECTNAME = dataBean.subjectName;
        String TYPE = dataBean.type;
        String SIGN = sign;
        ContentValues values = new ContentValues();
        values.put("PROBLEMID", PROBLEMID);
        values.put("SUBJECTID", SUBJECTID);
        values.put("LEVEL", LEVEL);
        values.put("PROBLEMCONTENT", PROBLEMCONTENT);
        values.put("ANALYSIS", ANALYSIS);
        values.put("TYPEOPTION", TYPEOPTION);
        values.put("CORRECTTEXT", CORRECTTEXT);
        values.put("CORRECTANSWER", CORRECTANSWER);
        values.put("MISTAKECORRECT", MISTAKECORRECT);
        values.put("MISTAKESCOUNT", MISTAKESCOUNT);
        values.put("CREATETIME", CREATETIME);
        values.put("SUBJECTNAME", SUBJECTNAME);
        values.put("TYPE", TYPE);
        values.put("SIGN", SIGN);
        values.put("USERID", PreferencesHelper.getString("userId",""));
        // Insert only. A row already present for the problem and subject is left untouched, so
        // counts kept locally by insertAndUpdateCT are not overwritten.
        if (bean == null) {
            long line = db.insert("wrong_topic_table", null, values);
            if (line > 0) {
                Log.e("SQLite", " 缓存错题成功！");
            }else {
                Log.e("SQLite", "缓存错题失败！");
            }
        }
    }
    /**
     *查询错题记录表
     *
     * @param db
     * @param subjectId
     * @return
     */
    public static KaoShiTiBean.DataBeanX.DataBean  queryDataCT(SQLiteDatabase db, String problemId,String subjectId) {
        // Returns null when no row matches, and with duplicates the last row wins. CREATETIME,
        // SUBJECTNAME and TYPE are not loaded, so this bean serves lookups and counters, not
        // display.
        KaoShiTiBean.DataBeanX.DataBean bean = null;
        String sql = "select * from wrong_topic_table where USERID = ? and SUBJECTID = ? and PROBLEMID = ?";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId",""), subjectId, problemId));
        while (cursor.moveToNext()) {
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String LEVEL = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String PROBLEMCONTENT = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            String ANALYSIS = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String TYPEOPTION = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String CORRECTTEXT = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String CORRECTANSWER = cursor.getString(cursor.getColumnIndex("CORRECTANSWER"));
            String MISTAKECORRECT = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String MISTAKESCOUNT = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));
            String SIGN = cursor.getString(cursor.getColumnIndex("SIGN"));
            bean = new KaoShiTiBean.DataBeanX.DataBean();
            bean.PROBLEMID = PROBLEMID;
            bean.SUBJECTID = SUBJECTID;
            bean.LEVEL = LEVEL;
            bean.PROBLEMCONTENT = PROBLEMCONTENT;
            bean.ANALYSIS = ANALYSIS;
            bean.TYPEOPTION = TYPEOPTION;
            bean.CORRECTTEXT = CORRECTTEXT;
            bean.CORRECTANSWER = CORRECTANSWER;
            bean.MISTAKECORRECT = MISTAKECORRECT;
            bean.MISTAKESCOUNT = MISTAKESCOUNT;
            bean.SIGN = SIGN;

        }
        if (cursor != null) {
            cursor.close();
        }
        return bean;
    }
    /**
     *查询记录表总题数
     *
     * @param db
     * @param subjectId
     * @return
     */
    public static String queryDataCTTotao(SQLiteDatabase db,String type,String subjectId) {
        // Parameters arrive as type then subject, the reverse of the other record methods. The
        // bindArgs call below places them in the where clause's order.
        String sql = "select * from record_table where USERID = ? and SUBJECTID = ? and TYPE = ?";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId",""), subjectId, type));
        // Stays empty when no record row exists, and UpdateRecordTotle parses whatever is
        // returned.
        String number = "";
        while (cursor.moveToNext()) {
            number = cursor.getString(cursor.getColumnIndex("TOTAL"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return number;
    }

    /**
     * 获取错题
     *
     * @param db
     *
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryWrongList(SQLiteDatabase db ,String subjectId) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<>();
        String sql;
        String[] selectionArgs;
        // The literal "qbct" selects wrong questions of every subject for the user, and any other
        // value filters by that subject id. subjectId must not be null because equals is called on
        // it.
        if (subjectId.equals("qbct")){
            sql = "select * from wrong_topic_table where USERID = ?";
            selectionArgs = bindArgs(PreferencesHelper.getString("userId",""));
        }else {
            sql = "select * from wrong_topic_table where USERID = ? and SUBJECTID = ?";
            selectionArgs = bindArgs(PreferencesHelper.getString("userId",""), subjectId);
        }
        // There is no SIGN filter and no ORDER BY. Rows of every sign come back in whatever order
        // SQLite returns them.
        Cursor cursor = selectDataBySql(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean bean = new KaoShiTiBean.DataBeanX.DataBean();
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String LEVEL = cursor.getString(cursor.getColumnIndex("LEVEL"));
            String PROBLEMCONTENT = cursor.getString(cursor.getColumnIndex("PROBLEMCONTENT"));
            String ANALYSIS = cursor.getString(cursor.getColumnIndex("ANALYSIS"));
            String TYPEOPTION = cursor.getString(cursor.getColumnIndex("TYPEOPTION"));
            String CORRECTTEXT = cursor.getString(cursor.getColumnIndex("CORRECTTEXT"));
            String CORRECTANSWER = cursor.getString(cursor.getColumnIndex("CORRECTANSWER"));
            String MISTAKECORRECT = cursor.getString(cursor.getColumnIndex("MISTAKECORRECT"));
            String MISTAKESCOUNT = cursor.getString(cursor.getColumnIndex("MISTAKESCOUNT"));
            String CREATETIME = cursor.getString(cursor.getColumnIndex("CREATETIME"));
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String SIGN = cursor.getString(cursor.getColumnIndex("SIGN"));
            bean.PROBLEMID = PROBLEMID;
            bean.SUBJECTID = SUBJECTID;
            bean.LEVEL = LEVEL;
            bean.PROBLEMCONTENT = PROBLEMCONTENT;
            bean.ANALYSIS = ANALYSIS;
            bean.TYPEOPTION = TYPEOPTION;
            bean.CORRECTTEXT = CORRECTTEXT;
            bean.CORRECTANSWER = CORRECTANSWER;
            bean.MISTAKECORRECT = MISTAKECORRECT;
            bean.MISTAKESCOUNT = MISTAKESCOUNT;
            bean.CREATETIME= CREATETIME;
            bean.SUBJECTNAME= SUBJECTNAME;
            bean.SIGN= SIGN;
            allList.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    /**
     * 插入收藏数据表
     *
     * @param db
     * @param dataBean
     */
    public static Long insertAndUpdateSC(SQLiteDatabase db, KaoShiTiBean.DataBeanX.DataBean dataBean ,String subjectId,String subjectName,String sign) {
        // On insert, line is the new row id or -1 on failure. On update it is the number of rows
        // changed. Callers can rely only on line > 0 meaning success.
        long line = 0;
        if (db != null) {
            // Keyed on problem, subject and the current user, the same key as the update further
            // down.
            KaoShiTiBean.DataBeanX.DataBean bean = queryDataSC(db, dataBean.PROBLEMID,subjectId);
            ContentValues values = new ContentValues();
            values.put("TYPEOPTION", dataBean.TYPEOPTION);
            values.put("ANALYSIS", dataBean.ANALYSIS);
            values.put("LEVEL", dataBean.LEVEL);
            values.put("IDENTIFICATION", dataBean.IDENTIFICATION);
            values.put("PROBLEMCONTENT", dataBean.PROBLEMCONTENT);
            values.put("TYPE", dataBean.TYPE);
            values.put("MISTAKECORRECT", dataBean.MISTAKECORRECT);
            values.put("PROBLEMID", dataBean.PROBLEMID);
            values.put("SUBJECTID", subjectId);
            values.put("CREATETIME", TimeUtils.getCurrentTime());
            values.put("SUBJECTNAME", subjectName);
            values.put("SIGN", sign);
            values.put("USERID", PreferencesHelper.getString("userId",""));
            if (bean == null) {
                line = db.insert("collect_the_table", null, values);
                if (line > 0) {
                    Log.e("SQLite", "收藏成功！");
                }else {
                    Log.e("SQLite", "收藏失败！");
                }
            }else {
                // An existing row gets only a new CREATETIME and SIGN. The question content from
                // dataBean is stored only when the row is first inserted.
                ContentValues valuesupdate = new ContentValues();
                valuesupdate.put("CREATETIME", TimeUtils.getCurrentTime());
                valuesupdate.put("SIGN", sign);
                line = db.update("collect_the_table", valuesupdate, "USERID = ? and SUBJECTID = ? and PROBLEMID = ?", bindArgs(PreferencesHelper.getString("userId",""), subjectId, dataBean.PROBLEMID));
                // sign must not be null. "1" is logged as collecting and any other value as
                // cancelling, but the same update runs in both cases.
                if (sign.equals("1")){
                    if (line > 0) {
                        Log.e("SQLite", "收藏成功！");
                    } else {
                        Log.e("SQLite", "收藏失败！");
                    }
                }else {
                    if (line > 0) {
                        Log.e("SQLite", "取消收藏成功！");
                    } else {
                        Log.e("SQLite", "取消收藏失败！");
                    }
                }
            }
        }
        return line;
    }
    /**
     * 缓存收藏数据表
     *
     * @param db
     * @param dataBean
     */
    public static Long insertCacheSC(SQLiteDatabase db, CollectionOrCTBean.DataBean dataBean ,String subjectName,String sign) {
        // Returns 0 when the row already exists, because nothing is written in that case.
        long line = 0;
        if (db != null) {
            KaoShiTiBean.DataBeanX.DataBean bean = queryDataSC(db, dataBean.problemId,dataBean.subjectId);
            String PROBLEMID = dataBean.problemId;
            String TYPEOPTION = dataBean.typeOption;
            String ANALYSIS = dataBean.analysis;
            String LEVEL = dataBean.level;
            // Cached collections are always stored as answered, regardless of what the server bean
            // holds.
            String IDENTIFICATION = "1";
            String PROBLEMCONTENT = dataBean.problemContent;
            String TYPE = dataBean.type;
            String MISTAKECORRECT = dataBean.mistakeCorrect;
            ContentValues values = new ContentValues();
            values.put("TYPEOPTION", TYPEOPTION);
            values.put("ANALYSIS", ANALYSIS);
            values.put("LEVEL", LEVEL);
            values.put("IDENTIFICATION", IDENTIFICATION);
            values.put("PROBLEMCONTENT", PROBLEMCONTENT);
            values.put("TYPE", TYPE);
            values.put("MISTAKECORRECT", MISTAKECORRECT);
            values.put("PROBLEMID", PROBLEMID);
            values.put("SUBJECTID", dataBean.subjectId);
            // The creation time comes from the server bean instead of the current clock, so cached
            // entries keep their original time.
            values.put("CREATETIME", dataBean.createTime);
            values.put("SUBJECTNAME", subjectName);
            values.put("SIGN", sign);
            values.put("USERID", PreferencesHelper.getString("userId",""));
            // Insert only, so an existing local row and its SIGN are never changed by this cache
            // fill.
            if (bean == null) {
                line = db.insert("collect_the_table", null, values);
                if (line > 0) {
                    Log.e("SQLite", "缓存收藏成功！");
                }else {
                    Log.e("SQLite", "缓存收藏失败！");
                }
            }
        }
        return line;
    }
    /**
     *查询收藏记录表
     *
     * @param db
     * @param subjectId
     * @return
     */
    public static KaoShiTiBean.DataBeanX.DataBean queryDataSC(SQLiteDatabase db, String problemId,String subjectId) {
        // Loads only PROBLEMID, SUBJECTID and SIGN, which is enough for the insert-or-update
        // decision. Returns null when nothing matches.
        KaoShiTiBean.DataBeanX.DataBean bean = null;
        String sql = "select * from collect_the_table where USERID = ? and SUBJECTID = ? and PROBLEMID = ?";
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId",""), subjectId, problemId));
        while (cursor.moveToNext()) {
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String SIGN = cursor.getString(cursor.getColumnIndex("SIGN"));
            bean = new KaoShiTiBean.DataBeanX.DataBean();
            bean.PROBLEMID = PROBLEMID;
            bean.SUBJECTID = SUBJECTID;
            bean.SIGN = SIGN;
        }
        if (cursor != null) {
            cursor.close();
        }
        return bean;
    }
    /**
     * 获取收藏列表
     *
     * @param db
     *
     */
    public static List<KaoShiTiBean.DataBeanX.DataBean> queryCollectionList(SQLiteDatabase db ,String subjectId) {
        List<KaoShiTiBean.DataBeanX.DataBean> allList = new ArrayList<>();
        String sql;
        String[] selectionArgs;
        // The literal "qbsc" returns the user's collections across every subject. subjectId must
        // not be null.
        if (subjectId.equals("qbsc")){
            sql = "select * from collect_the_table where USERID = ?";
            selectionArgs = bindArgs(PreferencesHelper.getString("userId",""));
        }else {
            sql = "select * from collect_the_table where USERID = ? and SUBJECTID = ?";
            selectionArgs = bindArgs(PreferencesHelper.getString("userId",""), subjectId);
        }
        // No SIGN filter is applied, so rows with any sign are included, and only summary fields
        // are loaded into each bean.
        Cursor cursor = selectDataBySql(db, sql, selectionArgs);
        while (cursor.moveToNext()) {
            KaoShiTiBean.DataBeanX.DataBean bean = new KaoShiTiBean.DataBeanX.DataBean();
            String PROBLEMID = cursor.getString(cursor.getColumnIndex("PROBLEMID"));
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String CREATETIME = cursor.getString(cursor.getColumnIndex("CREATETIME"));
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String SIGN = cursor.getString(cursor.getColumnIndex("SIGN"));
            bean.PROBLEMID = PROBLEMID;
            bean.SUBJECTID = SUBJECTID;
            bean.CREATETIME= CREATETIME;
            bean.SUBJECTNAME= SUBJECTNAME;
            bean.SIGN= SIGN;
            allList.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    public static List<MyErrorTiBean.DataEntity> queryWrongListCount(SQLiteDatabase db ) {
        // Returns a fixed leading entry followed by one entry per subject.
        List<MyErrorTiBean.DataEntity> allList = new ArrayList<>();
        // Counts only the rows with SIGN = 1. For example, subject A with 3 such rows and subject
        // B with 1 give [leading entry, A:3, B:1].
        String sql = "select SUBJECTID,SUBJECTNAME,count(SUBJECTID) as COUNT from wrong_topic_table where USERID = ? and SIGN = 1 group by SUBJECTID" ;
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId","")));
        // The leading entry has an empty subject id and an empty sum. With no matching rows the
        // list holds only this entry.
        MyErrorTiBean.DataEntity bean = new MyErrorTiBean.DataEntity();
        bean.setSubjectId("");
        bean.setSubjectName("全部错题");
        bean.setMistakesSum("");
        allList.add(bean);
        while (cursor.moveToNext()) {
            MyErrorTiBean.DataEntity bean1 = new MyErrorTiBean.DataEntity();
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            // SUBJECTNAME comes from one row of the group. If rows of a subject carry different
            // names, SQLite decides which one appears.
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String COUNT = cursor.getString(cursor.getColumnIndex("COUNT"));
            bean1.setSubjectId(SUBJECTID);
            bean1.setSubjectName(SUBJECTNAME);
            bean1.setMistakesSum(COUNT);
            allList.add(bean1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }


    /**
     * 按科目统计SIGN为2的错题
     *
     * @param db
     *
     */
    public static List<MyErrorTiBean.DataEntity> queryYXHWrongListCount(SQLiteDatabase db ) {
        List<MyErrorTiBean.DataEntity> allList = new ArrayList<>();
        // Same summary as queryWrongListCount but for rows with SIGN = 2. The leading entry uses
        // the same label and empty fields.
        String sql = "select SUBJECTID,SUBJECTNAME,count(SUBJECTID) as COUNT from wrong_topic_table where USERID = ? and SIGN = 2 group by SUBJECTID" ;
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId","")));
        MyErrorTiBean.DataEntity bean = new MyErrorTiBean.DataEntity();
        bean.setSubjectId("");
        bean.setSubjectName("全部错题");
        bean.setMistakesSum("");
        allList.add(bean);
        // Each subject with at least one SIGN = 2 row gets one entry, with its count as a string
        // in mistakesSum.
        while (cursor.moveToNext()) {
            MyErrorTiBean.DataEntity bean1 = new MyErrorTiBean.DataEntity();
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String COUNT = cursor.getString(cursor.getColumnIndex("COUNT"));
            bean1.setSubjectId(SUBJECTID);
            bean1.setSubjectName(SUBJECTNAME);
            bean1.setMistakesSum(COUNT);
            allList.add(bean1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    public static List<MyCollectionTiBean.DataEntity> queryCollectionListCount(SQLiteDatabase db ) {
        List<MyCollectionTiBean.DataEntity> allList = new ArrayList<>();
        // A per-subject count of collect_the_table rows with SIGN = 1. The subject name goes into
        // levelName and the count into count.
        String sql = "select SUBJECTID,SUBJECTNAME,count(SUBJECTID) as COUNT from collect_the_table where USERID = ? and SIGN = 1 group by SUBJECTID" ;
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId","")));
        // The leading entry has an empty subject id and an empty count. A user with no matching
        // collections gets a list holding only this entry.
        MyCollectionTiBean.DataEntity bean = new MyCollectionTiBean.DataEntity();
        bean.setSubjectId("");
        bean.setLevelName("全部收藏");
        bean.setCount("");
        allList.add(bean);
        while (cursor.moveToNext()) {
            MyCollectionTiBean.DataEntity bean1 = new MyCollectionTiBean.DataEntity();
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String COUNT = cursor.getString(cursor.getColumnIndex("COUNT"));
            bean1.setSubjectId(SUBJECTID);
            bean1.setLevelName(SUBJECTNAME);
            bean1.setCount(COUNT);
            allList.add(bean1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
    public static List<MyCollectionTiBean.DataEntity> queryCancleCollectionListCount(SQLiteDatabase db ) {
        List<MyCollectionTiBean.DataEntity> allList = new ArrayList<>();
        // Same as queryCollectionListCount but counts rows with SIGN = 2. insertAndUpdateSC stores
        // whatever sign its caller passes, so this covers rows given that value.
        String sql = "select SUBJECTID,SUBJECTNAME,count(SUBJECTID) as COUNT from collect_the_table where USERID = ? and SIGN = 2 group by SUBJECTID" ;
        Cursor cursor = selectDataBySql(db, sql, bindArgs(PreferencesHelper.getString("userId","")));
        MyCollectionTiBean.DataEntity bean = new MyCollectionTiBean.DataEntity();
        bean.setSubjectId("");
        bean.setLevelName("全部收藏");
        bean.setCount("");
        allList.add(bean);
        // One entry per subject with SIGN = 2 rows. Subject name and count are read from the
        // grouped result in the same way as above.
        while (cursor.moveToNext()) {
            MyCollectionTiBean.DataEntity bean1 = new MyCollectionTiBean.DataEntity();
            String SUBJECTID = cursor.getString(cursor.getColumnIndex("SUBJECTID"));
            String SUBJECTNAME = cursor.getString(cursor.getColumnIndex("SUBJECTNAME"));
            String COUNT = cursor.getString(cursor.getColumnIndex("COUNT"));
            bean1.setSubjectId(SUBJECTID);
            bean1.setLevelName(SUBJECTNAME);
            bean1.setCount(COUNT);
            allList.add(bean1);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
}
