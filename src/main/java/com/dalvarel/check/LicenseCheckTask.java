package com.dalvarel.check;

import android.os.AsyncTask;

/** 라이센스 체크를 백그라운드에서 실행하고, 끝나면 남은 안내 팝업을 띄운다 */
final class LicenseCheckTask extends AsyncTask<Void, Void, Void> {
	
	final LicenseChecker owner;
	
	LicenseCheckTask(LicenseChecker owner) {
		this.owner = owner;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Runs off the main thread; the dialog below waits until this returns.
		owner.checkLicense();
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		owner.messenger.showDialogType();
	}
}
