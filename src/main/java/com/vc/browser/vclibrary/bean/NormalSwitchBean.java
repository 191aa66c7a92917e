/*
 * Wraps a single boolean switch that starts false and changes only through its setter.
 */
package com.vc.browser.vclibrary.bean;

public class NormalSwitchBean {

    private boolean switchStatus;

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
