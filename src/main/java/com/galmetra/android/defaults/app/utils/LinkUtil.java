/*
 * Appends channel with & when the link already has a query, e.g. a?b=1 becomes a?b=1&channel=x.
 */
package com.galmetra.android.defaults.app.utils;

/**
 * 链接工具
 */
public class LinkUtil {

    /**
     * 给链接加上来源渠道参数 channel
     */
    public static String getFormatLink(String link, String channel) {
        return link + (link.contains("?") ? "&" : "?") + "channel=" + channel;
    }
}
