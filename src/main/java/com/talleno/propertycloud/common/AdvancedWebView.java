package com.talleno.propertycloud.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The web page view of MyWebviewActivity: a WebView whose listener hears page starts, finishes
 * and errors, which sends extra HTTP headers with every page it loads, and whose geolocation,
 * mixed content and cookie rules are switched by name.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private final Map<String, String> httpHeaders = new HashMap<>();
    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the listener is kept; the activity argument is not stored.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    /** The page's own client still gets every call; the listener hears start, finish and error. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        // The wrapper overrides only these four callbacks; other methods of client are not called.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // In each callback the listener hears the event before the page's client does.
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                // client must not be null, since every callback calls it.
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                client.onPageFinished(view, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) {
                    listener.onPageError(errorCode, description, failingUrl);
                }
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        // Switches between always and never; the compatibility mode is not used here.
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is shared by the whole process, so this setting reaches every WebView in
        // the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        // Unlike the setting above, this one is kept for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /** Sent with every page loaded from now on. */
    public void addHttpHeader(String name, String value) {
        // Adding a name again replaces its value; only the one-argument loadUrl sends these
        // headers.
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs run script in the current page instead of loading one, so they go
        // without headers.
        if (httpHeaders.isEmpty() || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }

    /** This view opens no file chooser, so no result is waiting for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** Takes the view out of its window and frees it; call from the activity's onDestroy. */
    public void onDestroy() {
        // Detached from its parent before destroy(); the view cannot be used afterwards.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
