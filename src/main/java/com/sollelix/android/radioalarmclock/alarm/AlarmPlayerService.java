/*
 * Service that returns null from onBind, so clients cannot bind to it, and whose MediaPlayer
 * prepared callback has an empty body.
 */
package com.sollelix.android.radioalarmclock.alarm;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class AlarmPlayerService extends Service implements
        MediaPlayer.OnPreparedListener {


  @Override
  public IBinder onBind (Intent intent) {
    return null;
  }

  @Override
  public void onPrepared (MediaPlayer mp) {
  }
}
