package com.vc.browser.vclibrary.bean.events;

/**
 * Immutable: tells the browser which bottom menu item was clicked.
 */
public class BottomMenuNotifyBrowserEvent {

    public enum MENU {
        SHARE, SCREEN_SHOT, FIND_IN_PAGE, NIGHT_MODE, FULL_SCREEN, CLEAN_DATA
    }

    private final MENU menu;

    public BottomMenuNotifyBrowserEvent(MENU menu) {
        this.menu = menu;
    }

    public MENU getMenu() {
        return menu;
    }
}
