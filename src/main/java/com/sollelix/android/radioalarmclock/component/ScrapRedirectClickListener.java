/*
 * Dispatches clicks on a ScrapRedirectView's buttons by the numeric code in each tag. Three codes
 * start a login on the view's first, second or third sns client, two open an in-app web page, and
 * one hands the click to the view's own listener. Every code except share also logs a FlurryAgent
 * event.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.SimpleWebViewActivity;

//package-private
final class ScrapRedirectClickListener implements View.OnClickListener {
	final ScrapRedirectView redirectView;

	 ScrapRedirectClickListener(ScrapRedirectView view) {
		redirectView = view;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
		// each button carries its action code in its tag
		int viewId = Integer.parseInt(v.getTag().toString());
		Resources res = redirectView.context.getResources();

		switch (viewId) {
		case 101: // Facebook
			redirectView.snsClients.get(0).login();
			com.flurry.android.FlurryAgent.logEvent("Facebook");
			break;

		case 102: // Twitter
			redirectView.snsClients.get(1).login();
			com.flurry.android.FlurryAgent.logEvent("Twitter");
			break;

		case 103: // Weibo
			redirectView.snsClients.get(2).login();
			com.flurry.android.FlurryAgent.logEvent("Weibo");
			break;

		case 100: // Youtube
		case 104: // Amazon
			intent = new Intent(redirectView.context, 
					SimpleWebViewActivity.class);
			// This flag lets the activity start from a context that may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			String url = redirectView.context.getResources().getString(R.string.url_youtube);
			String title = res.getString(R.string.webview_youtube_title);
			if (viewId == 104) {
				url = res.getString(R.string.url_amazon);
				title = res.getString(R.string.webview_amazon_title);
				com.flurry.android.FlurryAgent.logEvent("Amazon");
			} else {
				com.flurry.android.FlurryAgent.logEvent("Youtube");
			}

			// The view's shareLink is appended directly to the base URL, with no separator or
			// encoding.
			String searchKeyword = redirectView.shareLink;

			intent.putExtra("title_param", title);
			intent.putExtra("url_param", 
					url + searchKeyword);

			redirectView.context.startActivity(intent);
			break;

		case 105: // share
			redirectView.clickListener.onClick(redirectView);
			break;
		}
	}
}
