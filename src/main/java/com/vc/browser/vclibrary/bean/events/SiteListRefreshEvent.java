/*
 * Holds the same immutable language-and-area pair as LanAndAreaChangedEvent, in the same
 * constructor order, but keeps its fields private behind getters. Both values are stored as given,
 * null included.
 */
package com.vc.browser.vclibrary.bean.events;

public class SiteListRefreshEvent {
    private final String language;
    private final String area;

    public String getArea() {
        return area;
    }

    public String getLanguage() {
        return language;
    }

    public SiteListRefreshEvent(String language, String area) {
        this.language = language;
        this.area = area;
    }
}
