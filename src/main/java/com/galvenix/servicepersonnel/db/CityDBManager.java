package com.galvenix.servicepersonnel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvenix.servicepersonnel.network.bean.City;

import java.util.List;

/**
 * City search for the order city picker (CityDingDanChoseActivity): the lookup of NewCityDBManager
 * (table city_authentification in city_new.db, prefix match on name or pinyin, sorted by pinyin
 * initial). The picker hands over its city list, which is stored in that table (rows already there
 * are kept), so the search finds every city the list shows.
 */
public class CityDBManager {

    private final SQLiteDatabase db;

    public CityDBManager(Context context, List<City> cities) {
        db = NewCityDBManager.getIntance(context).getWritableDatabase();
        for (City city : cities) {
            NewCityDBManager.insertDataCity(db, city);
        }
    }

    public List<City> searchCity(String keyword) {
        return NewCityDBManager.queryDataCityList(db, keyword);
    }
}
