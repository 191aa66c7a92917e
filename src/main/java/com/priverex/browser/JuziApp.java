package com.priverex.browser;

import android.app.Application;
import android.content.Context;

import com.vc.browser.vclibrary.dao.DatabaseHelper;

/**
 * The application. It opens the app's database at start, which hands each DAO singleton its Dao.
 */
public class JuziApp extends Application {

    private static JuziApp instance;

    public static JuziApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new DatabaseHelper(this).setUpDaos();
    }
}
