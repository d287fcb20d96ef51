/*
 * Stand-in for the share SDK (com.umeng.socialize): no platform is reached, so its app keys go unused.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }
}
