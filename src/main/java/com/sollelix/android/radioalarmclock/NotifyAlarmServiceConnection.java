package com.sollelix.android.radioalarmclock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sollelix.android.radioalarmclock.play.PlayServiceBinder;

/**
 * Keeps NotifyAlarmActivity's playService reference in step with the play service binding. The
 * reference is set from the binder on connect and cleared on disconnect, which is why
 * PlayAlarmTask checks it for null.
 */
final class NotifyAlarmServiceConnection implements ServiceConnection {
    final NotifyAlarmActivity activity;

    NotifyAlarmServiceConnection(NotifyAlarmActivity notifyAlarmActivity) {
        this.activity = notifyAlarmActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.playService = ((PlayServiceBinder) service).getService();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.playService = null;
    }
}
