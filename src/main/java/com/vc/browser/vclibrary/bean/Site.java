/*
 * An immutable site record whose id, name, address and picture are all fixed by the constructor
 * and read through getters. SiteInfo copies these four values into a stored row.
 */
package com.vc.browser.vclibrary.bean;

/**
 * A site as the site lists show it.
 */
public class Site {

    private String siteId;
    private String siteName;
    private String siteAddr;
    private String sitePic;

    public Site(String siteId, String siteName, String siteAddr, String sitePic) {
        this.siteId = siteId;
        this.siteName = siteName;
        this.siteAddr = siteAddr;
        this.sitePic = sitePic;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteAddr() {
        return siteAddr;
    }

    public String getSitePic() {
        return sitePic;
    }
}
