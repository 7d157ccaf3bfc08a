package com.sollelix.android.radioalarmclock.play;

public interface PlaybackCallback {

    void onStop2();

    void onStationChanged(String s);

    void onMessage(String s, int i);

    void onPause2();

    void onStatusText(String s);

    void onConnected();

    void onPauseForCall();

    void onResume2();

    void onRelease();
}
