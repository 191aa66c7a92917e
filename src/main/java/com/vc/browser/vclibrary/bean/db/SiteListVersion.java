/*
 * A row of site_list_version that pairs a list type with a version number. setVersion changes the
 * number in place, keeping the same row and type.
 */
package com.vc.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The version of the site list of one type that is stored.
 */
@DatabaseTable(tableName = "site_list_version")
public class SiteListVersion {

    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private int type;
    @DatabaseField
    private int version;

    /**
     * A no-argument constructor that ORMLite needs for reading rows.
     */
    public SiteListVersion() {
    }

    public SiteListVersion(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
