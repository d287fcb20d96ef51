/*
 * Serves as the process-wide application object. On startup it applies strict-mode policies and
 * publishes itself as the static instance. It then runs pre-login setup and configures the
 * downloader, sharing, live-video and push SDKs. The push device token lands in a static field
 * when registration succeeds. Static accessors for the user, the session id and the welfare flag
 * keep each value in memory and persist it to shared preferences. The user and session getters
 * fall back to the stored copy when memory is empty, so both survive a process restart. MultiDex
 * is installed in attachBaseContext, before onCreate.
 */
package com.galmetra.android.defaults;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.defaults.app.core.db.GreenDaoContext;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.StrictModeUtil;
import com.galmetra.android.defaults.push.ctrl.PushMsgHandler;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vhall.business.VhallSDK;

/**
 * App Application 入口
 */
public class MainApplication extends Application {

    // App 全局Application 对象
    private static MainApplication mInstance;

    /**
     * In-memory copies of the logged-in user and session id; null after a process restart until
     * set again, which is why their getters read shared preferences as a fallback.
     */
    private static UserInfo userInfo;
    private static String sessionId;

    public static boolean isshowFuLiShe;
    public static String device_token;
    public static  String user_vhall_id = "";

    public static boolean isshowFuLiShe() {
        return isshowFuLiShe;
    }

    /**
     * Updates the static flag and persists it under SHOWFULISHE in one call.
     */
    public static  void setIsshowFuLiShe(boolean isshow ){
        isshowFuLiShe = isshow;
        TbcSharedpreferences.save("SHOWFULISHE", isshowFuLiShe);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StrictModeUtil.startStrictModeThreadPolicy();
        StrictModeUtil.startStrictModeVmPolicy();
        // Set before any other setup so that getInstance, used by the push agent below, returns
        // this object rather than null.
        mInstance = this;
        InitCenter.initBeforeLogin(this);
        FileDownloader.init(new GreenDaoContext());
        initUmengShare();
        VhallSDK.init(this, getResources().getString(R.string.vhall_app_key), getResources().getString(R.string.vhall_app_secret_key));

        PushAgent mPushAgent = PushAgent.getInstance(getInstance());
        // Registration completes asynchronously, so device_token stays null until onSuccess runs;
        // a failure is only logged.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override public void onSuccess(String deviceToken) {
                device_token = deviceToken;
                LogUtil.debug("umeng.token",deviceToken);
            }

            @Override public void onFailure(String code, String message) {
                LogUtil.debug("umeng.token",message);

            }
        });

        mPushAgent.setNotificationClickHandler(new PushMsgHandler());



    }


    /**
     * 获取 Application 全局实例 多线程访问处理同步问题
     *
     * @return 返回 全局 Application 对象
     */
    public synchronized static MainApplication getInstance() {
        // Synchronized on the class; returns null only if called before onCreate has assigned the
        // instance.
        return mInstance;
    }

    /**
     * 获取用户信息
     *
     * @return 返回 UserInfo
     */
    public static UserInfo getUserInfo() {
        // On a cache miss the stored JSON is parsed on every call and not kept in userInfo, so
        // each call builds a new object; an empty stored string yields null.
        if (userInfo != null) {
            return userInfo;
        } else {
            String userInfoStr = TbcSharedpreferences.get(
                    "CURRENTUSER", "");
            return StringUtils.isNotEmpty(userInfoStr) ? new Gson().fromJson(userInfoStr, UserInfo.class) : null;

        }
    }

    /**
     * 设置登陆的用户信息
     */
    public static void setUserInfo(UserInfo userInfo) {
        // Passing null stores Gson's "null" text, which getUserInfo later parses back to null, so
        // clearing the user works through this setter.
        MainApplication.userInfo = userInfo;
        String jsonUserInfo = new Gson().toJson(userInfo);
        TbcSharedpreferences.save(
                "CURRENTUSER", jsonUserInfo);
    }

    /**
     * 获取全局sessionId
     *
     * @return 返回 sessionId
     */
    public static String getSessionId() {
        // A blank in-memory id, such as after a restart, falls back to the stored SESSIONID with
        // "" as the default.
        return StringUtils.isNotBlank(sessionId) ? sessionId :
                TbcSharedpreferences.get("SESSIONID",
                        "");
    }

    /**
     * 设置全局 sessionId
     */
    public static void setSessionId(String sessionId) {
        MainApplication.sessionId = sessionId;
        TbcSharedpreferences.save(
                "SESSIONID", sessionId);
    }

    /**
     * 获取用户 ID
     *
     * @return userId
     */
    public static String getUserId_2() {
        // Each of these helpers calls getUserInfo twice, so with an empty cache the stored JSON is
        // parsed twice; each returns null when there is no user.
        return getUserInfo() != null ? getUserInfo().getUserId() : null;
    }

    /**
     * 获取用户姓名
     *
     * @return userName
     */
    public static String getUserName() {
        return getUserInfo() != null ? getUserInfo().getUserName() : null;
    }

    /**
     * corpCode:企业编号
     *
     * @return corpCode
     */
    public static String getCorpCode() {
        return getUserInfo() != null ? getUserInfo().getCorpCode() : null;
    }

    public static String getFaceUrl() {
        return getUserInfo() != null ? getUserInfo().getFaceUrl() : null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by the setup code there.
        MultiDex.install(this);
    }


    private void initUmengShare() {
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER","WEIXIN_APP_SECRET_PLACEHOLDER");
    }
}
