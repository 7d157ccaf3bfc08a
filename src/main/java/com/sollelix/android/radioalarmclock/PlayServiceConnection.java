package com.sollelix.android.radioalarmclock;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sollelix.android.radioalarmclock.play.PlayServiceBinder;

/**
 * The class to establish the interaction with the service for playing media.
 */
final class PlayServiceConnection implements ServiceConnection {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	PlayServiceConnection (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * The cast only works for a PlayServiceBinder handed over in this process. The activity then
	 * registers as the service listener.
	 */
	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
		activity.playService = ((PlayServiceBinder) service).getService();
		activity.playService.setListener(activity);
	}
	/**
	 * This is called when the connection is lost, so playService can be null afterwards and must
	 * be checked.
	 */
	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		activity.playService = null;
	}
}
