package com.priverex.browser.bean;

/**
 * One stream of a parsed video: resolution is "width*height" for video and the bitrate for audio;
 * U is the stream's URL.
 */
public class YoutubeVideoFormat {

    private String itag;
    private String resolution;
    private String container;
    private String U;

    public void setItag(String itag) {
        this.itag = itag;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getU() {
        return U;
    }

    public void setU(String u) {
        U = u;
    }
}
