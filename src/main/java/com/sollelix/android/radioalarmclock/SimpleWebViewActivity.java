package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * Shows one web page (YouTube / Amazon search of a scrap).
 * Extras: title_param (action bar title), url_param (page to load).
 */
public class SimpleWebViewActivity extends SherlockActivity {
    boolean loadingDone = false;
    boolean openInBrowser = false;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title_param"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SimpleWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url_param"));
    }

    final void startLoading() {
        setSupportProgressBarIndeterminateVisibility(true);
    }

    final void finishLoading() {
        setSupportProgressBarIndeterminateVisibility(false);
    }

    final void setLoading(boolean done) {
        loadingDone = done;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
