package com.sollelix.android.radioalarmclock.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.NetworkUtils;

// Referenced classes of package com.sollelix.android.radioalarmclock.play:
//            PlayService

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
        String s = intent.getAction();
        if("android.net.wifi.WIFI_STATE_CHANGED".equals(s))
        {
            int j = intent.getIntExtra("wifi_state", 0);
            if(j == 0)
            {
                service.wifiConnected = false;
                // true when no other network type is available
                boolean flag3 = !(NetworkUtils.isMobileConnected(context)
                        || NetworkUtils.isWimaxConnected(context)
                        || NetworkUtils.isBluetoothConnected(context));
                if(RadioAlarmApplication.isPlaying() && !service.preferences.getBoolean("use_wifi_only", true) && flag3)
                    PlayService.reconnectLater(service);
            } else
            if(j == 1)
            {
                service.wifiConnected = false;
                if((RadioAlarmApplication.isPlaying() || RadioAlarmApplication.isConnecting()) && service.preferences.getBoolean("use_wifi_only", true))
                {
                    DebugLogger.info("PlayService", "WIFI_STATE_DISABLED");
                    service.stopAndRelease();
                    service.removeNotification();
                    PlayService.showError(service, "", R.string.pop_unable_connect_wifi);
                }
            }
        } else
        if("android.net.wifi.STATE_CHANGE".equals(s))
        {
            if(((NetworkInfo)intent.getParcelableExtra("networkInfo")).isConnected())
            {
                service.wifiConnected = true;
                if(!RadioAlarmApplication.isPlaying() && (service.reconnecting || service.reconnectingMobile))
                    PlayService.reconnectByWifi(service);
            } else
            if((RadioAlarmApplication.isPlaying() || RadioAlarmApplication.isConnecting()) && service.preferences.getBoolean("use_wifi_only", true))
            {
                DebugLogger.info("PlayService", "WIFI_STATE_NOT_CONNECTED");
                service.stopAndRelease();
                service.removeNotification();
                PlayService.showError(service, "", R.string.pop_unable_connect_wifi);
            }
        } else
        if("android.net.wifi.RSSI_CHANGED".equals(s))
        {
            intent.getIntExtra("newRssi", 0);
            PlayService.noOp();
        } else
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(s))
            PlayService.onConnectivityChanged(service, context);
        else
        if("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(s))
        {
            int i = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
            PlayService.onBluetoothStateChanged(service, i);
        } else
        if("android.media.AUDIO_BECOMING_NOISY".equals(s))
        {
            DebugLogger.warn("PlayService", "ACTION_HEADSET_UNPLUG");
            service.stopAndRelease();
            service.removeNotification();
            PlayService.notifyStalled(service);
        } else
        if("android.intent.action.HEADSET_PLUG".equals(s))
        {
            int k = intent.getIntExtra("state", 0);
            PlayService.notifyStalled(service);
            if(k == 1)
                DebugLogger.warn("PlayService", "ACTION_HEADSET_PLUG");
        }
    }
}
