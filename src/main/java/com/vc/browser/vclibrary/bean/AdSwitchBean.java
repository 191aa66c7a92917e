/*
 * Carries one set of ad settings as mutable fields: a version string, two parallel groups of six
 * per-placement booleans, and a group of eight local switches. Each getter returns its field and
 * each setter overwrites it, with no checks, side effects or links between fields. Any rule that
 * joins the groups has to be kept by the caller.
 */
package com.vc.browser.vclibrary.bean;

/**
 * Plain holder of ad flags. The fb and yb flags are false and adVersion is null until a setter is
 * called. The local switches start on; AdManager turns a placement's switch off once its ad has
 * been shown.
 */
public class AdSwitchBean {

    /**
     * Stored exactly as passed; the class never parses or compares it, so an empty string and null
     * stay distinct.
     */
    private String adVersion;
    /**
     * This fb group and the yb group below cover the same six placements in the same order: start,
     * homeicon, homenative, history, addmore and exit. Nothing here keeps a pair such as fbStart
     * and ybStart consistent, so both may be true at once.
     */
    private boolean fbStart;
    private boolean fbHomeicon;
    private boolean fbHomenative;
    private boolean fbHistory;
    private boolean fbAddmore;
    private boolean fbExit;
    private boolean ybStart;
    private boolean ybHomeicon;
    private boolean ybHomenative;
    private boolean ybHistory;
    private boolean ybAddmore;
    private boolean ybExit;
    /**
     * Only three of the eight local switches (start, exit, homenative) share a placement name with
     * the fb and yb groups. Backhome, giftbox, homearrow, unlockscreen and download have no fb or
     * yb counterpart in this class.
     */
    private boolean localSwitchStart = true;
    private boolean localSwitchExit = true;
    private boolean localSwitchBackhome = true;
    private boolean localSwitchHomenative = true;
    private boolean localSwitchGiftbox = true;
    private boolean localSwitchHomeArrow = true;
    private boolean localSwitchUnlockScreen = true;
    private boolean localSwitchDownLoad = true;

    /**
     * Every field has one accessor pair named in the JavaBeans is/get/set style, so property-based
     * tools can map each field by its name.
     */
    public String getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(String adVersion) {
        this.adVersion = adVersion;
    }

    public boolean isFbStart() {
        return fbStart;
    }

    public void setFbStart(boolean fbStart) {
        this.fbStart = fbStart;
    }

    public boolean isFbHomeicon() {
        return fbHomeicon;
    }

    public void setFbHomeicon(boolean fbHomeicon) {
        this.fbHomeicon = fbHomeicon;
    }

    public boolean isFbHomenative() {
        return fbHomenative;
    }

    public void setFbHomenative(boolean fbHomenative) {
        this.fbHomenative = fbHomenative;
    }

    public boolean isFbHistory() {
        return fbHistory;
    }

    public void setFbHistory(boolean fbHistory) {
        this.fbHistory = fbHistory;
    }

    public boolean isFbAddmore() {
        return fbAddmore;
    }

    public void setFbAddmore(boolean fbAddmore) {
        this.fbAddmore = fbAddmore;
    }

    public boolean isFbExit() {
        return fbExit;
    }

    public void setFbExit(boolean fbExit) {
        this.fbExit = fbExit;
    }

    public boolean isYbStart() {
        return ybStart;
    }

    public void setYbStart(boolean ybStart) {
        this.ybStart = ybStart;
    }

    public boolean isYbHomeicon() {
        return ybHomeicon;
    }

    public void setYbHomeicon(boolean ybHomeicon) {
        this.ybHomeicon = ybHomeicon;
    }

    public boolean isYbHomenative() {
        return ybHomenative;
    }

    public void setYbHomenative(boolean ybHomenative) {
        this.ybHomenative = ybHomenative;
    }

    public boolean isYbHistory() {
        return ybHistory;
    }

    public void setYbHistory(boolean ybHistory) {
        this.ybHistory = ybHistory;
    }

    public boolean isYbAddmore() {
        return ybAddmore;
    }

    public void setYbAddmore(boolean ybAddmore) {
        this.ybAddmore = ybAddmore;
    }

    public boolean isYbExit() {
        return ybExit;
    }

    public void setYbExit(boolean ybExit) {
        this.ybExit = ybExit;
    }

    public boolean isLocalSwitchStart() {
        return localSwitchStart;
    }

    /**
     * A local switch can be set back to true; this class enforces no one-way change, so
     * re-enabling a placement after its ad was shown is up to the caller.
     */
    public void setLocalSwitchStart(boolean localSwitchStart) {
        this.localSwitchStart = localSwitchStart;
    }

    public boolean isLocalSwitchExit() {
        return localSwitchExit;
    }

    public void setLocalSwitchExit(boolean localSwitchExit) {
        this.localSwitchExit = localSwitchExit;
    }

    public boolean isLocalSwitchBackhome() {
        return localSwitchBackhome;
    }

    public void setLocalSwitchBackhome(boolean localSwitchBackhome) {
        this.localSwitchBackhome = localSwitchBackhome;
    }

    public boolean isLocalSwitchHomenative() {
        return localSwitchHomenative;
    }

    public void setLocalSwitchHomenative(boolean localSwitchHomenative) {
        this.localSwitchHomenative = localSwitchHomenative;
    }

    public boolean isLocalSwitchGiftbox() {
        return localSwitchGiftbox;
    }

    public void setLocalSwitchGiftbox(boolean localSwitchGiftbox) {
        this.localSwitchGiftbox = localSwitchGiftbox;
    }

    public boolean isLocalSwitchHomeArrow() {
        return localSwitchHomeArrow;
    }

    public void setLocalSwitchHomeArrow(boolean localSwitchHomeArrow) {
        this.localSwitchHomeArrow = localSwitchHomeArrow;
    }

    public boolean isLocalSwitchUnlockScreen() {
        return localSwitchUnlockScreen;
    }

    public void setLocalSwitchUnlockScreen(boolean localSwitchUnlockScreen) {
        this.localSwitchUnlockScreen = localSwitchUnlockScreen;
    }

    public boolean isLocalSwitchDownLoad() {
        return localSwitchDownLoad;
    }

    public void setLocalSwitchDownLoad(boolean localSwitchDownLoad) {
        this.localSwitchDownLoad = localSwitchDownLoad;
    }
}
