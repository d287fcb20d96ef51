/*
 * Holds the logged-in user's account data and session id. userId, userName, faceUrl and sessionId
 * have no setters, so their values come from field-level deserialization such as Gson's. corpCode,
 * loginName and password can also be set in code.
 */
package com.galmetra.android.defaults.app.mapper;

/**
 * 登录用户信息，登录接口同时带回本次会话的 sessionId
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String corpCode;
    private String loginName;
    private String password;
    private String faceUrl;
    private String sessionId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getSessionId() {
        return sessionId;
    }
}
