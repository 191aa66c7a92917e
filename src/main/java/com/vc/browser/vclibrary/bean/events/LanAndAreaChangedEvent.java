/*
 * Immutable pair of a language and an area string, set once by the constructor and read through
 * public final fields.
 */
package com.vc.browser.vclibrary.bean.events;

public class LanAndAreaChangedEvent {

    public final String mLan;
    public final String mArea;

    public LanAndAreaChangedEvent(String lan, String area) {
        mLan = lan;
        mArea = area;
    }
}
