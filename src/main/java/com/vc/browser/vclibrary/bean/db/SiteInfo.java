/*
 * A row of the site_info table: a site's four fields copied from a Site, plus an int type that
 * tells which list the row belongs to, so one table holds the sites of every list.
 */
package com.vc.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.vc.browser.vclibrary.bean.Site;

/**
 * A stored site of one list type (see SiteListType).
 */
@DatabaseTable(tableName = "site_info")
public class SiteInfo {

    /**
     * Null until ORMLite inserts the row and generates the key.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private int type;
    @DatabaseField
    private String siteId;
    @DatabaseField
    private String siteName;
    @DatabaseField
    private String siteAddr;
    @DatabaseField
    private String sitePic;

    /**
     * Used by ORMLite when it reads rows back.
     */
    public SiteInfo() {
    }

    /**
     * Copies the four strings themselves, so the row keeps its values even if a different Site is
     * used later.
     */
    public SiteInfo(Site site, int type) {
        this.type = type;
        this.siteId = site.getSiteId();
        this.siteName = site.getSiteName();
        this.siteAddr = site.getSiteAddr();
        this.sitePic = site.getSitePic();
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
