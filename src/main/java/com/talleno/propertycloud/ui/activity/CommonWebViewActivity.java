package com.talleno.propertycloud.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talleno.propertycloud.App;

import java.io.File;

/**
 * Shows a web page or a file given by the extra "url" in a WebView; with "isOpenFile" (set by
 * NetworkManager.openFile) the url may also be a plain path on the device.
 */
public class CommonWebViewActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInjectGraph().inject(this);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String url = getIntent().getStringExtra("url");
        // Turned into a file url only with the flag and a path starting with "/"; every other url
        // loads as given.
        if (url != null && getIntent().getBooleanExtra("isOpenFile", false) && url.startsWith("/")) {
            // File access is turned on only in this case.
            mWebView.getSettings().setAllowFileAccess(true);
            url = Uri.fromFile(new File(url)).toString();
        }
        // Without a url the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only when no page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
