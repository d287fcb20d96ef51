/*
 * Parses scanned QR strings into a scheme and query parameters.
 */
package com.galmetra.android.defaults.qrc.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码结果的解析
 */
public class QrcDecodeUrlUtil {

    /**
     * 协议名，如 tbc、http、https；没有协议时为 null
     */
    public static String getUrlProtocol(String url) {
        int index = url.indexOf("://");
        // The index must be above 0, so a string starting with "://" has no scheme and returns
        // null.
        return index > 0 ? url.substring(0, index) : null;
    }

    /**
     * 链接的参数（? 与 # 之间），没有参数时为 null
     */
    public static Map<String, String> getUrlParams(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        int end = url.indexOf('#', start);
        Map<String, String> params = new HashMap<>();
        // The query runs from after '?' up to '#' or the end. "a?x=1&y=%20#f" gives x=1 and y=" ".
        for (String pair : url.substring(start + 1, end < 0 ? url.length() : end).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped. For a repeated key, the later
            // value replaces the earlier one.
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        // An empty result is returned as null, just like a URL with no '?'.
        return params.isEmpty() ? null : params;
    }
}
