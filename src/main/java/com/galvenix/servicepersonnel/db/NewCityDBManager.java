/*
 * Keeps a city lookup table, city_authentification, with name, code and pinyin columns, behind one
 * shared CitySqliteHelper. Callers obtain the helper from getIntance, insert cities deduplicated
 * by name, and search by a prefix of name or pinyin, getting results ordered by first pinyin
 * letter.
 */
package com.galvenix.servicepersonnel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvenix.servicepersonnel.network.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewCityDBManager {

  private static CitySqliteHelper helper;

  /**
   * Creates the helper on the first call; later calls return that same instance whatever context
   * they pass.
   */
  public static CitySqliteHelper getIntance(Context context) {
    if (helper == null) {
      helper = new CitySqliteHelper(context);
    }
    return helper;
  }

  //SQL操作--增删改
  public static void  execSQL(SQLiteDatabase db, String sql){
    if(db != null && sql != null && !sql.equals("")){
      db.execSQL(sql);
    }
  }

  //数据库查询
  public static Cursor selectDataBySql(SQLiteDatabase db,String sql, String[] args){
    Cursor c = null;
    // Returns null when db is null or sql is null or empty, instead of running the query.
    if(db != null && sql != null && !sql.equals("")){
      c = db.rawQuery(sql,args);
    }
    return c;
  }

  //向表city_authentification中插入 城市「名称、code和拼音」数据
  public static void insertDataCity(SQLiteDatabase db, City dataBean){
    if(db != null){
      // Name acts as the key: a city is inserted only when no row has its name, and an existing
      // row's code and pinyin are left unchanged.
      City exist = queryDataCity(db,dataBean);
      ContentValues cv = new ContentValues();
      cv.put("name", dataBean.getName());
      cv.put("code",dataBean.getCode());
      cv.put("pinyin",dataBean.getPinyin());
      if(exist == null) db.insert("city_authentification",null,cv);
    }
  }

  public static City queryDataCity(SQLiteDatabase db, City dataBean) {
    City bean = null;
    String sql = "select * from city_authentification where name = ?";
    Cursor cursor = selectDataBySql(db,sql,new String[]{String.valueOf(dataBean.getName())});
    // If several rows share the name, the loop keeps the last one read.
    while(cursor.moveToNext()){
      bean = new City();
      bean.setName(cursor.getString(cursor.getColumnIndex("name")));
      bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
      bean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
    }
    if(cursor != null) cursor.close();
    return bean;
  }

  public static List<City> queryDataCityList(SQLiteDatabase db, String search) {
    List<City> list = new ArrayList<>();
    String strSql = "select * from city_authentification where name like ? or pinyin like ?";
    // A trailing % makes this a prefix match on either column; for search "bei" both arguments
    // become "bei%".
    String prefix = search + "%";
    Cursor cursor = selectDataBySql(db,strSql, new String[]{prefix, prefix});
    while (cursor.moveToNext()) {
      String name = cursor.getString(cursor
              .getColumnIndex("name"));
      String code = cursor.getString(cursor
              .getColumnIndex("code"));
      String pinyin = cursor.getString(cursor
              .getColumnIndex("pinyin"));
      City c = new City(name,code,pinyin);
      list.add(c);
    }
    if(cursor != null) cursor.close();
    //拼音排序
    Collections.sort(list,new CityComparator());
    return list;
  }

  //拼音排序
  private static class CityComparator implements Comparator<City> {
    @Override
    public int compare(City o1, City o2) {
      // Compares only the first character of pinyin, so pinyin must be non-empty; because
      // Collections.sort is stable, cities with the same first letter keep their query order.
      String c1 = o1.getPinyin().substring(0,1);
      String c2 = o2.getPinyin().substring(0,1);
      return c1.compareTo(c2);
    }
  }

}
