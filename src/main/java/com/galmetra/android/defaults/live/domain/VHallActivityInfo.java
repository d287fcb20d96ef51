/*
 * Data carrier for one live activity as sent to and received from the live service. activityId,
 * roomId, status and onLine are only read, and viewType is only written. CreateLiveModel fills
 * posterUrl before creation and accessToken after it.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 直播活动
 */
public class VHallActivityInfo {

    private String activityId;
    private String roomId;
    /**
     * CreateLiveModel overwrites this on the created activity with the token fetched just before
     * creation.
     */
    private String accessToken;
    private String activityName;
    private String introduction;
    private String anchorName;
    private String anchorFaceUrl;
    /**
     * Set to the first uploaded cover URL before createActivity sends this object.
     */
    private String posterUrl;
    // 状态：WAIT、LIVING、FINISH
    private String status;
    /**
     * A boxed Long, so it may be null when the field is absent.
     */
    private Long startTime;
    // 在线人数
    private Integer onLine;
    private String password;
    // 公开类型：PUBLIC、PRIVATE
    private String viewType;
    /**
     * The shown code only gets and sets this value and never interprets it.
     */
    private String liveType;

    public String getActivityId() {
        return activityId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorFaceUrl() {
        return anchorFaceUrl;
    }

    public void setAnchorFaceUrl(String anchorFaceUrl) {
        this.anchorFaceUrl = anchorFaceUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getStatus() {
        return status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Integer getOnLine() {
        return onLine;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Only this setter exists for viewType. Its comment lists PUBLIC and PRIVATE as the values.
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }
}
