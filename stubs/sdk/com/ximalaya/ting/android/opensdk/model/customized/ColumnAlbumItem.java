/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): an album of a
 * customized column.
 */
package com.ximalaya.ting.android.opensdk.model.customized;

public class ColumnAlbumItem {

    private final int id;

    public ColumnAlbumItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
