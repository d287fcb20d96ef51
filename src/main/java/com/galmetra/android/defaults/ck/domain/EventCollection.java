/*
 * A tracking event with setters only, whose fields are read by serialization such as
 * ServiceManager's JSON query converter. Field names become JSON keys, and fields left unset stay
 * null and are dropped under Gson's default settings. Example: setting only eventId and channel
 * sends an object with just those two keys.
 */
package com.galmetra.android.defaults.ck.domain;

/**
 * 埋点事件
 */
public class EventCollection {

    private String appId;
    private String corpCode;
    private String version;
    private String osVersion;
    private String terminal;
    private String deviceInfo;
    private String eventId;
    private String channel;
    private String param1;
    private String param2;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }
}
