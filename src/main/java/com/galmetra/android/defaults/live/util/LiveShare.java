/*
 * Shares a newly created live through the Umeng share SDK with a title, text and target URL on one
 * platform. Every outcome of the share calls CreateLiveActivity.skipBroadcastActivity, so the user
 * always goes on to the live afterwards.
 */
package com.galmetra.android.defaults.live.util;

import com.galmetra.android.defaults.live.ui.CreateLiveActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享新建的直播，分享结束（成功、失败或取消）后进入直播
 */
public class LiveShare {

    private CreateLiveActivity mActivity;

    public LiveShare(CreateLiveActivity activity) {
        this.mActivity = activity;
    }

    public void socializeShare(String title, String desc, String url, SHARE_MEDIA platform) {
        new ShareAction(mActivity).setPlatform(platform).withTitle(title).withText(desc).withTargetUrl(url)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // A successful share moves on to the live.
                        mActivity.skipBroadcastActivity();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Share errors are not reported, and the flow still continues to the live.
                        mActivity.skipBroadcastActivity();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        // A cancelled share also goes on to the live rather than staying on the
                        // creation screen.
                        mActivity.skipBroadcastActivity();
                    }
                }).share();
    }
}
