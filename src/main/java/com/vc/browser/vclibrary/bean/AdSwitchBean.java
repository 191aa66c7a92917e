package com.vc.browser.vclibrary.bean;

/**
 * Plain holder of ad flags. Every boolean is false and adVersion is null until a setter is called.
 */
public class AdSwitchBean {

    /**
     * Kept as a String, so it is compared as text, not as a number.
     */
    private String adVersion;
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
}
