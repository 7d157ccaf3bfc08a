/*
 * Click handler for a share dialog: posts the edited message followed by a space and the share
 * link through the chosen client of the redirect view, then closes the dialog and clears the
 * view's showing flag.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;
import android.widget.EditText;

//package-private
final class ShareClickListener implements View.OnClickListener {
	final ScrapRedirectView redirectView;
	final EditText messageEdit;
	/**
	 * Index into the redirect view's snsClients list.
	 */
	final int client;
	final String shareLink;

	ShareClickListener(ScrapRedirectView view, EditText messageEdit, int client, String shareLink) {
		this.redirectView = view;
		this.messageEdit = messageEdit;
		this.client = client;
		this.shareLink = shareLink;
	}

	@Override
	public final void onClick(View v) {
		// post the edited text with the app link through the chosen client
		redirectView.snsClients.get(client).postStatus(messageEdit.getText().toString() + " " + shareLink);
		redirectView.dialog.dismiss();
		// Reset after the dismiss so the view's flag matches the closed dialog.
		redirectView.dialogShowing = false;
	}
}
