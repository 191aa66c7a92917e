/*
 * Carries no data; its only constructor is public, takes no arguments and sets nothing.
 */
package com.vc.browser.vclibrary.bean.events;

public class BaseEvent {

    public BaseEvent() {
    }

}
