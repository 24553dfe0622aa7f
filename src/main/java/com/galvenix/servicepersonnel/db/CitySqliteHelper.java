/*
 * Opens the SQLite database file city_new.db at schema version 1 and, when the file is first
 * created, builds a city_authentification table with an integer primary key and name, code and
 * pinyin text columns.
 */
package com.galvenix.servicepersonnel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CitySqliteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "city_new.db";
    private static final int DATABASE_VERSION = 1;

    public CitySqliteHelper(Context context) {
        //第三个参数CursorFactory指定在执行查询时获得一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建表
        db.execSQL("create table if not exists city_authentification(" +
                "id integer primary key," +
                "name varchar," +
                "code varchar," +
                "pinyin varchar)");
    }

    /**
     * Does nothing, so raising DATABASE_VERSION runs no migration and an existing table keeps its
     * old columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
