package com.sollelix.android.radioalarmclock.util;

import android.content.Context;

import com.sollelix.android.banner.BannerItem;

/**
 * Sends logs to server.
 *
 *
 */
public final class ServerLogger {

    /**
     * Sends favorite log to server.
     *
     * @param favoriteIdx
     *            favorite index
     */
    public static void sendFavoriteLog(int favoriteIdx) {
        new Thread(new FavoriteLogTask(favoriteIdx)).start();
    }

    /**
     * Sends channel log to server.
     *
     * @param idx
     *            index sent with the log
     * @param url
     *            channel url
     * @param eventCode
     *            event code sent with the log
     */
    public static void sendChannelLog(int idx, String url, int eventCode,
            Context context) {
        new Thread(new ChannelLogTask(context, url, idx, eventCode)).start();
    }

    /**
     * Sends banner log to server.
     *
     * @param bannerItem
     *            banner item used from server.
     */
    public static void sendBannerLog(BannerItem bannerItem) {
        new Thread(new BannerLogTask(bannerItem)).start();
    }
}
