/*
 * Handles the dialog's market link button. It plays the click sound, closes the download dialog,
 * then opens a download link in an ACTION_VIEW intent.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.R;

/* package private */final class MarketLinkDialogListener implements DialogInterface.OnClickListener {
  final ScrapAdapter owner;
  
  MarketLinkDialogListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onClick(DialogInterface iDialog, int iWhich) {
    BaseActivity.playClickSound();
    ScrapAdapter.closeDownloadDialog(owner);
    Resources resources = owner.activity.getResources();
    // Compares two integer resources. The link is chosen from
    // R.string.sns_app_download_link_tstore when R.integer.market_type equals R.integer.tstore,
    // and from the other link resource otherwise.
    boolean isTStore = resources.getInteger(R.integer.market_type) 
                     == resources.getInteger(R.integer.tstore);
    Intent intent = new Intent(Intent.ACTION_VIEW);

    if (isTStore) {
      intent.setData(Uri.parse(owner.activity.getString(
          R.string.sns_app_download_link_tstore)));
    } else {
      intent.setData(Uri.parse(owner.activity.getString(
          R.string.sns_app_download_link_google)));
    }
    
    // Runs after closeDownloadDialog, so the dialog is already closed when the viewer starts.
    owner.activity.startActivity(intent);
  }
}
