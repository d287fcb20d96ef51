/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): a customized
 * column's albums.
 */
package com.ximalaya.ting.android.opensdk.model.customized;

import java.util.List;

public class CustomizedAlbumColumnDetail {

    private final List<ColumnAlbumItem> columnItemses;

    public CustomizedAlbumColumnDetail(List<ColumnAlbumItem> columnItemses) {
        this.columnItemses = columnItemses;
    }

    public List<ColumnAlbumItem> getColumnItemses() {
        return columnItemses;
    }
}
