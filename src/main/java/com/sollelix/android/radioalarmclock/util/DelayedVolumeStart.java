package com.sollelix.android.radioalarmclock.util;

import android.os.SystemClock;

/**
 * Waits until the media player is prepared, then sets its volume and starts
 * playback.
 */
final class DelayedVolumeStart implements Runnable {
  final float volume;
  final SoundManager owner;

  DelayedVolumeStart(SoundManager parent, float newVol) {
    owner = parent;
    volume = newVol;
  }

  public final void run() {
    // Polls every 500 ms and blocks its thread until prepared, so it must not run on the main
    // thread.
    while (!owner.mediaPrepared) {
      SystemClock.sleep(500);
    }
    owner.mediaPlayer.setVolume(volume, volume);
    owner.mediaPlayer.start();
  }
}
