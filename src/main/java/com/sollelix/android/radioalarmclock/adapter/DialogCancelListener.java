/*
 * When the download dialog is cancelled, for example with the back key, the owner's dialog is
 * closed through ScrapAdapter.closeDownloadDialog.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.content.DialogInterface;

/* package private */final class DialogCancelListener implements DialogInterface.OnCancelListener {
  final ScrapAdapter owner;
  
  DialogCancelListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onCancel(DialogInterface iDialog) {
    ScrapAdapter.closeDownloadDialog(owner);
  }
}
