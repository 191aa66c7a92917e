/*
 * Opens browser.db at version 1 through ORMLite. onCreate runs only when the file is first made,
 * and it creates the home_site, site_info, site_list_version and system_news tables. setUpDaos
 * asks ORMLite for one Dao per entity and gives it to the matching DAO singleton; JuziApp calls it
 * once in its onCreate.
 */
package com.vc.browser.vclibrary.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.vc.browser.vclibrary.bean.db.HomeSite;
import com.vc.browser.vclibrary.bean.db.SiteInfo;
import com.vc.browser.vclibrary.bean.db.SiteListVersion;
import com.vc.browser.vclibrary.bean.db.SystemNews;

import java.sql.SQLException;

/**
 * The app's database: creates the four tables and hands each DAO singleton its Dao.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "browser.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, with the
     * old and new numbers.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // If any createTable fails, the later tables are not created.
            TableUtils.createTable(connectionSource, HomeSite.class);
            TableUtils.createTable(connectionSource, SiteInfo.class);
            TableUtils.createTable(connectionSource, SiteListVersion.class);
            TableUtils.createTable(connectionSource, SystemNews.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so the error is rethrown unchecked, and the
            // failure reaches the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only one version exists so far.
    }

    public void setUpDaos() {
        try {
            // getDao throws SQLException; it is wrapped below, so a failure here ends the app's
            // start in JuziApp.onCreate.
            HomeSiteDao.getInstance().setDao(getDao(HomeSite.class));
            SiteInfoDao.getInstance().setDao(getDao(SiteInfo.class));
            SiteListVersionDao.getInstance().setDao(getDao(SiteListVersion.class));
            SystemNewsDao.getInstance().setDao(getDao(SystemNews.class));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
