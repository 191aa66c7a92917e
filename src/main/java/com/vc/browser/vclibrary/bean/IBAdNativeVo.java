/*
 * Holds an InMobi native ad's title, description, call to action and landing URL, plus icon and
 * screenshot images, each image reduced to its URL. There are only getters, so the values come
 * from the JSON the object is read from.
 */
package com.vc.browser.vclibrary.bean;

/**
 * The content of an InMobi native ad, read from its JSON.
 */
public class IBAdNativeVo {

    private String title;
    private String description;
    private String cta;
    private String landingURL;
    private Image icon;
    /**
     * A single image, not a list, despite the plural name.
     */
    private Image screenshots;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCta() {
        return cta;
    }

    public String getLandingURL() {
        return landingURL;
    }

    public Image getIcon() {
        return icon;
    }

    public Image getScreenshots() {
        return screenshots;
    }

    public static class Image {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
