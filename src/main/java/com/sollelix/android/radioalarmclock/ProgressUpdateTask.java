/*
 * Runnable that pushes one fixed progress value, captured when it is built, into the settings
 * activity's progress bar, logging it first.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class ProgressUpdateTask implements Runnable {
    final SettingsTabActivity activity;
    final int progress;

    ProgressUpdateTask(SettingsTabActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // When the bar is null, the task does nothing, so a task that runs before the bar exists
        // is harmless.
        if (activity.progressBar != null) {
            DebugLogger.info("SettingsTabActivity", progress);
            activity.progressBar.setProgress(progress);
            activity.progressBar.invalidate();
        }
    }
}
