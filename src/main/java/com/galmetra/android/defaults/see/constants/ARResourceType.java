/*
 * String constants naming four AR resource kinds: knowledge, course, video and link. Each value
 * equals its field name.
 */
package com.galmetra.android.defaults.see.constants;

public class ARResourceType {
    /**
     * 知识资源
     */
    public static final String KM = "KM";
    
    /**
     * 课程资源
     */
    public static final String COURSE = "COURSE";
    
    /**
     * 视频资源
     */
    public static final String VIDEO = "VIDEO";
    
    /**
     * 链接资源
     */
    public static final String LINK = "LINK";
    
}
