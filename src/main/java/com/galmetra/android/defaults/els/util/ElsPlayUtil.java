/*
 * Formats a millisecond duration as a clock string for playback.
 */
package com.galmetra.android.defaults.els.util;

import java.util.Locale;

/**
 * 播放工具
 */
public class ElsPlayUtil {

    /**
     * 毫秒转成 mm:ss，满一小时为 h:mm:ss
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops leftover milliseconds, so 1999 gives "00:01". For 3725000 ms,
        // totalSeconds is 3725, which gives hours 1, minutes 2, seconds 5 and so "1:02:05". For
        // 65000 ms the result is "01:05". Locale.US keeps the digits ASCII on any device.
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
