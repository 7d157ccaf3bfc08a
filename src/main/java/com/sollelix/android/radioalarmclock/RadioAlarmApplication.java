package com.sollelix.android.radioalarmclock;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sollelix.android.radioalarmclock.util.ScreenWakeLockManager;
import com.sollelix.android.radioalarmclock.util.SoundManager;

import java.util.Locale;

/**
 * The application: state shared by the screens and the services.
 */
public class RadioAlarmApplication extends Application {

    /** Radio state: 0 stopped, 1 connecting, 2 playing. */
    private static volatile int radioState;

    /** Query string appended to the server requests, built from the device. */
    public static String requestParams = "";

    /** Index of the newest notice on the server, and whether it is new. */
    public static int latestNoticeIdx;
    public static boolean hasNewNotice;

    /** Title now playing; null or empty when nothing plays. */
    public static String cachedTitle;

    /** Last station asked for. */
    public static String lastUrl;
    public static String lastTitle;

    public static BaseActivity currentActivity;

    public static boolean adLoaded;
    public static int adCount;
    public static Locale lastLocale;

    public static SoundManager soundManager;
    public static ScreenWakeLockManager lifecycleTracker;
    public static MainActivity titleListener;

    public static final StreamStats streamInfo = new StreamStats();
    public static final StreamStats protocolStats = streamInfo;

    private static volatile int audioError;

    @Override
    public void onCreate() {
        super.onCreate();
        soundManager = new SoundManager(this);
        lifecycleTracker = new ScreenWakeLockManager(this);
        buildQueryParams();
    }

    public final void buildQueryParams() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep it empty
        }
        Locale locale = Locale.getDefault();
        requestParams = "os=android&osVersion=" + Build.VERSION.SDK_INT
                + "&model=" + Uri.encode(Build.MODEL)
                + "&appVersion=" + Uri.encode(version)
                + "&language=" + locale.getLanguage()
                + "&country=" + locale.getCountry();
    }

    public final boolean isWifiOnlyDevice() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return telephony == null || telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    public static void setRadioState(int state) {
        radioState = state;
    }

    /** Connecting. */
    public static boolean isStateConnecting() {
        return radioState == 1;
    }

    /** Playing. */
    public static boolean isStatePlaying() {
        return radioState == 2;
    }

    public static boolean isPlaying() {
        return isStatePlaying();
    }

    public static boolean isStreamActive() {
        return isStatePlaying();
    }

    public static boolean isConnecting() {
        return isStateConnecting();
    }

    public static boolean isRadioPlaying() {
        return radioState != 0;
    }

    public static boolean isRadioActive() {
        return radioState != 0;
    }

    public static void reportAudioError(int error) {
        audioError = error;
    }

    public static boolean isAudioOutputBlocked() {
        return audioError != 0;
    }

    /** How the current stream was reached: playlist, stream and protocol types. */
    public static final class StreamStats {
        private volatile int playlistType;
        private volatile int streamType;
        private volatile int protocol;

        public void setPlaylistType(int type) {
            playlistType = type;
        }

        public void setStreamType(int type) {
            streamType = type;
        }

        public void setProtocol(int type) {
            protocol = type;
        }

        public int getProtocol() {
            return protocol;
        }
    }
}
