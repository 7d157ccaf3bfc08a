package com.sollelix.android.radioalarmclock;

/**
 * The runnable that refreshes the content and shows the dialog with the given ID.
 */
final class ErrorDialogRunnable implements Runnable {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	/**
	 * The dialog ID to show, or -1 for the default one.
	 */
	final int resourceId;
	ErrorDialogRunnable (final BaseActivity activity, final int dialogId) {
		super();
		this.activity = activity;
		this.resourceId = dialogId;
	}
	/**
	 * The loading popup is hidden first. A value of -1 selects DIALOG_UNABLE_PLAY. No dialog is
	 * shown once the activity is finishing.
	 */
	@Override
	public final void run() {
		activity.hideLoadingPopup();
		final int dialogId;
                if (resourceId == -1) {
                        dialogId = BaseActivity.DIALOG_UNABLE_PLAY;
                } else {
                        dialogId = resourceId;
                }
                if (!activity.isFinishing()) {
                        activity.showTrackedDialog(dialogId);
                }
	}
}
