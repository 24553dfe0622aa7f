/*
 * Keeps a local SQLite table, eror_ti_info, with one row of question data for each problemId.
 * insertAndUpdateData first calls queryData to see whether the problemId already has a row, then
 * inserts or overwrites it. queryDataAll reads back every row as an ErrorTiBean. Both query
 * methods map the cursor's columns into new beans by name. The write method closes the database
 * when it finishes, and the next call reopens it through SQLiteOpenHelper.
 */
package com.galvenix.servicepersonnel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyErrorSQLiteHelper extends SQLiteOpenHelper {
    public MyErrorSQLiteHelper(Context context) {
        // Database file name and schema version 1. Because onUpgrade is empty, raising this number
        // would run no migration and would leave the table as it is.
        super(context, "kaoshi_error.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it itself, since no insert here gives it
        // a value. problemId has no unique constraint, so one row per problemId holds only because
        // insertAndUpdateData checks first. "if not exists" makes this harmless on a file where
        // the table already exists.
        String sql1 = "create table if not exists eror_ti_info(id integer primary key,"
                + "problemId varchar,"
                + "subjectId varchar,"
                + "level varchar,"
                + "problemContent varchar,"
                + "typeOption varchar,"
                + "analysis varchar,"
                + "correct varchar,"
                + "correctText varchar, "
                + "mistakeCorrect varchar)";
        db.execSQL(sql1);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 插入或更新一组数据
     */
    public void insertAndUpdateData(ErrorTiBean errorTiBean) {
        // The lookup must run before the write so the method can choose between insert and update;
        // only the argument's problemId is used for the match.
        ErrorTiBean errorTiBean1 = queryData(errorTiBean);
        SQLiteDatabase db = this.getWritableDatabase();
        String problemId = errorTiBean.problemId;
        String subjectId = errorTiBean.subjectId;
        String level = errorTiBean.level;
        String problemContent = errorTiBean.problemContent;
        String typeOption = errorTiBean.typeOption;
        String analysis = errorTiBean.analysis;
        String correct = errorTiBean.correct;
        String correctText = errorTiBean.correctText;
        String mistakeCorrect = errorTiBean.mistakeCorrect;
        ContentValues cVal = new ContentValues();
        cVal.put("problemId", problemId);
        cVal.put("subjectId", subjectId);
        cVal.put("level", level);
        cVal.put("problemContent", problemContent);
        cVal.put("typeOption", typeOption);
        cVal.put("analysis", analysis);
        cVal.put("correct", correct);
        cVal.put("correctText", correctText);
        cVal.put("mistakeCorrect", mistakeCorrect);
        // Example: saving a bean with problemId "12" on an empty table inserts one row. Saving
        // another bean with problemId "12" then overwrites all nine columns of that row instead of
        // adding a second.
        if (errorTiBean1 == null) {
            db.insert("eror_ti_info", null, cVal);
        } else {
            // Updates every row whose problemId matches; a null problemId in the bean would match
            // none.
            db.update("eror_ti_info", cVal, "problemId = ?", new String[]{problemId});
        }

        // Closes the helper's shared connection; the next getReadableDatabase or
        // getWritableDatabase call opens it again.
        db.close();

    }

    /**
     * 查询一组数据
     */
    public ErrorTiBean queryData(ErrorTiBean errorTiBean) {
        // The match uses only errorTiBean.problemId; the other fields of the argument are ignored.
        SQLiteDatabase db = this.getReadableDatabase();

        // 设置要查询的列名，null代表查询所有字段数据
        String[] columns = new String[]{"problemId", "subjectId",
                "level", "problemContent", "typeOption", "analysis", "correct", "correctText", "mistakeCorrect"};
        // where约束语句
        String selection = "problemId" + " = ?";
        // 需要匹配的值占位符
        String[] selectionArgs = new String[]{errorTiBean.problemId};
        String groupBy = null; // 分组
        String having = null; // 约束分组方式
        String orderBy = null; // 排序
        Cursor cursor = db.query("eror_ti_info", columns, selection,
                selectionArgs, groupBy, having, orderBy);
        ErrorTiBean errorTiBean1 = null;
        // If several rows share the problemId, each pass replaces the bean, so the last row the
        // cursor returns wins. If no row matches, the result stays null.
        while (cursor.moveToNext()) {
            // getColumnIndex finds each name because the same names were asked for in columns
            // above; a name left out there would give -1 and getString would fail.
            String problemId = cursor.getString(cursor.getColumnIndex("problemId"));
            String subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String problemContent = cursor.getString(cursor.getColumnIndex("problemContent"));
            String typeOption = cursor.getString(cursor.getColumnIndex("typeOption"));
            String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
            String correct = cursor.getString(cursor.getColumnIndex("correct"));
            String correctText = cursor.getString(cursor.getColumnIndex("correctText"));
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("mistakeCorrect"));
            errorTiBean1 = new ErrorTiBean();
            errorTiBean1.problemId = problemId;
            errorTiBean1.subjectId = subjectId;
            errorTiBean1.level = level;
            errorTiBean1.problemContent = problemContent;
            errorTiBean1.typeOption = typeOption;
            errorTiBean1.analysis = analysis;
            errorTiBean1.correct = correct;
            errorTiBean1.correctText = correctText;
            errorTiBean1.mistakeCorrect = mistakeCorrect;


        }
        if (cursor != null) {
            cursor.close();
        }

        // Null means "no row for this problemId", which insertAndUpdateData takes as the signal to
        // insert.
        return errorTiBean1;

    }

    /**
     * 查询全部数据
     */
    public List<ErrorTiBean> queryDataAll() {
        // An empty table gives this empty list, never null.
        List<ErrorTiBean> allList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // 设置要查询的列名，null代表查询所有字段数据
        String[] columns = new String[]{"problemId", "subjectId",
                "level", "problemContent", "typeOption", "analysis", "correct", "correctText", "mistakeCorrect"};
        // where约束语句
        String selection = null;
        // 需要匹配的值占位符
        String[] selectionArgs = null;
        String groupBy = null; // 分组
        String having = null; // 约束分组方式
        String orderBy = null; // 排序
        // With no selection and no orderBy, this reads every row in whatever order SQLite returns
        // them.
        Cursor cursor = db.query("eror_ti_info", columns, selection,
                selectionArgs, groupBy, having, orderBy);
        while (cursor.moveToNext()) {
            // A fresh bean for each row, so the list entries never share one object.
            ErrorTiBean errorTiBean = new ErrorTiBean();
            String problemId = cursor.getString(cursor.getColumnIndex("problemId"));
            String subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String problemContent = cursor.getString(cursor.getColumnIndex("problemContent"));
            String typeOption = cursor.getString(cursor.getColumnIndex("typeOption"));
            String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
            String correct = cursor.getString(cursor.getColumnIndex("correct"));
            String correctText = cursor.getString(cursor.getColumnIndex("correctText"));
            String mistakeCorrect = cursor.getString(cursor.getColumnIndex("mistakeCorrect"));
            errorTiBean.problemId = problemId;
            errorTiBean.subjectId = subjectId;
            errorTiBean.level = level;
            errorTiBean.problemContent = problemContent;
            errorTiBean.typeOption = typeOption;
            errorTiBean.analysis = analysis;
            errorTiBean.correct = correct;
            errorTiBean.correctText = correctText;
            errorTiBean.mistakeCorrect = mistakeCorrect;
            allList.add(errorTiBean);

        }
        if (cursor != null) {
            cursor.close();
        }

        return allList;

    }

}
