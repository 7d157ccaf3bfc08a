/*
 * Routes WebView page events to SimpleWebViewActivity's loading state and can send clicked links
 * to an external browser instead. A page start calls setLoading(false) and startLoading only while
 * loadingDone is false. A finish or an error calls finishLoading and then setLoading(true).
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SimpleWebViewClient extends WebViewClient {
    final SimpleWebViewActivity activity;

    SimpleWebViewClient(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.finishLoading();
        activity.setLoading(true);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!activity.loadingDone) {
            activity.setLoading(false);
            activity.startLoading();
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.finishLoading();
        activity.setLoading(true);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean flag;
        // With openInBrowser off, the default handling applies and the WebView loads the link
        // itself.
        if (!activity.openInBrowser) {
            flag = super.shouldOverrideUrlLoading(view, url);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addCategory("android.intent.category.BROWSABLE");
            // This extra passes the app's package name to the browser as its application id.
            intent.putExtra("com.android.browser.application_id", activity.getPackageName());
            activity.startActivity(intent);
            activity.setLoading(true);
            // Returning true keeps the WebView from loading the URL, since the external browser
            // handles it.
            flag = true;
        }
        return flag;
    }
}
