/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk): a track of an
 * album; duration in seconds.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {

    public static class Album {
        private final long albumId;

        public Album(long albumId) {
            this.albumId = albumId;
        }

        public long getAlbumId() {
            return albumId;
        }
    }

    private String trackTitle;
    private String trackTags;
    private String coverUrlLarge;
    private int duration;
    private Album album;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getDuration() {
        return duration;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}
