package com.vc.browser.vclibrary.bean.events;

/**
 * Immutable: asks to go on to the browser; both numbers are fixed at construction.
 */
public class GoBrowserActivityEvent {

    private final int status;
    private final int source;

    public GoBrowserActivityEvent(int status, int source) {
        this.status = status;
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public int getSource() {
        return source;
    }
}
