/*
 * Maps the status codes WAIT, LIVING and FINISH to display text. Any other code gives null from
 * get.
 */
package com.galmetra.android.defaults.live.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播状态与显示文字
 */
public class LiveStatusConstants {

    public static final Map<String, String> STATUSMAP = new HashMap<String, String>() {
        {
            put("WAIT", "预告");
            put("LIVING", "直播中");
            put("FINISH", "已结束");
        }
    };
}
