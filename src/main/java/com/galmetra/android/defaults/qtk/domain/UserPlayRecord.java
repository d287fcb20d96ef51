/*
 * Mutable holder for one play of a sound. The ids and the dimension have getters and setters,
 * while the name, the two durations and the two timestamps can only be written through this
 * class's methods.
 */
package com.galmetra.android.defaults.qtk.domain;

/**
 * 收听记录：开始播放时带开始时间，结束时带结束时间和收听时长（秒）
 */
public class UserPlayRecord {

    private String soundId;
    private String soundName;
    private String albumId;
    private String dimension;
    private int soundDuration;
    private int playDuration;
    /**
     * Boxed, so a record that has not started or ended holds null here. The setters take a
     * primitive long and box it on assignment.
     */
    private Long startTime;
    private Long endTime;

    public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
