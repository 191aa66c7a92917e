package com.priverex.browser.manager;

import android.os.Environment;

import com.priverex.browser.JuziApp;

import java.io.File;

/**
 * Where downloads are saved: the app's download folder.
 */
public class DownloadPathManager {

    private static final DownloadPathManager instance = new DownloadPathManager();

    public static DownloadPathManager getInstance() {
        return instance;
    }

    /**
     * The folder, created when missing, ending in a separator so a file name can be appended.
     */
    public String getDownloadPath() {
        File folder = JuziApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }
}
