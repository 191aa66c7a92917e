/*
 * A row of the home_site table as mapped by ORMLite: a generated id, the site's id and address,
 * its place in the ascending order, and whether the user added it.
 */
package com.vc.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A site on the home page, shown in ascending "order"; custom ones were added by the user.
 */
@DatabaseTable(tableName = "home_site")
public class HomeSite {

    /**
     * Null until ORMLite inserts the row and fills in the generated key.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String siteId;
    @DatabaseField
    private String siteAddr;
    @DatabaseField
    private long order;
    @DatabaseField
    private boolean custom;

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads them.
     */
    public HomeSite() {
    }

    public HomeSite(String siteId, String siteAddr, long order, boolean custom) {
        this.siteId = siteId;
        this.siteAddr = siteAddr;
        this.order = order;
        this.custom = custom;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteAddr() {
        return siteAddr;
    }

    /**
     * Only order can change after construction, which is what reordering the home page needs.
     */
    public void setOrder(long order) {
        this.order = order;
    }
}
