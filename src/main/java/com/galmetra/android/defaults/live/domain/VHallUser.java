/*
 * Holds a user id and an avatar string, filled in through the two setters.
 */
package com.galmetra.android.defaults.live.domain;

/**
 * 直播服务中的用户
 */
public class VHallUser {

    private String userId;
    // 头像
    private String head;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
