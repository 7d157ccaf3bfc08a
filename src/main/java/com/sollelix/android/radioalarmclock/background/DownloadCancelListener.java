/*
 * Dialog cancel handler that stops a ThemeDownloadTask: clearing its running flag ends the copy
 * loop, then the task is cancelled and the dialog dismissed.
 */
package com.sollelix.android.radioalarmclock.background;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener
{
	final ThemeDownloadTask owner;

	DownloadCancelListener(ThemeDownloadTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.running = false;
		owner.cancel(true);
		dialog.dismiss();
	}
}
