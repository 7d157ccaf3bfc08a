/*
 * Reacts to system broadcasts about Wi-Fi, connectivity, Bluetooth A2DP and audio output by
 * updating shared PlayService state or calling its static helpers. This receiver writes the
 * service's wifiConnected flag. The use_wifi_only preference (default true) decides what losing
 * Wi-Fi does: with it set, losing Wi-Fi stops playback and shows an error; otherwise the service
 * may schedule a reconnect. Actions that match no branch are ignored.
 */
package com.sollelix.android.radioalarmclock.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.NetworkUtils;

final class NetworkEventReceiver extends BroadcastReceiver
{

    final PlayService service;

    private NetworkEventReceiver(PlayService playservice)
    {
        super();
        service = playservice;
    }

    NetworkEventReceiver(PlayService playservice, byte byte0)
    {
        this(playservice);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if("android.net.wifi.WIFI_STATE_CHANGED".equals(action))
        {
            // A missing extra defaults to 0, which is the value of WIFI_STATE_DISABLING, so the
            // broadcast is handled as disabling.
            int wifiState = intent.getIntExtra("wifi_state", 0);
            if(wifiState == WifiManager.WIFI_STATE_DISABLING)
            {
                service.wifiConnected = false;
                // true when no other network type is available
                boolean noOtherNetwork = !(NetworkUtils.isMobileConnected(context)
                        || NetworkUtils.isWimaxConnected(context)
                        || NetworkUtils.isBluetoothConnected(context));
                // A later reconnect is scheduled only under three conditions: something is
                // playing, non-Wi-Fi networks are allowed (use_wifi_only is false), and no mobile,
                // WiMAX or Bluetooth network is up to carry the stream.
                if(RadioAlarmApplication.isPlaying() && !service.preferences.getBoolean("use_wifi_only", true) && noOtherNetwork)
                    PlayService.reconnectLater(service);
            } else
            if(wifiState == WifiManager.WIFI_STATE_DISABLED)
            {
                service.wifiConnected = false;
                // When Wi-Fi is required, a disabled radio ends any play or connection attempt in
                // this order: release the players, drop the notification, then show the Wi-Fi
                // error.
                if((RadioAlarmApplication.isPlaying() || RadioAlarmApplication.isConnecting()) && service.preferences.getBoolean("use_wifi_only", true))
                {
                    DebugLogger.info("PlayService", "WIFI_STATE_DISABLED");
                    service.stopAndRelease();
                    service.removeNotification();
                    PlayService.showError(service, "", R.string.pop_unable_connect_wifi);
                }
            }
        } else
        if("android.net.wifi.STATE_CHANGE".equals(action))
        {
            // Once Wi-Fi connects, a pending reconnect, plain or mobile, is resumed only while
            // nothing is playing.
            if(((NetworkInfo)intent.getParcelableExtra("networkInfo")).isConnected())
            {
                service.wifiConnected = true;
                if(!RadioAlarmApplication.isPlaying() && (service.reconnecting || service.reconnectingMobile))
                    PlayService.reconnectByWifi(service);
            } else
            if((RadioAlarmApplication.isPlaying() || RadioAlarmApplication.isConnecting()) && service.preferences.getBoolean("use_wifi_only", true))
            {
                // Losing the Wi-Fi association is handled like a disabled radio when Wi-Fi is
                // required and a stream is playing or connecting.
                DebugLogger.info("PlayService", "WIFI_STATE_NOT_CONNECTED");
                service.stopAndRelease();
                service.removeNotification();
                PlayService.showError(service, "", R.string.pop_unable_connect_wifi);
            }
        } else
        if("android.net.wifi.RSSI_CHANGED".equals(action))
        {
            intent.getIntExtra("newRssi", 0);
            PlayService.noOp();
        } else
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
            PlayService.onConnectivityChanged(service, context);
        else
        if("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action))
        {
            // The value -99 marks a missing state extra and is passed to PlayService unchanged.
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
            PlayService.onBluetoothStateChanged(service, state);
        } else
        if("android.media.AUDIO_BECOMING_NOISY".equals(action))
        {
            // Audio output is about to move off headphones or Bluetooth, so playback is stopped
            // and released before the stall notice.
            DebugLogger.warn("PlayService", "ACTION_HEADSET_UNPLUG");
            service.stopAndRelease();
            service.removeNotification();
            PlayService.notifyStalled(service);
        } else
        if("android.intent.action.HEADSET_PLUG".equals(action))
        {
            // Every plug or unplug reports a stall; state 1, plugged in, only adds a log line.
            int plugState = intent.getIntExtra("state", 0);
            PlayService.notifyStalled(service);
            if(plugState == 1)
                DebugLogger.warn("PlayService", "ACTION_HEADSET_PLUG");
        }
    }
}
