/*
 * Closes the redirect view's dialog on a click and clears its dialogShowing flag so the view knows
 * the dialog is gone.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

//package-private
final class CancelClickListener implements View.OnClickListener {
	final ScrapRedirectView redirectView;

	CancelClickListener(ScrapRedirectView view) {
		this.redirectView = view;
	}

	@Override
	public final void onClick(View v) {
		redirectView.dialog.dismiss();
		redirectView.dialogShowing = false;
	}
}
