/*
 * Holds the list of banners that the ad API returns for the download page, each with a title, icon
 * URL, click URL and price. Gson fills the fields by name from the answer's JSON.
 */
package com.vc.browser.vclibrary.bean;

import java.util.ArrayList;

/**
 * The banners offered on the download page.
 */
public class DownLoadAdBanner {

    /**
     * Null when the JSON has no "bannerList" key. The getter returns this list itself, not a copy.
     */
    private ArrayList<DownLoadAdBannerData> bannerList;

    public ArrayList<DownLoadAdBannerData> getBannerList() {
        return bannerList;
    }

    public static class DownLoadAdBannerData {

        private String title;
        private String iconUrl;
        private String clickUrl;
        private double price;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public double getPrice() {
            return price;
        }
    }
}
