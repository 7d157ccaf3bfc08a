package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The click listener that clears the state, shows the Wi-Fi status and, when both values
 * match, opens the settings tab.
 */
final class WifiSettingsClickListener implements DialogInterface.OnClickListener {
  /**
   * The activity to refer to.
   */
  final BaseActivity activity;
  /**
   * The value compared with {@link #expected}.
   */
  final int actual;
  /**
   * The value that opens the settings tab when {@link #actual} equals it.
   */
  final int expected;
  /**
   * The Android context used to build the settings intent.
   */
  final Context context;
  WifiSettingsClickListener (final BaseActivity activity, final int actual, final int expected,
      final Context context) {
    super();
    this.activity = activity;
    this.actual = actual;
    this.expected = expected;
    this.context = context;
  }
  /**
   * The Wi-Fi dialog is dismissed in every case. Only a matching value opens SettingsTabActivity
   * on tab_type 2.
   */
  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    BaseActivity.playClickSound();
    activity.dismissTrackedDialog(R.string.pop_unable_connect_wifi);
    if (actual == expected) {
      // CLEAR_TOP with SINGLE_TOP reuses a running settings activity and closes the activities
      // above it instead of stacking a new copy.
      activity.startActivity(new Intent(context, SettingsTabActivity.class)
          .putExtra("tab_type", 2)
          .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
  }
}
