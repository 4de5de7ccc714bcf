/*
 * Stores two notification switches, one for downloads and one for favourites, as an ORMLite table
 * row.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AppNotify {
    /**
     * The id starts at 1 and has no setter, so every instance created in code carries primary key
     * 1 and refers to the same row.
     */
    @DatabaseField(id = true)
    private int id=1;
    @DatabaseField
    private boolean notifyDownload;
    @DatabaseField
    private boolean notifyMyFavourite;

    public boolean isNotifyDownload() {
        return notifyDownload;
    }

    public void setNotifyDownload(boolean notifyDownload) {
        this.notifyDownload = notifyDownload;
    }

    public boolean isNotifyMyFavourite() {
        return notifyMyFavourite;
    }

    public void setNotifyMyFavourite(boolean notifyMyFavourite) {
        this.notifyMyFavourite = notifyMyFavourite;
    }
}
