/*
 * Builds the local database file through ORMLite and creates the LocalCollectionBean table the
 * first time the file is made. getHelper creates the helper lazily, so every caller shares one
 * instance.
 */
package com.galvenix.servicepersonnel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galvenix.servicepersonnel.network.bean.LocalCollectionBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper of local_collect.db, which holds the local copy of collected questions
 * (LocalCollectionBean, used through dao.LocalCollectDao). One helper is shared, built from the
 * application context.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "local_collect.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two first calls can't each build a helper. Keeping the application context
     * stops the shared helper from holding on to whichever activity called first.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate can't throw the checked SQLException, so it is wrapped unchecked and raised
            // from the call that opened the database.
            TableUtils.createTable(connectionSource, LocalCollectionBean.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
