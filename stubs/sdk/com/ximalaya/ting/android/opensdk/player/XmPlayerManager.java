/*
 * Stand-in for the audio SDK's player (com.ximalaya.ting.android.opensdk), a device this build can't
 * have: it keeps the play list, the index, the status and the position (no sound comes out), and
 * tells its status listeners of each change on the main thread, as the player service does.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    private static XmPlayerManager sInstance;
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<Track> mPlayList = new ArrayList<>();
    private int mIndex = -1;
    private int mStatus = STATE_IDLE;
    // 当前声音的播放位置（毫秒）
    private int mPosition;

    public interface IConnectListener {
        void onConnected();
    }

    private interface Event {
        void tell(IXmPlayerStatusListener listener);
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    /**
     * Does nothing here, while the real manager starts and binds its player service.
     */
    public void init() {
    }

    /**
     * Calls the listener at once, on the caller's thread; the real SDK calls it only after its
     * player service has connected.
     */
    public void setOnConnectedListerner(IConnectListener listener) {
        listener.onConnected();
    }

    public void setPlayMode(XmPlayListControl.PlayMode playMode) {
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.add(listener);
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.remove(listener);
    }

    public void playList(List<Track> list, int index) {
        mPlayList = list;
        play(index);
    }

    /** The next sound of the list, the first after the last. */
    public void playNext() {
        if (!mPlayList.isEmpty()) {
            play((mIndex + 1) % mPlayList.size());
        }
    }

    /** Plays the sound at index from its start. */
    private void play(int index) {
        final PlayableModel last = getCurrSound();
        keepPosition();
        mIndex = index;
        mPosition = 0;
        final Track current = mPlayList.get(index);
        if (last != current) {
            tellAll(new Event() {
                @Override
                public void tell(IXmPlayerStatusListener listener) {
                    listener.onSoundSwitch(last, current);
                }
            });
        }
        play();
    }

    /** Goes on with the current sound from its position. */
    public void play() {
        if (getCurrSound() == null) {
            return;
        }
        mStatus = STATE_PLAYING;
        tellAll(new Event() {
            @Override
            public void tell(IXmPlayerStatusListener listener) {
                listener.onPlayStart();
            }
        });
        tellProgress();
    }

    public void pause() {
        keepPosition();
        mStatus = STATE_PAUSED;
        tellAll(new Event() {
            @Override
            public void tell(IXmPlayerStatusListener listener) {
                listener.onPlayPause();
            }
        });
    }

    public void stop() {
        keepPosition();
        mStatus = STATE_STOPPED;
        tellAll(new Event() {
            @Override
            public void tell(IXmPlayerStatusListener listener) {
                listener.onPlayStop();
            }
        });
    }

    public boolean isPlaying() {
        return mStatus == STATE_PLAYING;
    }

    public PlayableModel getCurrSound() {
        return mIndex >= 0 && mIndex < mPlayList.size() ? mPlayList.get(mIndex) : null;
    }

    public int getPlayerStatus() {
        return mStatus;
    }

    public void seekToByPercent(float percent) {
        Track current = (Track) getCurrSound();
        if (current != null) {
            mPosition = (int) (current.getDuration() * 1000 * percent);
            keepPosition();
            tellProgress();
        }
    }

    /** The current sound remembers how far it was played. */
    private void keepPosition() {
        PlayableModel current = getCurrSound();
        if (current != null) {
            current.setLastPlayedMills(mPosition);
        }
    }

    /**
     * The position never moves with time here: only seekToByPercent changes it, and progress is
     * reported only on play and seek, whereas the real player keeps reporting progress while a
     * sound plays.
     */
    private void tellProgress() {
        final int position = mPosition;
        final int duration = ((Track) getCurrSound()).getDuration() * 1000;
        tellAll(new Event() {
            @Override
            public void tell(IXmPlayerStatusListener listener) {
                listener.onPlayProgress(position, duration);
            }
        });
    }

    private void tellAll(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IXmPlayerStatusListener listener : mListeners) {
                    event.tell(listener);
                }
            }
        });
    }
}
