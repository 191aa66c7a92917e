package com.priverex.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The browser's launcher. It shows the URL given in the "system_content_url" extra.
 */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("system_content_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
