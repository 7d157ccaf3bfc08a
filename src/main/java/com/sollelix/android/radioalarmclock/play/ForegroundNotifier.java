/*
 * Background loop that keeps the play service's notification in step with app visibility, checking
 * every 500 ms until the service's released flag is set. While the app is hidden it shows the
 * notification once, and when the app returns it removes it. The service's notificationShown flag
 * stops each of these changes from repeating on every pass.
 */
package com.sollelix.android.radioalarmclock.play;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class ForegroundNotifier implements Runnable {

    final PlayService service;

    ForegroundNotifier(PlayService playservice) {
        this.service = playservice;
    }

    public final void run() {
        while (!this.service.released) {

            if (service.isAppInForeground()) {
                if (this.service.notificationShown) {
                    DebugLogger.info("PlayService", "stopForeground");
                    this.service.removeNotification();
                    this.service.notificationShown = false;
                }
            } else if (!this.service.notificationShown) {
                DebugLogger.info("PlayService", "startForeground");
                Notification notification = PlayService.buildNotification(this.service);

                // From Honeycomb on, the notification is tied to foreground service status; older
                // releases only post it. Both use id 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    this.service.startForeground(1, notification);
                } else {
                    NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1, notification);
                }

                this.service.notificationShown = true;
            }

            SystemClock.sleep(500L);
        }
    }
}
