package com.priverex.browser.bean;

import java.util.List;

/**
 * The parse service's answer for a page: where it came from, its title and its streams.
 */
public class YoutubeVideoInfo {

    private String source;
    private String url;
    private String title;
    private List<YoutubeVideoFormat> V;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<YoutubeVideoFormat> getV() {
        return V;
    }

    public void setV(List<YoutubeVideoFormat> v) {
        V = v;
    }
}
