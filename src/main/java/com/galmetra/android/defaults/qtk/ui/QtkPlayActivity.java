/*
 * Plays audio albums with the XmPlayerManager player, walking the dimension list passed in the
 * intent. Loading is a chain of presenter callbacks: initData asks for the saved play record,
 * getUserPlayRecordComplete fetches a dimension's album columns, getCustomizedAlbumDetailList
 * fetches one album's tracks, and playTrack starts them. The dimension, album and track position
 * fields are shared by that chain, the cover swipe, the track dialog and the player listener. The
 * listener keeps the controls, seek bar and spinning cover in step with playback, and saves an end
 * record and a start record on each sound switch. The return button, back press and onDestroy each
 * stop, detach and release the player.
 */
package com.galmetra.android.defaults.qtk.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.qtk.adapter.QtkPlayTrackListPopupWindowAdapter;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.presenter.QtkPlayPresenter;
import com.galmetra.android.defaults.qtk.view.QtkPlayView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.DensityUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.customized.ColumnAlbumItem;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's view, receiving the saved record, album columns and track lists, and
 * as the row click listener for the track list dialog.
 */
public class QtkPlayActivity extends BaseMVPActivity<QtkPlayPresenter> implements QtkPlayView,
        QtkPlayTrackListPopupWindowAdapter.RecyclerViewItemClickListener {
    /**
     * Intent extra key for the ArrayList of dimension strings read in initData. The list must be
     * non-empty, because loading reads position 0 and wraps indexes without checking its size.
     */
    public static final String QTK_PLAY_DIMENSION_LIST = "qtk_play_dimension_list";
    ViewPager mCoverViewPager;
    ImageView mCoverImageView;
    TextView mAlbumNameTextView;
    TextView mAlbumTagsTextView;
    TextView mPlayTimeTextView;
    SeekBar mSeekBar;
    TextView mTotalTimeTextView;
    ImageView mAlbumListImageView;
    ImageView mPlayPauseImageView;
    ImageView mNextTrackImageView;
    /**
     * Index into dimensionList. Each saved play record takes its dimension string from this index.
     */
    private int currentDimensionPos = 0;//当前维度的位置
    /**
     * Albums of the current dimension. The list is cleared and refilled when a dimension's columns
     * arrive, and currentAlbumPos is reset to 0 at the same moment.
     */
    private List<ColumnAlbumItem> mAlbumList = new ArrayList<>();
    private int currentAlbumPos = 0;//当前专辑的位置
    private XmPlayerManager mXmPlayerManager;
    /**
     * Tracks of the current album. playTrack replaces this reference with the loaded list, and the
     * player and the dialog adapter are given this same list.
     */
    private List<Track> mTrackList = new ArrayList<>();
    private int currentTrackPos = 0;//当前列表的位置
    /**
     * Id of the sound now playing. It is set when a list starts, on a dialog pick and on each
     * sound switch, and it is used to recover currentTrackPos.
     */
    private long currentPlayingTrackId;
    /**
     * 列表弹出框
     */
    Dialog trackListDialog;
    /**
     * 获取维度列表进行播放
     */
    private List<String> dimensionList;
    /**
     * 是否加载专辑
     */
    private boolean isLoadingTrack = false;
    /**
     * 手势左右滑动
     */
    private float mPosX;
    private float mPosY;
    /**
     * Latest move point, compared with the down point on each ACTION_MOVE.
     */
    private float mCurrentPosX;
    private float mCurrentPosY;
    /**
     * 保存开始播放的时间（毫秒）
     */
    private long beginTime;
    private ImageView guideImageView;
    private ObjectAnimator mCoverAnimator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtk_play);
        // Views are bound first and the player next. The load chain started by initData ends in
        // playTrack, which writes to those views and plays through mXmPlayerManager.
        initViews();
        initXmly();
        initData();
    }

    private void initXmly() {
        mXmPlayerManager = XmPlayerManager.getInstance(this);
        // The listener registered here is removed again on each of the three exit paths before
        // release.
        mXmPlayerManager.init();
        mXmPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
    }

    private void initData() {
        // The dimension list is stored before the saved record is requested, because the reply
        // looks up the saved dimension in this list.
        dimensionList = getIntent().getStringArrayListExtra(QTK_PLAY_DIMENSION_LIST);
        mPresenter.getUserPlayRecord();
    }

    private void initViews() {
        guideImageView= (ImageView) findViewById(R.id.qkt_play_qtk_guide_imageview);
        // The guide shows until the user taps it once. The stored flag defaults to true, so a
        // first visit sees it, and the tap writes false for later visits.
        Boolean showQtkGuide= TbcSharedpreferences.get("qkt_play_qtk_guide_imageview", true);
        if (showQtkGuide) {
            guideImageView.setVisibility(View.VISIBLE);
        }else{
            guideImageView.setVisibility(View.GONE);
        }
        guideImageView.setImageResource(R.drawable.qtk_new_guide_3);
        guideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbcSharedpreferences.save("qkt_play_qtk_guide_imageview", false);
                guideImageView.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end record is saved before stop, while getCurrSound still returns the sound
                // and its played time.
                saveEndPlayRecord();
                if (mXmPlayerManager != null) {
                    mXmPlayerManager.stop();
                    mXmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
                    XmPlayerManager.release();
                }
                finish();
            }
        });
        mCoverViewPager = (ViewPager) findViewById(R.id.qtk_play_album_cover_view_pager);
        mCoverImageView = (ImageView) findViewById(R.id.qtk_play_album_cover);
        mCoverImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentPosX = event.getX();
                        mCurrentPosY = event.getY();
                        // A move counts as horizontal when the finger moved sideways and drifted
                        // less than 10 pixels vertically, and both directions load the next album.
                        // Example: a down at (100, 50) and a move to (140, 55) give dx 40 and dy
                        // 5, so playNextAlbum runs. ACTION_MOVE repeats during one swipe, so the
                        // isLoadingTrack guard keeps that swipe to one load.
                        if (mCurrentPosX - mPosX > 0
                                && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                            // 向右滑动
                            playNextAlbum();
                            Log.e("","向右");
                        } else if (mCurrentPosX - mPosX < 0
                                && (Math.abs(mCurrentPosY - mPosY) < 10)) {
                            // 向左滑动
                            Log.e("","向左");
                            playNextAlbum();
                        } else if (mCurrentPosY - mPosY > 0
                                && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                            // 向下滑动
                            Log.e("","向下");
                        } else if (mCurrentPosY - mPosY < 0
                                && (Math.abs(mCurrentPosX - mPosX) < 10)) {
                            // 向上滑动
                            Log.e("","向上");
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture, so move events keep arriving after the down
                // event.
                return true;
            }
        });
        mAlbumNameTextView = (TextView) findViewById(R.id.qtk_play_album_name);
        mAlbumTagsTextView = (TextView) findViewById(R.id.qtk_play_album_tags);
        mPlayTimeTextView = (TextView) findViewById(R.id.qtk_play_album_play_time);
        mTotalTimeTextView = (TextView) findViewById(R.id.qtk_play_album_total_time);
        mSeekBar = (SeekBar) findViewById(R.id.qtk_play_album_seekbar);
        mAlbumListImageView = (ImageView) findViewById(R.id.qtk_play_album_list);
        mPlayPauseImageView = (ImageView) findViewById(R.id.qtk_play_album_play_pause);
        mNextTrackImageView = (ImageView) findViewById(R.id.qtk_play_album_next_scope);
        mPlayPauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming goes on with the player's current sound from where it was paused.
                if (mXmPlayerManager.isPlaying()) {
                    mXmPlayerManager.pause();
                    mPlayPauseImageView.setImageResource(R.drawable.qtk_play_album_play_icon);
                } else {
                    mPlayPauseImageView.setImageResource(R.drawable.qtk_play_album_pause_icon);
                    mXmPlayerManager.play();
                }
            }
        });
        mAlbumListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrackListDialog();
            }
        });
        mNextTrackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player advances in its own list, and the local index follows, wrapping past
                // the end. With 5 tracks, index 4 becomes 0. onSoundSwitch later recomputes the
                // index from the playing id.
                mXmPlayerManager.playNext();
                currentTrackPos++;
                if (currentTrackPos >= mTrackList.size()) {
                    currentTrackPos = 0;
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because onPlayProgress sets the max to the duration,
                // so the ratio is the fraction to seek to. For example, 30000 of 120000 gives
                // 0.25.
                mXmPlayerManager.seekToByPercent(seekBar.getProgress() / (float) seekBar.getMax());
            }
        });

    }


    @Override
    protected QtkPlayPresenter initPresenter() {
        return new QtkPlayPresenter(this);
    }

    /**
     * 播放下一个专辑
     */
    private void playNextAlbum() {
        // playTrack, or a dimension without albums, clears this flag, so only one album load runs
        // at a time.
        if (isLoadingTrack) {
            return;
        } else {
            isLoadingTrack = true;
        }
        // Past the last album, the album index wraps to 0 and the dimension index moves on, itself
        // wrapping from the last dimension to the first. The new dimension's columns are fetched
        // with no record, so its first album loads. Example: with 3 albums at index 2, the index
        // becomes 3, resets to 0, and the dimension advances.
        currentAlbumPos++;
        if (currentAlbumPos >= mAlbumList.size()) {
            currentAlbumPos = 0;
            currentDimensionPos++;
            if (currentDimensionPos >= dimensionList.size()) {
                currentDimensionPos = 0;
            }
            mPresenter.getCustomizedAlbumColumns(dimensionList.get(currentDimensionPos), null);
        } else {
            ColumnAlbumItem columnAlbumItem = mAlbumList.get(currentAlbumPos);
            // Within the same dimension, the next album's tracks are requested directly, and
            // playTrack receives them.
            mPresenter.getCustomizedAlbumDetail(columnAlbumItem.getId(), null);
        }
    }

    /**
     * 展示当前列表dialog
     */
    private void showTrackListDialog() {
        // A new dialog and adapter are built on each open, so the rows and the playing id passed
        // in are the ones current at that moment.
        trackListDialog = new Dialog(QtkPlayActivity.this, R.style.qtk_play_track_list_dialog_style);
        View popupView = getLayoutInflater().inflate(R.layout.qtk_play_popupwindow, null);
        trackListDialog.setContentView(popupView);
        trackListDialog.setCanceledOnTouchOutside(true);
        trackListDialog.setCancelable(true);
        Window dialogWindow = trackListDialog.getWindow();
        // The dialog is pinned to the bottom of the screen at full screen width, with a fixed
        // height of 300 dp.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);    //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.x = 0;    // 新位置X坐标
        lp.y = -20;  // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;
        popupView.measure(0, 0);
        lp.height = DensityUtils.dpToPx(this,300);
        lp.alpha = 9f;   // 透明度
        dialogWindow.setAttributes(lp);
        RecyclerView trackListRecyclerView = (RecyclerView) popupView.findViewById(R.id.qtk_play_popupwindow_recyclerview);
        // The activity is passed as the click listener, so a row tap reaches onClick(int) below.
        QtkPlayTrackListPopupWindowAdapter adapter = new QtkPlayTrackListPopupWindowAdapter(this, mTrackList, currentPlayingTrackId);
        trackListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        trackListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        trackListRecyclerView.setAdapter(adapter);
        trackListDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cover animation stops here, and the player is stopped, detached and released too,
        // which covers exits that bypass the return button and back press.
        stopPlayCoverAnim();
        if (mXmPlayerManager != null) {
            mXmPlayerManager.stop();
            mXmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
            XmPlayerManager.release();
        }
    }

    @Override
    public void getUserPlayRecordComplete(UserPlayRecord userPlayRecord) {
        // A saved record that has a dimension resumes there. The index is found by equality, with
        // the last match winning, and the record is carried down the chain so that its album and
        // sound can be chosen. If the dimension is not in the list, the index keeps its prior
        // value while the columns still come from the saved dimension.
        if (userPlayRecord != null && StringUtils.isNotBlank(userPlayRecord.getDimension())) {
            String dimension = userPlayRecord.getDimension();
            for (int i = 0; i < dimensionList.size(); i++) {
                if (dimension.equals(dimensionList.get(i))) {
                    currentDimensionPos = i;
                }
            }
            mPresenter.getCustomizedAlbumColumns(dimension, userPlayRecord);
        } else {
            // Without a usable record, playback starts at the first dimension, with no record.
            currentDimensionPos = 0;
            mPresenter.getCustomizedAlbumColumns(dimensionList.get(currentDimensionPos), null);
        }
    }

    @Override
    public void getCustomizedAlbumDetailList(CustomizedAlbumColumnDetail customizedAlbumColumnDetail, UserPlayRecord userPlayRecord) {
        // Only a non-empty column list replaces the albums. Otherwise the load flag is cleared so
        // that a later swipe can try again, and the old albums stay.
        if (customizedAlbumColumnDetail != null && ListUtil.isNotEmptyList(customizedAlbumColumnDetail.getColumnItemses())) {
            List<ColumnAlbumItem> albumList = customizedAlbumColumnDetail.getColumnItemses();
            mAlbumList.clear();
            mAlbumList.addAll(albumList);
            currentAlbumPos = 0;
            if (userPlayRecord != null) {
                // The saved album id is a string parsed as an int, so it must hold a decimal int
                // or parseInt throws. It is requested whether or not it appears in the new column
                // list.
                mPresenter.getCustomizedAlbumDetail(Integer.parseInt(userPlayRecord.getAlbumId()), userPlayRecord);
            } else {
                mPresenter.getCustomizedAlbumDetail(mAlbumList.get(currentAlbumPos).getId(), userPlayRecord);
            }
        } else {
            isLoadingTrack = false;
            ActivityUtils.showShortToast(this, "暂无维度关联的专辑数据");
        }
    }

    @Override
    public void playTrack(TrackList trackList, UserPlayRecord userPlayRecord) {
        // The flag is cleared first, even when the list turns out empty, so that the next swipe
        // can start a load.
        isLoadingTrack = false;
        if (trackList != null && !ListUtil.isEmptyList(trackList.getTracks())) {
            mTrackList = trackList.getTracks();
            // For a resume, the track whose id equals the saved sound id and the album whose id
            // equals the saved album id become current. The last match wins, and a miss keeps the
            // earlier index.
            if (userPlayRecord != null) {
                String soundId = userPlayRecord.getSoundId();
                String albumId = userPlayRecord.getAlbumId();
                for (int i = 0; i < mTrackList.size(); i++) {
                    Track track = mTrackList.get(i);
                    if (String.valueOf(track.getDataId()).equals(soundId)) {
                        currentTrackPos = i;
                    }
                }
                for (int i = 0; i < mAlbumList.size(); i++) {
                    ColumnAlbumItem columnAlbumItem = mAlbumList.get(i);
                    if (String.valueOf(columnAlbumItem.getId()).equals(albumId)) {
                        currentAlbumPos = i;
                    }
                }
            } else {
                currentTrackPos = 0;
            }
            // The id is set before playList so that the dialog and onSoundSwitch can map the
            // playing sound back to its index.
            currentPlayingTrackId = mTrackList.get(currentTrackPos).getDataId();
            // The whole list goes to the player, starting at currentTrackPos, so the next-track
            // button moves within this album.
            mXmPlayerManager.playList(mTrackList, currentTrackPos);
            Track track = mTrackList.get(currentTrackPos);
            if (track != null) {
                mAlbumTagsTextView.setText(track.getTrackTags());
                mAlbumNameTextView.setText(track.getTrackTitle());
                ImageLoader.setRoundImageView(mCoverImageView, track.getCoverUrlLarge(),R.drawable.user_head_img_default_cover, this);
                startPlayCoverAnim();
            }
            int playerStatus = mXmPlayerManager.getPlayerStatus();
            System.out.println("播放状态-------->" + playerStatus);
        } else {
            ActivityUtils.showShortToast(this, "该专辑暂无听单数据");
        }
    }

    @Override
    public void onClick(int pos) {
        // The dialog closes, then the id and index are updated and the player's list restarts at
        // the picked row.
        if (trackListDialog != null && trackListDialog.isShowing()) {
            trackListDialog.dismiss();
        }
        currentPlayingTrackId = mTrackList.get(pos).getDataId();
        currentTrackPos = pos;
        mXmPlayerManager.playList(mTrackList, currentTrackPos);
    }

    // 播放进度条监听
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            // The icon shows the action a tap would take: pause while playing, and play while
            // paused or stopped.
            mPlayPauseImageView.setImageResource(R.drawable.qtk_play_album_pause_icon);
        }

        @Override
        public void onPlayPause() {
            mPlayPauseImageView.setImageResource(R.drawable.qtk_play_album_play_icon);
        }

        @Override
        public void onPlayStop() {
            mPlayPauseImageView.setImageResource(R.drawable.qtk_play_album_play_icon);
            stopPlayCoverAnim();
        }

        @Override
        public void onSoundPlayComplete() {
        }

        @Override
        public void onSoundPrepared() {
            // The seek bar is disabled while buffering and enabled again once the sound is
            // prepared or buffering ends.
            mSeekBar.setEnabled(true);
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // For the sound that just ended, an end record is saved with the played time in whole
            // seconds and the current time as its end time. For example, 95500 ms gives 95. If the
            // model is not a Track, the id, name and album stay null and both durations stay 0.
            if (lastModel != null) {
                String soundId = null;
                String soundName = null;
                String albumId = null;
                int playDuration = 0;
                int soundDuration = 0;
                if (lastModel instanceof Track) {
                    Track info = (Track) lastModel;
                    soundId = String.valueOf(info.getDataId());
                    soundName = info.getTrackTitle();
                    albumId = String.valueOf(info.getAlbum().getAlbumId());
                    playDuration = info.getLastPlayedMills();
                    soundDuration = info.getDuration();
                }
                UserPlayRecord userPlayRecord = new UserPlayRecord();
                userPlayRecord.setSoundId(soundId);
                userPlayRecord.setSoundName(soundName);
                userPlayRecord.setSoundDuration(soundDuration);
                userPlayRecord.setAlbumId(albumId);
                userPlayRecord.setDimension(dimensionList.get(currentDimensionPos));
                userPlayRecord.setEndTime(new Date().getTime());
                userPlayRecord.setPlayDuration(playDuration / 1000);
                mPresenter.saveUserPlayRecord(userPlayRecord);
            }
            // For the new sound, beginTime is taken now and saved as the start time of a start
            // record. No play duration is set on this record.
            if (curModel != null) {
                String soundId = null;
                String soundName = null;
                String albumId = null;
                int soundDuration = 0;
                if (curModel instanceof Track) {
                    Track info = (Track) curModel;
                    soundId = String.valueOf(info.getDataId());
                    soundName = info.getTrackTitle();
                    soundDuration = info.getDuration();
                    albumId = String.valueOf(info.getAlbum().getAlbumId());
                }
                UserPlayRecord userPlayRecord = new UserPlayRecord();
                beginTime = new Date().getTime();
                userPlayRecord.setSoundId(soundId);
                userPlayRecord.setSoundName(soundName);
                userPlayRecord.setAlbumId(albumId);
                userPlayRecord.setDimension(dimensionList.get(currentDimensionPos));
                userPlayRecord.setSoundDuration(soundDuration);
                userPlayRecord.setStartTime(beginTime);
                mPresenter.saveUserPlayRecord(userPlayRecord);
            }
            // The header is filled from the player's current sound, which may be a Track, a
            // Schedule or a Radio. Only a Track supplies tags, so the tags text is set to null for
            // the other two.
            PlayableModel model = mXmPlayerManager.getCurrSound();
            if (model != null) {
                currentPlayingTrackId = model.getDataId();
                String title = null, tags = null, coverUrlLarge = null;
                if (model instanceof Track) {
                    Track info = (Track) model;
                    title = info.getTrackTitle();
                    tags = info.getTrackTags();
                    coverUrlLarge = info.getCoverUrlLarge();
                } else if (model instanceof Schedule) {
                    Schedule program = (Schedule) model;
                    title = program.getRelatedProgram().getProgramName();
                    coverUrlLarge = program.getRelatedProgram().getBackPicUrl();
                } else if (model instanceof Radio) {
                    Radio radio = (Radio) model;
                    title = radio.getRadioName();
                    coverUrlLarge = radio.getCoverUrlLarge();
                }
                mAlbumTagsTextView.setText(tags);
                mAlbumNameTextView.setText(title);
                ImageLoader.setRoundImageView(mCoverImageView, coverUrlLarge, R.drawable.user_head_img_default_cover, QtkPlayActivity.this);
                startPlayCoverAnim();
            }
            // The track index is recovered from the playing id, so later swipes and the next-track
            // button continue from the sound actually playing. If no track matches, the old index
            // stays.
            for (int i = 0; i < mTrackList.size(); i++) {
                Track track = mTrackList.get(i);
                if (track.getDataId() == currentPlayingTrackId) {
                    currentTrackPos = i;
                }
            }
            // The album index becomes the position whose id equals the album id of the track at
            // currentTrackPos.
            for (int i = 0; i < mAlbumList.size(); i++) {
                ColumnAlbumItem columnAlbumItem = mAlbumList.get(i);
                Track track = mTrackList.get(currentTrackPos);
                if (columnAlbumItem.getId() == track.getAlbum().getAlbumId()) {
                    currentAlbumPos = i;
                }
            }
        }

        @Override
        public void onBufferingStart() {
            mSeekBar.setEnabled(false);
        }

        @Override
        public void onBufferingStop() {
            mSeekBar.setEnabled(true);
        }

        @Override
        public void onBufferProgress(int percent) {
            mSeekBar.setSecondaryProgress(percent);
        }

        /**
         * 播放进度改变回调
         * @param currPos  当前位置 单位ms
         * @param duration 总时长 单位ms
         */
        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Both times arrive in milliseconds. Setting the seek bar max to the duration keeps
            // progress and max in one unit for the seek in onStopTrackingTouch.
            String currPosFormatedTime = ElsPlayUtil.stringForTime(currPos);
            String durationFormatedTime = ElsPlayUtil.stringForTime(duration);

            mPlayTimeTextView.setText(currPosFormatedTime);
            mTotalTimeTextView.setText(durationFormatedTime);
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(currPos);
        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }
    };

    /**
     * 开始播放放封面动画
     */
    private void startPlayCoverAnim() {
        stopPlayCoverAnim();
        // The cover rotates from 0 to 360 degrees around its own center.
        mCoverAnimator = ObjectAnimator.ofFloat(mCoverImageView,
                View.ROTATION, 0, 360);
        // One full turn every 20 s, repeated without end. The linear interpolator keeps the spin
        // at a constant speed. A new animator is created on each call, after the last one stops.
        mCoverAnimator.setRepeatCount(Animation.INFINITE);
        mCoverAnimator.setDuration(20000);
        mCoverAnimator.setInterpolator(new LinearInterpolator());
        mCoverAnimator.start();
    }

    /**
     * 停止动画
     */
    private void stopPlayCoverAnim() {
        // clearAnimation only drops a view Animation, so the ObjectAnimator needs its own cancel,
        // which leaves the cover at its current angle.
        if (mCoverImageView != null) {
            mCoverImageView.clearAnimation();
        }
        if (mCoverAnimator != null) {
            mCoverAnimator.cancel();
        }
    }

    /**
     * 记录开始播放时间
     *
     * @param beginTime
     */
    private void saveStartPlayRecord(long beginTime) {
        UserPlayRecord userPlayRecord = new UserPlayRecord();
        Track currentTrack = mTrackList.get(currentTrackPos);
        ColumnAlbumItem columnAlbumItem = mAlbumList.get(currentAlbumPos);
        userPlayRecord.setSoundId(String.valueOf(currentTrack.getDataId()));
        userPlayRecord.setSoundName(currentTrack.getTrackTitle());
        userPlayRecord.setAlbumId(String.valueOf(columnAlbumItem.getId()));
        userPlayRecord.setDimension(dimensionList.get(currentDimensionPos));
        userPlayRecord.setSoundDuration(currentTrack.getDuration());
        userPlayRecord.setStartTime(beginTime);
        mPresenter.saveUserPlayRecord(userPlayRecord);
    }

    /**
     * 保存结束播放记录
     */
    private void saveEndPlayRecord() {
        // The record is built from the player's current sound, with its last played milliseconds
        // cut to whole seconds. Nothing is saved when the player has no sound.
        PlayableModel currSound = mXmPlayerManager.getCurrSound();
        if (currSound != null) {
            String soundId = null;
            String soundName = null;
            String albumId = null;
            int playDuration = currSound.getLastPlayedMills();
            int soundDuration = 0;
            if (currSound instanceof Track) {
                Track info = (Track) currSound;
                soundId = String.valueOf(info.getDataId());
                soundName = info.getTrackTitle();
                albumId = String.valueOf(info.getAlbum().getAlbumId());
                soundDuration = info.getDuration();
            }
            UserPlayRecord userPlayRecord = new UserPlayRecord();
            userPlayRecord.setSoundId(soundId);
            userPlayRecord.setSoundName(soundName);
            userPlayRecord.setSoundDuration(soundDuration);
            userPlayRecord.setAlbumId(albumId);
            userPlayRecord.setDimension(dimensionList.get(currentDimensionPos));
            userPlayRecord.setEndTime(new Date().getTime());
            userPlayRecord.setPlayDuration(playDuration / 1000);
            mPresenter.saveUserPlayRecord(userPlayRecord);
        }
    }

    /**
     * 返回操作 保存当前播放时间
     */
    @Override
    public void onBackPressed() {
        // The end record is saved and the player shut down before the activity finishes.
        if (mXmPlayerManager != null) {
            saveEndPlayRecord();
            mXmPlayerManager.stop();
            mXmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
            XmPlayerManager.release();
        }
        finish();
        super.onBackPressed();
    }

}
