/*
 * Stand-in for the audio SDK's player (com.ximalaya.ting.android.opensdk): a playback error.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
}
