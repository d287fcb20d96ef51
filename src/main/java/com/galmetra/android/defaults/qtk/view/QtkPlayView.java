/*
 * Callbacks for the play screen: the user's listening record, a track list to play, and a
 * customized album column detail. The last two also carry the user's record, so each result
 * arrives paired with it.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public interface QtkPlayView extends BaseMVPView {
    /**
     * 获取收听记录完成
     */
    void getUserPlayRecordComplete(UserPlayRecord userPlayRecord);

    /**
     * 播放指定专辑下的声音内容
     */
    void playTrack(TrackList trackList, UserPlayRecord userPlayRecord);

    /**
     * 获取定制专辑详情
     */
    void getCustomizedAlbumDetailList(CustomizedAlbumColumnDetail customizedAlbumColumnDetail, UserPlayRecord userPlayRecord);

}
