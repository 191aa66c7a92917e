/*
 * Holds six independent ad flags as plain fields with JavaBeans-style accessors: three in an fb
 * group (welcome, home, recommend) and three in a yb group (welcome, exit, home). All start false
 * and change only through their setters, which store the value with no checks. The groups are not
 * symmetric: only fb has recommend and only yb has exit.
 */
package com.vc.browser.vclibrary.bean;

public class ApplicationTagBean {

    private boolean adFbWelcome;
    private boolean adFbHome;
    private boolean adFbRecommend;
    private boolean adYbWelcome;
    private boolean adYbExit;
    private boolean adYbHome;

    public boolean isAdFbWelcome() {
        return adFbWelcome;
    }

    public void setAdFbWelcome(boolean adFbWelcome) {
        this.adFbWelcome = adFbWelcome;
    }

    public boolean isAdFbHome() {
        return adFbHome;
    }

    public void setAdFbHome(boolean adFbHome) {
        this.adFbHome = adFbHome;
    }

    public boolean isAdFbRecommend() {
        return adFbRecommend;
    }

    public void setAdFbRecommend(boolean adFbRecommend) {
        this.adFbRecommend = adFbRecommend;
    }

    public boolean isAdYbWelcome() {
        return adYbWelcome;
    }

    public void setAdYbWelcome(boolean adYbWelcome) {
        this.adYbWelcome = adYbWelcome;
    }

    public boolean isAdYbExit() {
        return adYbExit;
    }

    public void setAdYbExit(boolean adYbExit) {
        this.adYbExit = adYbExit;
    }

    public boolean isAdYbHome() {
        return adYbHome;
    }

    public void setAdYbHome(boolean adYbHome) {
        this.adYbHome = adYbHome;
    }
}
