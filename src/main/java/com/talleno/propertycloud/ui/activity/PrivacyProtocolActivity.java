/*
 * Shows one of two web documents in a WebView created in code and placed inside a FrameLayout. The
 * page and bar title are picked from the `protocol_type` intent extra. `onDestroy` detaches and
 * destroys that WebView.
 */
package com.talleno.propertycloud.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.CommunityActivity;

public class PrivacyProtocolActivity extends CommunityActivity {

  private WebView mWebView;
  private FrameLayout mFrameLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setActionBarType(ActionBarType.DEFAULT);

    mFrameLayout = findViewById(R.id.fl_privacy_protocol);

    // The WebView is built with the application context rather than the activity, and it is added
    // to `fl_privacy_protocol` only after its URL is set.
    mWebView = new WebView(getApplicationContext());
    WebSettings webSettings = mWebView.getSettings();

    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    //WebView加载web资源
    int protocolType = getIntent().getIntExtra("protocol_type", 0);
    // Only 1 selects the first page; a missing extra reads as 0 and, like any other value, selects
    // the second.
    if (protocolType == 1) {
      setBarTitle("隐私政策");
      mWebView.loadUrl("https://static.community-docs.example/app/agreement.html");
    } else {
      setBarTitle("用户协议");
      mWebView.loadUrl("https://static.community-docs.example/app/appUserProtocol.html");
    }

    mFrameLayout.addView(mWebView);
  }

  @Override
  protected void onDestroy() {
    if (mWebView != null) {
      // The WebView is removed from its parent before `destroy`, so the layout no longer holds the
      // destroyed view.
      mFrameLayout.removeView(mWebView);
      mWebView.removeAllViews();
      mWebView.destroy();
      mWebView = null;
    }
    super.onDestroy();
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_privacy_protocol;
  }
}
