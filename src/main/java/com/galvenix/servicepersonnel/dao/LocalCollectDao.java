/*
 * Wraps an ORMLite Dao for LocalCollectionBean, taken from the shared DatabaseHelper, and offers
 * add, update and read-all on it. Every SQLException is caught and only printed, so callers never
 * learn that a write failed. On a failed query, queryForAll returns an empty list instead of
 * throwing.
 */
package com.galvenix.servicepersonnel.dao;

import android.content.Context;

import com.galvenix.servicepersonnel.db.DatabaseHelper;
import com.galvenix.servicepersonnel.network.bean.LocalCollectionBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地收藏数据访问
 */
public class LocalCollectDao {
    private Context context;
    private DatabaseHelper helper;


    //本地收藏
    private Dao<LocalCollectionBean, Integer> localCollectionDaoOpe;

    /**
     * Gets the helper through DatabaseHelper.getHelper and the Dao from it once, so every later
     * call reuses that one Dao.
     */
    public LocalCollectDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            localCollectionDaoOpe = helper.getDao(LocalCollectionBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加本地收藏数据
     */
    public void add(LocalCollectionBean localCollectionBean) {
        try {
            // Inserts a new row from the bean; duplicate keys or other SQL errors end up in the
            // catch below and are only logged.
            localCollectionDaoOpe.create(localCollectionBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新收藏本地数据信息
     */
    public void update(LocalCollectionBean localCollectionBean) {
        try {
            // ORMLite's update matches the row by the bean's id field, so the bean must already
            // carry the id of a stored row.
            localCollectionDaoOpe.update(localCollectionBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询收藏本地数据信息
     */
    public List<LocalCollectionBean> queryForAll() {
        // Starts as an empty list so the method still returns a list, not null, when the query
        // throws.
        List<LocalCollectionBean> themes = new ArrayList<>();
        try {
            themes = localCollectionDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return themes;
    }

}
