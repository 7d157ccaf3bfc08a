package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.view.MenuItem;

import java.util.Locale;

/**
 * Web pages of the settings list: the notice and the recommended apps (whose links open outside).
 */
public class WebViewActivity extends BaseActivity {
	boolean openExternal;
	private View progressView;

	/**
	 * Static helper that takes the activity and hides its progress view.
	 */
	static void finishLoading(WebViewActivity activity) {
		activity.progressView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		progressView = findViewById(R.id.webview_progress);

		String url;
		// Only the recommend key opens links outside; any other key, or none, shows the notice.
		if ("prefs_recommend_app".equals(getIntent().getStringExtra("key"))) {
			setTitle(R.string.setting_recommend);
			openExternal = true;
			url = getString(R.string.url_recommend_apps);
		} else {
			setTitle(R.string.setting_notice);
			// The notice URL is a format string filled with the default locale, e.g. "en_US".
			url = String.format(getString(R.string.url_notice), Locale.getDefault().toString());
		}

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			playClickSound();
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
