/*
 * Callbacks through which playback reports buffering, playing, stopping, station changes, status
 * text, messages, call pauses, reconnection and release.
 */
package com.sollelix.android.radioalarmclock.play;

public interface PlaybackCallback {

    void onBuffering();

    void onStationChanged(String title);

    void onMessage(String message, int messageId);

    void onPlaying();

    void onStatusText(String status);

    void onStopped();

    void onPauseForCall();

    void onReconnected();

    void onRelease();
}
