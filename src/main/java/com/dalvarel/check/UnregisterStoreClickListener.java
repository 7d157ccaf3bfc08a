/*
 * Handles the store-app button of the not-subscribed dialog. It launches the store app when
 * installed; otherwise it shows a download toast and opens the store for the server's product id.
 * In both cases this app then closes.
 */
package com.dalvarel.check;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

final class UnregisterStoreClickListener implements DialogInterface.OnClickListener {
	
	final LicenseChecker owner;
	
	UnregisterStoreClickListener(LicenseChecker owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Log.d(owner.tag, "dlgUNREGIST_USER");
		String str = "com.olleh.appfree";
		Intent intent = owner.activity.getPackageManager().getLaunchIntentForPackage(str);
		
		// A null launch intent means the package is not installed or has no launcher entry.
		if (intent == null) {
			Toast.makeText(owner.activity," 올레 앱프리 앱을 다운로드 받아주세요.\n인기게임과 필수앱이 준비되어 있습니다.", Toast.LENGTH_LONG).show();
			owner.openMarket(owner.marketProductId);
		} else {
			owner.activity.startActivity(intent);
		}
		// Runs on both branches, after the other app or the store has been opened.
		dialog.dismiss();
		owner.activity.finish();
		ActivityManager am = (ActivityManager) owner.activity.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(owner.activity.getPackageName());
	}

}
