/*
 * A row of system_news holding a title, the time it was received as a long, and a read flag.
 * setRead is the only mutator, so the flag is the one thing that can change after construction.
 */
package com.vc.browser.vclibrary.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news item sent by the system, unread until the user reads it.
 */
@DatabaseTable(tableName = "system_news")
public class SystemNews {

    /**
     * Generated by ORMLite on insert.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String title;
    @DatabaseField
    private long receivedTime;
    @DatabaseField
    private boolean read;

    public SystemNews() {
    }

    public SystemNews(String title, long receivedTime, boolean read) {
        this.title = title;
        this.receivedTime = receivedTime;
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
