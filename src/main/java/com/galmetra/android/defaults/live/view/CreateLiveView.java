package com.galmetra.android.defaults.live.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;

/**
 * 创建直播页
 */
public interface CreateLiveView extends BaseMVPView {

    /**
     * 直播创建完成，开始直播
     */
    void startLive(VHallActivityInfo vHallActivityInfo);
}
