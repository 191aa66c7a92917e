package com.priverex.browser.manager;

/**
 * Holds the browser's tab state; here, whether it is in private mode.
 */
public class TabViewManager {

    private static final TabViewManager instance = new TabViewManager();

    private boolean privateMode;

    public static TabViewManager getInstance() {
        return instance;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }
}
