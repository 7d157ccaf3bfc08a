/*
 * Customizes the web view of WebViewActivity. When a page finishes or fails, it ends the
 * activity's loading state and rebuilds the options menu. When openExternal is set, each navigated
 * URL is sent to an outside browsing app instead of being loaded in place.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient extension used for customizing behavior of the web view.
 */
final class BrowserWebViewClient extends WebViewClient {
        /**
         * The activity to refer to.
         */
        final WebViewActivity activity;

        BrowserWebViewClient (final WebViewActivity activity) {
                super();
                this.activity = activity;
        }
        /**
         * Both this and the error callback end the loading state and then request a menu rebuild,
         * so a failed load ends the same way as a successful one.
         */
        @Override
        public final void onPageFinished(final WebView view, final String url) {
                WebViewActivity.finishLoading(activity);
                activity.supportInvalidateOptionsMenu();
                super.onPageFinished(view, url);
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode,
                final String description, final String failingUrl) {
                WebViewActivity.finishLoading(activity);
                activity.supportInvalidateOptionsMenu();
                super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true tells the web view the URL was handled, so it stays on the
                // current page; the package name is passed as the browser application id so the
                // browser can reuse one window for this app's links.
                if (!activity.openExternal) {
                        return super.shouldOverrideUrlLoading(view, url);
                } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                        activity.startActivity(intent);
                        return true;
                }
        }
}
