/*
 * Data holder that pairs an int unread count with the lastFace string.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * 同事圈最新消息：未读数和最后一条消息的头像
 */
public class WorkmateCircle {

    private int unReadCount;
    private String lastFace;
}
