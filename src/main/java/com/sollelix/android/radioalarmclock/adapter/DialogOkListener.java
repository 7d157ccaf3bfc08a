/*
 * Handles a click on the download dialog's button: it plays BaseActivity's click sound, then
 * closes the owner's dialog through ScrapAdapter.closeDownloadDialog.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.BaseActivity;

/* package private */final class DialogOkListener implements DialogInterface.OnClickListener {
  final ScrapAdapter owner;
  
  DialogOkListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onClick(DialogInterface iDialog, int iWhich) {
    BaseActivity.playClickSound();
    ScrapAdapter.closeDownloadDialog(owner);
  }
}
