package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The cancel listener for theme selector activity dialogs.
 */
final class ThemeSelectorCancelListener implements DialogInterface.OnCancelListener{
  /**
   * The activity to refer to.
   */
  final ThemeSelectorActivity activity;

  ThemeSelectorCancelListener (final ThemeSelectorActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Clears the showing flag. removeDialog(1) makes the next showDialog build that dialog again
   * instead of reusing it.
   */
  @Override
  public final void onCancel (final DialogInterface dialog) {
    activity.dialogShowing = false;
    activity.removeDialog(1);
  }
}
