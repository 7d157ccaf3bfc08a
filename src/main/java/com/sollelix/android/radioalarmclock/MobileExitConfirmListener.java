package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollelix.android.radioalarmclock.play.PlayService;

/**
 * The click listener that clears the state, shows the mobile connection status and, when both
 * values match, stops the play service and exits the application.
 */
final class MobileExitConfirmListener implements DialogInterface.OnClickListener {
        /**
         * The activity to refer to.
         */
        final BaseActivity activity;
        /**
         * The value compared with {@link #expected}.
         */
        final int actual;
        /**
         * The value that makes the application exit when {@link #actual} equals it.
         */
        final int expected;

        MobileExitConfirmListener (final BaseActivity activity, final int actual, final int expected) {
                super();
                this.activity = activity;
                this.actual = actual;
                this.expected = expected;
        }

        /**
         * Behaves exactly like MobileExitClickListener. The mobile dialog is always dismissed, and
         * only matching values stop the play service, finish and kill the process.
         */
        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
                BaseActivity.playClickSound();
                activity.dismissTrackedDialog(R.string.pop_unable_connect_moblie);
                if (actual == expected) {
                        activity.stopService(new Intent(activity.getApplicationContext(), PlayService.class));
                        // moveTaskToBack(true) moves the task back even when this activity is not
                        // its root, so the screen leaves before the process dies.
                        activity.moveTaskToBack (true);
                        activity.finish();
                        android.os.Process.killProcess (android.os.Process.myPid());
                }
        }
}
