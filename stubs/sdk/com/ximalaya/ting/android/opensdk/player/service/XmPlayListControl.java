/*
 * Stand-in for the audio SDK's player (com.ximalaya.ting.android.opensdk): its play modes.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

    public enum PlayMode {
        PLAY_MODEL_LIST_LOOP
    }
}
