/*
 * Carries what is known of one download: the request's URL, user agent, content disposition, MIME
 * type, length, page URL and cookies, plus a file name and a destination. Being Serializable lets
 * the whole object travel as a single intent extra. The request fields are public and can be read
 * directly, while fileName and destination can only be reached through their accessors.
 */
package com.priverex.browser.bean;

import java.io.Serializable;

/**
 * What the browser knows of a download; passed to the video download dialog as its intent extra.
 */
public class DownloadInfo implements Serializable {

    public String url;
    public String userAgent;
    public String contentDisposition;
    public String mimetype;
    /**
     * A long, so a length beyond the 2 GB that an int can hold still fits.
     */
    public long contentLength;
    public String pageUrl;
    public String cookies;
    /**
     * The fields above can be written directly or through setters, but these two only through
     * their methods.
     */
    private String fileName;
    private String destination;

    public String getCookies() {
        return cookies;
    }

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }
}
