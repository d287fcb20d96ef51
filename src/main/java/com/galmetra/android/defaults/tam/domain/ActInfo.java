/*
 * Holds one training activity's id, name, type, page link and picture URL through getters only.
 * TamUtil uses the id to build the detail page address.
 */
package com.galmetra.android.defaults.tam.domain;

/**
 * 培训活动
 */
public class ActInfo {

    private String actId;
    private String actName;
    private String actType;
    private String pageLink;
    private String picUrl;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActType() {
        return actType;
    }

    public String getPageLink() {
        return pageLink;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
