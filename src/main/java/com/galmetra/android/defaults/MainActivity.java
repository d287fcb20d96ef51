/*
 * Runs the app's launch routing: it preloads the X5 web core both in this process and through a
 * background service, reads the message type and value extras from the launching intent, then
 * opens the help, login or welcome screen. Analytics and the audio SDK and player are set up only
 * after that screen has been requested. Routing reads the stored current user as JSON. With no
 * user, no network, or a blank corp code, login name or stored password, it opens the login
 * screen. With all three present and auto login on, it decrypts the password and hands the
 * credentials to the welcome screen. Every target intent carries messageType and messageValue
 * forward. A later intent with the exit extra set to true finishes this activity and kills the
 * process.
 */
package com.galmetra.android.defaults;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.x5.FirstLoadingX5Service;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

/**
 * 主入口
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * Boolean extra key read in onNewIntent; an intent that reaches this activity with it set to
     * true ends the whole app process.
     */
    public static final String TAG_EXIT = "exit";

    /**
     * Filled by initData from the launch intent and copied unchanged into whichever screen
     * navigationToNextPage opens; null when the launch intent lacks the extras.
     */
    private String navigateType;
    private String navigateValue;

    /**
     * Secret, key and package id handed to the audio SDK in initXimalaya.
     */
    private static final String ximalayaAppSecret = "XIMALAYA_APP_SECRET_PLACEHOLDER";
    private static final String ximalayaAppKey = "XIMALAYA_APP_KEY_PLACEHOLDER";
    private static final String packId = "com.galmetra.android.defaults";

    private CommonRequest mXimalaya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before navigationToNextPage because it fills the two fields forwarded
        // there; calling startActivity does not stop this method, so the analytics and audio setup
        // below still run.
        super.onCreate(savedInstanceState);
        // 预加载 X5内核
        initX5Sdk();
        // 从启动Intent中获取 导航信息
        initData();
        // 导航页面信息
        navigationToNextPage();

        initUmeng();

        initXimalaya();
    }

    //初始化喜马拉雅
    private void initXimalaya(){
        //初始化SDK
        mXimalaya= CommonRequest.getInstanse();
        mXimalaya.init(this,ximalayaAppSecret);
        mXimalaya.setAppkey(ximalayaAppKey);
        mXimalaya.setPackid(packId);

        //初始化播放器
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(this);
        // The play mode cannot be set until the player service connects, so it is set in the
        // connect listener; list loop makes playback continue from the last track back to the
        // first.
        mPlayerManager.init();
//设置连接监听
        mPlayerManager.setOnConnectedListerner(new XmPlayerManager.IConnectListener() {
            @Override
            public void onConnected() {
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
            }
        });
    }

    //初始化友盟
    private void initUmeng(){
        // Debug logging is on, and automatic per-activity duration tracking is off, so the SDK
        // does not time activities by itself.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
    }



    /**
     * 初始化导航参数信息
     */
    private void initData() {
        // getStringExtra gives null for a missing key, so both fields can be null and are then
        // forwarded as null extras.
        Intent params = getIntent();
        navigateType = params.getStringExtra(
                "messageType");
        navigateValue = params.getStringExtra(
                "messageValue");
    }

    /**
     * 导航到下一页面
     */
    private void navigationToNextPage() {
        boolean isFirstLogin = false;

        if (isFirstLogin) {
            //第一次登陆app，进入帮助信息说明页面
            Intent intent = new Intent();
            intent.putExtra("login_method", "login_method_firstLogin");
            intent.putExtra("messageType",
                    navigateType);
            intent.putExtra("messageValue",
                    navigateValue);
            intent.setClass(this, HelpActivity.class);
            startActivity(intent);
        } else {
            // Gson returns null for an empty string, so when nothing is stored under CURRENTUSER
            // the default "" leads to the userInfo == null branch and the login screen.
            String userInfoStr = TbcSharedpreferences
                    .get("CURRENTUSER", "");
            UserInfo userInfo = new Gson().fromJson(userInfoStr, UserInfo.class);
            System.out.println("userinfo------->" + userInfo);
            if (userInfo == null) {
                Intent intent = new Intent();
                intent.setClass(this,
                        LoginActivity.class);
                intent.putExtra("messageType",
                        navigateType);
                intent.putExtra("messageValue",
                        navigateValue);
                startActivity(intent);
            } else {
                // Offline launches with a stored user still go to the login screen, and the early
                // return skips the auto-login path entirely.
                if (!NetUtils.isNetworkConnected(MainApplication.getInstance())) {
                    Intent intent = new Intent();
                    intent.setClass(this,
                            LoginActivity.class);
                    intent.putExtra("messageType",
                            navigateType);
                    intent.putExtra("messageValue",
                            navigateValue);
                    startActivity(intent);
                    return;
                }
                String orgCode = userInfo.getCorpCode();
                String loginName = userInfo.getLoginName();
                String encryPwd = userInfo.getPassword();
                // All three fields must be non-blank; if any one is blank, for example an empty
                // password, control falls to the else below and the login screen opens.
                if (StringUtils.isNotBlank(orgCode) && StringUtils.isNotBlank(loginName)
                        && StringUtils.isNotBlank(encryPwd)) {
                    Intent intent = new Intent();
                    // Read with a default of false; the null check guards the unboxing in the
                    // condition.
                    Boolean isAutoLogin = TbcSharedpreferences.get(
                            "auto_login", false);
                    if (isAutoLogin != null && isAutoLogin) {
                        // The stored password is kept DES-encrypted; it is decrypted here so the
                        // welcome screen receives corpCode, loginName and the plain passWord
                        // together.
                        String pwd = DesEncrypt.decrypt(encryPwd,
                                "DES_KEY_PLACEHOLDER");
                        intent.putExtra("corpCode",
                                orgCode);
                        intent.putExtra("loginName",
                                loginName);
                        intent.putExtra("passWord",
                                pwd);
                        intent.putExtra("messageType",
                                navigateType);
                        intent.putExtra("messageValue",
                                navigateValue);
                        intent.setClass(this,
                                WelcomeActivity.class);
                    } else {
                        intent.putExtra("messageType",
                                navigateType);
                        intent.putExtra("messageValue",
                                navigateValue);
                        intent.setClass(this,
                                LoginActivity.class);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this,
                            LoginActivity.class);
                    intent.putExtra("messageType",
                            navigateType);
                    intent.putExtra("messageValue",
                            navigateValue);
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * 初始化 腾讯X5
     */
    private void initX5Sdk() {
        // The core is preloaded in two ways: preInit in this process only when the core is not yet
        // initialised, and a background service that is started every time.
        preinitX5WebCore();
        preinitX5WithService();
    }

    /**
     * 后台服务预加载 X5内核
     */
    private void preinitX5WithService() {
        Intent intent = new Intent(this, FirstLoadingX5Service.class);
        this.startService(intent);
    }

    /**
     * 预加载 X5内核
     */
    private void preinitX5WebCore() {
        // Skips preInit when the core is already initialised, for example when this activity is
        // created again in a process that has already done it.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(MainApplication.getInstance(), myCallback);
        }
    }

    /**
     * When the X5 view layer finishes initialising, a WebView is built once with this activity as
     * its context and is not kept; the core-finished callback does nothing.
     */
    private QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onViewInitFinished() {
            new WebView(MainActivity.this);
        }

        @Override
        public void onCoreInitFinished() {
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Exit request: finish is called first, then the process's own pid is killed, ending
            // every activity and service in the process at once.
            boolean goingBack = intent.getBooleanExtra(TAG_EXIT, false);
            if (goingBack) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

}
