/*
 * Serializable set of room, viewer and stream settings for entering a live room. It is sent as an
 * Intent extra, and WatchActivity reads it under the key "param".
 */
package com.galmetra.android.defaults.live.vhall;

import java.io.Serializable;

/**
 * 进入直播间（发起或观看）的参数
 */
public class Param implements Serializable {

    // 房间号
    public String id;
    // 发起直播的凭证
    public String token;
    public String nickName;
    public String vhallUserId;
    public String summary;
    public String liveType;
    public int bufferSecond;
    public int pixel_type;
    public int screenOri;
    public int frameRate;
    public int videoBitrate;
    public int watch_type;
}
