/*
 * Collects a title, summary, cover image, visibility setting and optional share target, then hands
 * them to CreateLivePresenter to create a live activity. The cover comes back through
 * onActivityResult from either the camera or the album picker. The public or password visibility
 * comes back from CreateLivePermissionActivity. Both only change fields that the start button
 * reads later. Once the presenter calls startLive with the created activity, the screen either
 * opens BroadcastActivity directly or first starts a share of a visitor link, chosen by
 * mShareMedia.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.live.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.vhall.Param;
import com.galmetra.android.defaults.live.view.CreateLiveView;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Description：创建直播活动UI
 */
public class CreateLiveActivity extends BaseMVPActivity<CreateLivePresenter> implements CreateLiveView {
    /**
     * Maps the share choice held in mShareMedia to a share platform. Only keys 1 and 2 exist, so 0
     * (no share) must never be looked up here, which startLive ensures by checking mShareMedia
     * first.
     */
    public static final Map<Integer, SHARE_MEDIA> SHARE_MEDIA_MAP = new HashMap<Integer, SHARE_MEDIA>() {
        {
            put(1, SHARE_MEDIA.WEIXIN_CIRCLE);
            put(2, SHARE_MEDIA.WEIXIN);
        }
    };
    private EditText liveTitleTextView;
    private EditText liveSummaryTextView;
    /**
     * Path of the confirmed cover image. The start button refuses to create the activity while it
     * is blank, and it is set only from a successful camera or album result.
     */
    private String mLiveCoverFilePath;
    /**
     * Target path handed to the camera before it opens. It is copied into mLiveCoverFilePath only
     * when the camera returns RESULT_OK, so a cancelled shot keeps the earlier cover.
     */
    private String mCameraCoverFilePath;//拍照返回后才成为封面
    /**
     * Starts as PUBLIC with passWord null. Both are replaced together from the permission screen's
     * result and copied into the created activity.
     */
    private String viewType = "PUBLIC";//活动公开私有类型
    private String passWord;
    public static final int PERMISSIONREQUESTCODE = 1000;//请求码
    public static final int PERMISSIONRESULTCODE = 1001;//返回码
    private ImageView setPasswordBtn;
    private TextView liveCoverTitleTextView;//图片上的文字
    private ImageView coverImageView;
    private ImageView shareCircleBtn;
    private ImageView shareWechatBtn;
    private VHallActivityInfo mVHallActivityInfo;
    private Button startLiveBtn;
    /**
     * Holds 0, 1 or 2. The two share button handlers keep it in this range, and at most one of the
     * two buttons shows its selected image.
     */
    private Integer mShareMedia = 0;// 置0：不分享 1：朋友圈 2wx朋友

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UmengStatistics umengStatistics = new UmengStatistics(this);
        umengStatistics.recordEvent("VhallLiveCreatView");
        setContentView(R.layout.create_live);
        initComponents();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        initViews();
    }

    private void initViews() {
        liveTitleTextView = findViewById(R.id.create_live_set_title);
        liveCoverTitleTextView = findViewById(R.id.create_live_set_cover_title);
        liveSummaryTextView = findViewById(R.id.create_live_set_summary);
        startLiveBtn = findViewById(R.id.create_live_start);
        setPasswordBtn = findViewById(R.id.set_password_btn);
        coverImageView = findViewById(R.id.create_live_set_cover);
        shareCircleBtn = findViewById(R.id.create_live_share_platform_circle_btn);
        shareWechatBtn = findViewById(R.id.create_live_share_platform_wechat_btn);


        LinearLayout createLiveLayout = findViewById(R.id.create_live_container);


        //密码设置
        setPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current visibility and password are passed so the permission screen can open
                // on the present choice. Its answer arrives in onActivityResult under
                // PERMISSIONREQUESTCODE.
                Intent permissionIntent = new Intent();
                permissionIntent.putExtra("viewType", viewType);
                permissionIntent.putExtra("passWord", passWord);
                permissionIntent.setClass(CreateLiveActivity.this, CreateLivePermissionActivity.class);
                startActivityForResult(permissionIntent, PERMISSIONREQUESTCODE);
            }
        });
        //添加封面
        liveCoverTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                TbcMenuDialog menuDialog = new TbcMenuDialog.Builder()
                        .context(CreateLiveActivity.this)
                        .title(ResourcesUtils.getString(R.string.create_live_set_live_cover))
                        .items(ResourcesUtils.getString(R.string.app_menu_select_from_camera), ResourcesUtils.getString(R
                                .string.app_menu_select_from_alum))
                        .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                            @Override
                            public void itemSelected(final String itemTitle, int position) {

                                // Position 0 is the camera item and 1 the album item, matching the
                                // order given to items(...).
                                if (position == 0) {
                                    // A random UUID with its hyphens removed gives a 32-character
                                    // name, so each shot gets a fresh file in the image disk cache
                                    // instead of overwriting an earlier cover.
                                    String name = UUID.randomUUID().toString().replace("-", "") + ".png";
                                    File picFile = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), name);
                                    // Only the intended path is remembered here; it becomes the
                                    // cover in onActivityResult.
                                    mCameraCoverFilePath = picFile.getPath();
                                    new MeUtil().openCamera(CreateLiveActivity.this, mCameraCoverFilePath);
                                } else if (position == 1) {
                                    new MeUtil().openSystemAlbum(CreateLiveActivity.this);
                                }
                            }
                        }).build();
                menuDialog.show();
            }
        });
        //开始直播
        startLiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means a field holding only spaces is treated as blank and
                // rejected.
                String liveTitle = liveTitleTextView.getText().toString().trim();
                String liveSummary = liveSummaryTextView.getText().toString().trim();
                // Checks run title, then summary, then cover, and only the first missing item is
                // reported per press. A form missing all three shows the title message.
                if (StringUtils.isBlank(liveTitle)) {
                    ActivityUtils.showShortToast(CreateLiveActivity.this, "直播标题没写哦");
                } else if (StringUtils.isBlank(liveSummary)) {
                    ActivityUtils.showShortToast(CreateLiveActivity.this, "直播简介没写哦");
                } else if (StringUtils.isBlank(mLiveCoverFilePath)) {
                    ActivityUtils.showShortToast(CreateLiveActivity.this, "直播封面没有哦");
                } else { //都不为空的话就可以创建
                    UmengStatistics umengStatistics = new UmengStatistics(CreateLiveActivity.this);
                    umengStatistics.recordEvent("live_will_start");
                    VHallActivityInfo vHallActivityInfo = new VHallActivityInfo();
                    vHallActivityInfo.setActivityName(liveTitle);
                    // The start time is the moment of the press, in epoch milliseconds.
                    vHallActivityInfo.setStartTime(new Date().getTime());
                    vHallActivityInfo.setAnchorName(MainApplication.getUserName());
                    vHallActivityInfo.setIntroduction(liveSummary);
                    vHallActivityInfo.setViewType(viewType);
                    vHallActivityInfo.setPassword(passWord);
                    vHallActivityInfo.setLiveType("VIDEO");
                    vHallActivityInfo.setAnchorFaceUrl(MainApplication.getFaceUrl());
                    // The presenter receives the local cover path separately from the info object,
                    // together with the user id, corp code, and the app and secret keys read from
                    // string resources. Its result comes back through startLive.
                    mPresenter.createLiveActivity(mLiveCoverFilePath, MainApplication.getUserId_2(), MainApplication.getCorpCode(),
                            vHallActivityInfo,
                            getResources().getString(R.string.vhall_app_key), getResources().getString(R.string.vhall_secret_key));


                }
            }
        });
        //朋友圈分享
        shareCircleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Circle handler: from 0 or 2 this selects 1, and from 1 it clears to 0. The other
                // button is always reset to its normal image. For example, state 2 followed by one
                // tap gives 1, and a second tap gives 0.
                if (mShareMedia == 0) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_selected);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_normal);
                    mShareMedia = 1;
                } else if (mShareMedia == 1) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_normal);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_normal);
                    mShareMedia = 0;
                } else if (mShareMedia == 2) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_selected);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_normal);
                    mShareMedia = 1;
                }
            }
        });
        //微信好友分享
        shareWechatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the circle handler: from 0 or 1 this selects 2, and from 2 it clears
                // back to 0. The circle button is always shown unselected.
                if (mShareMedia == 0) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_normal);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_selected);
                    mShareMedia = 2;
                } else if (mShareMedia == 1) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_normal);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_selected);
                    mShareMedia = 2;
                } else if (mShareMedia == 2) {
                    shareCircleBtn.setImageResource(R.drawable.live_share_platform_circle_normal);
                    shareWechatBtn.setImageResource(R.drawable.live_share_platform_wechat_normal);
                    mShareMedia = 0;
                }
            }
        });

    }

    @Override
    public void startLive(VHallActivityInfo vHallActivityInfo) {
        // Stored because skipBroadcastActivity reads this field rather than taking a parameter,
        // and it shows an error toast if the field is still null.
        mVHallActivityInfo = vHallActivityInfo;
        String activityId = vHallActivityInfo.getActivityId();
        String title = "我的直播";
        String desc = vHallActivityInfo.getActivityName();
        StringBuilder urlStringBuilder = new StringBuilder();
        urlStringBuilder.append("http://");
        urlStringBuilder.append(AppEnvConstants.host);
        urlStringBuilder.append("/live/myLive/visitor/visitorAccess?activityId=");
        urlStringBuilder.append(activityId);
        urlStringBuilder.append("&corpCode=");
        urlStringBuilder.append(MainApplication.getCorpCode());
        // With no share target (0), the broadcast opens at once. Otherwise only the share is
        // started here, and this method does not open the broadcast.
        if (mShareMedia < 1) {
            skipBroadcastActivity();
        } else {
            LiveShare liveShare = new LiveShare(CreateLiveActivity.this);
            liveShare.socializeShare(title, desc, urlStringBuilder.toString(), SHARE_MEDIA_MAP.get(mShareMedia));
        }


    }


    /**
     * Opens the anchor's broadcast screen, passing the created room id and access token in a Param
     * extra under the key "param".
     */
    public void skipBroadcastActivity() {
        if (mVHallActivityInfo != null) {
            Intent i = new Intent(this, BroadcastActivity.class);
            Param p = new Param();
            p.id = mVHallActivityInfo.getRoomId();
            p.token = mVHallActivityInfo.getAccessToken();
            // 300 * 1000 = 300000 for the video bitrate, with 20 frames per second, a 2-second
            // buffer and landscape orientation. The viewer screen in VHallLiveMainActivity uses
            // the same bitrate, frame rate and buffer.
            p.videoBitrate = 300 * 1000;
            p.frameRate = 20;
            p.bufferSecond = 2;
            p.pixel_type = 2;
            p.screenOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            i.putExtra("param", p);
            startActivity(i);
        } else {
            ActivityUtils.showShortToast(CreateLiveActivity.this, "数据错误");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result check so the share library receives its callback for every
        // result, including cancelled ones.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 200 is handled as the camera return and 300 as the album return.
            if (requestCode == 200) {  // 拍照

                System.out.println("--拍照--");
                // The path chosen before the camera opened is now confirmed as the cover, and the
                // placeholder title is hidden in favour of the image.
                mLiveCoverFilePath = mCameraCoverFilePath;
                liveCoverTitleTextView.setVisibility(View.GONE);
                coverImageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(mLiveCoverFilePath).crossFade().into(coverImageView);
            } else if (requestCode == 300) {    // 相册
                if (data != null) {
                    // The returned content URI is resolved to a file path. A null path keeps
                    // whatever cover was already set.
                    String picturePath = MeUtil.getPicturePath(getContentResolver(), data.getData());
                    // 没有查到图片路径时保留原来的封面
                    if (picturePath != null) {
                        mLiveCoverFilePath = picturePath;
                    }
                }
                // Shown only when some cover exists, so an album return with no resolvable path
                // and no earlier cover leaves the placeholder visible.
                if (StringUtils.isNotBlank(mLiveCoverFilePath)) {
                    liveCoverTitleTextView.setVisibility(View.GONE);
                    coverImageView.setVisibility(View.VISIBLE);
                    Glide.with(this).load(mLiveCoverFilePath).crossFade().into(coverImageView);
                }

            } else if (requestCode == PERMISSIONREQUESTCODE) {
                String permissionType = data.getStringExtra("permissionType");
                // Any permissionType other than the two known values leaves viewType and passWord
                // unchanged.
                if ("permission_public".equals(permissionType)) {
                    viewType = "PUBLIC";
                    // Choosing public clears the password, so an earlier private choice does not
                    // carry into the created activity.
                    passWord = null;
                    setPasswordBtn.setImageResource(R.drawable.create_live_public_icon);
                } else if ("permission_password".equals(permissionType)) {
                    String passwordcontent = data.getStringExtra("passwordcontent");
                    viewType = "PRIVATE";
                    passWord = passwordcontent;
                    setPasswordBtn.setImageResource(R.drawable.create_live_private_icon);
                }
            }
        }

    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    protected CreateLivePresenter initPresenter() {
        // The presenter is bound to this screen as its CreateLiveView, which is how startLive gets
        // called.
        return new CreateLivePresenter(this);
    }
}
