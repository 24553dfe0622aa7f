package com.galvenix.servicepersonnel.db;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.network.bean.City;

import java.util.List;

/**
 * City search for the order city picker (CityDingDanChoseActivity). It is the same lookup as
 * NewCityDBManager (table city_authentification in city_new.db, prefix match on name or pinyin,
 * sorted by pinyin initial) offered as an instance method.
 */
public class CityDBManager {

    public List<City> searchCity(String keyword) {
        return NewCityDBManager.queryDataCityList(
                NewCityDBManager.getIntance(App.getInstance()).getReadableDatabase(), keyword);
    }
}
