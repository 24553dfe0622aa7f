/*
 * Keeps a local SQLite table, collect_info, with one row per problemId holding a subjectId and a
 * sign value. It works like MyErrorSQLiteHelper. Writes go through insertAndUpdateData, which
 * looks the problemId up with queryData and then inserts or updates. queryDataAll returns every
 * row.
 */
package com.galvenix.servicepersonnel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
    public MySQLiteHelper(Context context) {
        // A separate database file from the error-question helper, also at version 1, with an
        // empty onUpgrade.
        super(context, "kaoshi.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the integer primary key that SQLite fills on insert; problemId is not unique in
        // the schema itself.
        String sql = "create table if not exists collect_info(id integer primary key,"
            + "problemId varchar,"
            + "subjectId varchar,"
            + "sign varchar)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 插入或更新一组数据
     */
    public void insertAndUpdateData(CollectionBean collectionBean) {
        // Only collectionBean.problemId matters for this lookup; a non-null result means a row
        // already exists.
        CollectionBean existing = queryData(collectionBean);
        SQLiteDatabase db = this.getWritableDatabase();
        String problemId = collectionBean.problemId;
        String subjectId = collectionBean.subjectId;
        String sign = collectionBean.sign;
        ContentValues cVal = new ContentValues();
        cVal.put("problemId", problemId);
        cVal.put("subjectId", subjectId);
        cVal.put("sign", sign);
        // Example: the first save for problemId "7" inserts a row; a later save with a different
        // sign for "7" updates subjectId and sign in place.
        if (existing == null) {
            db.insert("collect_info", null, cVal);
        } else {
            db.update("collect_info", cVal, "problemId = ?", new String[]{problemId});
        }
        // Closes the shared connection after the write; later calls reopen it.
        db.close();
    }

    /**
     * 查询一组数据
     */
    public CollectionBean queryData(CollectionBean collectionBean) {
        SQLiteDatabase db = this.getReadableDatabase();
        // 设置要查询的列名，null代表查询所有字段数据
        String[] columns = new String[]{"problemId", "subjectId",
            "sign"};
        // where约束语句
        String selection = "problemId" + " = ?";
        // 需要匹配的值占位符
        String[] selectionArgs = new String[]{collectionBean.problemId};
        String groupBy = null; // 分组
        String having = null; // 约束分组方式
        String orderBy = null; // 排序
        Cursor cursor = db.query("collect_info", columns, selection,
            selectionArgs, groupBy, having, orderBy);
        CollectionBean collectionBean1 = null;
        // With several matching rows, the last one read is returned; with none, the result stays
        // null.
        while (cursor.moveToNext()) {
            String problemId = cursor.getString(cursor.getColumnIndex("problemId"));
            String subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            String sign = cursor.getString(cursor.getColumnIndex("sign"));
            collectionBean1 = new CollectionBean();
            collectionBean1.problemId = problemId;
            collectionBean1.subjectId = subjectId;
            collectionBean1.sign = sign;
        }

        if (cursor != null) {
            cursor.close();
        }

        return collectionBean1;
    }

    /**
     * 查询全部数据
     */
    public List<CollectionBean> queryDataAll() {
        // Returned as is when the table is empty, so callers get an empty list rather than null.
        List<CollectionBean> allList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // 设置要查询的列名，null代表查询所有字段数据
        String[] columns = new String[]{"problemId", "subjectId",
            "sign"};
        // where约束语句
        String selection = null;
        // 需要匹配的值占位符
        String[] selectionArgs = null;
        String groupBy = null; // 分组
        String having = null; // 约束分组方式
        String orderBy = null; // 排序
        Cursor cursor = db.query("collect_info", columns, selection,
            selectionArgs, groupBy, having, orderBy);
        // Each row becomes its own CollectionBean, in the order the cursor yields, since no
        // orderBy is given.
        while (cursor.moveToNext()) {
            String problemId = cursor.getString(cursor.getColumnIndex("problemId"));
            String subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            String sign = cursor.getString(cursor.getColumnIndex("sign"));
            CollectionBean collectionBean = new CollectionBean();
            collectionBean.problemId = problemId;
            collectionBean.subjectId = subjectId;
            collectionBean.sign = sign;
            allList.add(collectionBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return allList;
    }
}
