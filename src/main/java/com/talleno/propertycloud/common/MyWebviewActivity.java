/*
 * Shows a web address or an HTML string from the intent's WebviewEntity in an AdvancedWebView and
 * exchanges data with the page's scripts. onCreate injects the config and session, binds views,
 * installs the WebView clients and the jsObject bridge, then reads the extras and loads the
 * entity, recording its host. On the first finished load of the entry page it calls the page's
 * init or initDetail with the token, user number and API host. Page scripts call back to read the
 * token, close the activity, or pick and upload images, whose URLs come back through getImgUrl.
 */
package com.talleno.propertycloud.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.lib.helper.Utils;
import com.talleno.propertycloud.common.tools.OEHelper;
import com.talleno.propertycloud.common.tools.ProgressDlgHelper;
import com.talleno.propertycloud.common.widgets.TackPicDialog;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.models.bean.WebviewEntity;
import com.talleno.propertycloud.network.http.UploadImageToQnUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebviewActivity extends FragmentActivity implements AdvancedWebView.Listener {
    @Bind(R.id.iv_empty_icon)
    ImageView mIvEmptyIcon;
    @Bind(R.id.tv_empty_hint)
    TextView mTvEmptyHint;
    @Bind(R.id.wv_pager)
    AdvancedWebView mWebView;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.web_container)
    FrameLayout mWebContainer;
    @Bind(R.id.iv_close_logistic)
    TextView iv_close;

    /**
     * Read from the DATA extra. loadEntity and onPageFinished both dereference it, so the activity
     * must be started with that extra.
     */
    private WebviewEntity entity;
    private JsBridge jsBridge;
    /**
     * Ensures the page's init is called once, on the first completed entry-page load. A reload
     * from the error overlay finishes with firstLoad false and does not call init again.
     */
    private boolean firstLoad = true;
    /**
     * From the msuggesid extra. When it is set along with an rcType, onPageFinished calls
     * initDetail instead of init.
     */
    private String suggesId;
    /**
     * Host of the URL first loaded, or null when the entity held an HTML string. isEntryPage
     * compares every later URL against it.
     */
    private String entryHost;
    /**
     * Written on the UI thread in onPageStarted and read by getCurrentToken on the WebView's
     * JavaScript thread; volatile makes the latest URL visible there.
     */
    private volatile String currentPageUrl;
    @Inject
    ConfigManager serverConfig;
    @Inject
    UserSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic);
        // Injection must come before any page finishes loading, because the WebView callbacks read
        // session and serverConfig.
        App.getInjectGraph().inject(this);
        ButterKnife.bind(this);
        // The clients and the bridge are installed before loadEntity starts the first load, so its
        // page events and script calls are handled.
        setupWebView();
        // Raises the error overlay above the WebView so that, once shown, it covers the page.
        mRlError.bringToFront();
        readIntentExtras();
        loadEntity(entity);
    }

    /**
     * 加载传递过来的实体
     */
    private void loadEntity(WebviewEntity entity) {
        String url;

        url = entity.url;
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        if (url.startsWith("http:") || url.startsWith("https:")) {
            entryHost = Uri.parse(url).getHost();
            mWebView.loadUrl(url);
        } else {
            entryHost = null;
            // Markup loaded this way reports a data: URL, which is what isEntryPage accepts when
            // entryHost is null.
            mWebView.loadData(url, "text/html; charset=utf-8", "UTF-8");
        }
    }

    private void readIntentExtras() {
        entity = (WebviewEntity) getIntent().getParcelableExtra("DATA");
        suggesId=getIntent().getStringExtra("msuggesid");
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // The activity's Listener methods are empty; page events are handled by the WebViewClient
        // set below.
        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        //允许https页面加载http内容
        mWebView.setMixedContentAllowed(true);
        //设置支持cookie访问
        mWebView.setCookiesEnabled(true);
        //允许第三方cookie访问
        mWebView.setThirdPartyCookiesEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Three cases: with no rcType the page gets init(token, userNum, host/); with
                // rcType and no suggesId, init(token, rcType, userNum, host/); with both,
                // initDetail(suggesId, rcType, host/, token). The argument order differs between
                // the two functions.
                if (firstLoad && isEntryPage(url)) {
                    if (TextUtils.isEmpty(entity.rcType)) {
                        // The API host is passed with a trailing slash, so a host H reaches the
                        // page as H/.
                        jsBridge.initJs(session.getToken(), session.getUserNum(),serverConfig.getHostAppAPI()+"/");
                    } else {
                        if(TextUtils.isEmpty(suggesId)) {
                            jsBridge.initJs(session.getToken(), entity.rcType, session.getUserNum(),serverConfig.getHostAppAPI()+"/");
                        }else{
                            mWebView.loadUrl("javascript:initDetail('" + escapeJs(suggesId) + "','"+escapeJs(entity.rcType)+"','" + escapeJs(serverConfig.getHostAppAPI()+"/") + "','"+escapeJs(session.getToken())+"')");
                        }
                    }
                    firstLoad = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded when a load starts, so getCurrentToken judges the page being loaded
                // rather than the one that last finished.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断是否是拨号请求
                if (url.startsWith("tel:")) {
                    // tel: links open the dialer with the number filled in and are not loaded in
                    // the WebView.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Every other link is loaded in this same WebView; returning true stops the
                    // WebView from also handling the original navigation.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                if (mRlError != null) {
                    // Any reported load error shows the retry overlay and the close button;
                    // tapping the overlay hides it again and reloads.
                    mRlError.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        mWebView.addHttpHeader("X-Requested-With", "");

        jsBridge = new JsBridge();
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the bridge as jsObject. Only methods marked @JavascriptInterface are
        // callable from scripts, so the initJs methods serve Java callers only.
        mWebView.addJavascriptInterface(jsBridge, "jsObject");

    }

    /**
     * The overlay click hides the overlay and reloads the current page; the close button ends the
     * activity.
     */
    @OnClick({R.id.rl_error, R.id.iv_close_logistic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_error:
                mRlError.setVisibility(View.GONE);
                mWebView.reload();
                break;
            case R.id.iv_close_logistic:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not navigate or finish here. It calls the page's linkUrl function, and the
        // page script can end the activity through jsObject.goBack.
        mWebView.loadUrl("javascript:linkUrl()");
    }

    /**
     * The AdvancedWebView.Listener callbacks are left empty; page events are handled in the
     * WebViewClient installed in setupWebView.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Object exposed to page scripts as jsObject; it shares the activity's WebView, session and
     * currentPageUrl.
     */
    public class JsBridge {
        //高版本sdk需要在要暴露的方法上面加上下面的注解
        @JavascriptInterface
        public void goBack() {
            // Bridge methods run on the WebView's JavaScript thread, so finish is posted to the UI
            // thread through the WebView.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        public void initJs(final String token, final String title, final String userNum, final String image_host) {
            // Each argument is escaped before it is placed in a single-quoted literal; a token a'b
            // reaches the page as 'a\'b'. A null argument becomes the text null inside quotes.
            String scripts = "javascript:init('" + escapeJs(token) + "','" + escapeJs(title) + "','" + escapeJs(userNum) + "','" + escapeJs(image_host) + "')";
            mWebView.loadUrl(scripts);
        }

        public void initJs(final String token, final String userNum, final String image_host) {
            String scripts = "javascript:init('" + escapeJs(token) + "','" + escapeJs(userNum) + "','" + escapeJs(image_host) + "')";
            mWebView.loadUrl(scripts);
        }


        @JavascriptInterface
        public String getCurrentToken() {
            String token;
            // Pages other than the entry page get null, so a page reached by later navigation
            // never receives the token. Null is also returned before any page has started loading.
            if (!isEntryPage(currentPageUrl)) {
                return null;
            }
            if (session.isLoggedIn()){
                token = session.getToken();
            }else{
                // When the session is logged out, the token is null, and on the UI thread the
                // activity shows a message, clears the user info and opens the login page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logoutAndLogin();
                    }
                });
                token = null;
            }

            return token;
        }

        @JavascriptInterface
        public void uploadImages(final String count) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // count is the number of images the page already holds, sent as text.
                    // Integer.parseInt throws NumberFormatException for anything other than a
                    // decimal integer, and the call runs on the UI thread.
                    pickImages(Integer.parseInt(count));
                }
            });
        }
    }

    private boolean isEntryPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        if (entryHost == null) {
            return "data".equalsIgnoreCase(uri.getScheme());
        }
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && entryHost.equalsIgnoreCase(uri.getHost());
    }

    private void logoutAndLogin() {
        Utils.showMsg(MyWebviewActivity.this, getString(R.string.error_user_auth_unavailable));
        // Clears the stored user info before opening login, so the login page starts without the
        // old user data.
        ProviderModule.getDataManager(this).clearUserInfo();
        OEHelper.enterLoginPage(MyWebviewActivity.this);
    }

    private void pickImages(int currentSelectCount) {
        // The page may hold at most six images. With 2 already held the dialog allows 4 more; with
        // 6 or more only a toast is shown.
        if (currentSelectCount >= 6) {
            Toast.makeText(MyWebviewActivity.this, R.string.auth_msg_upload_length, Toast.LENGTH_SHORT).show();
        } else {
            TackPicDialog.newInstance(false).setCount(6 - currentSelectCount).setPicCallback(new TackPicDialog.PicCallback() {
                @Override
                public void onFinish(ArrayList<String> selectedImages) {
                    // The chosen paths become Files. A null or empty selection returns before the
                    // progress dialog opens or any upload starts.
                    ArrayList<File> sigleFilePaths = new ArrayList<>();
                    if (selectedImages != null) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            sigleFilePaths.add(new File(selectedImages.get(i)));
                        }
                    }
                    if (sigleFilePaths == null) {
                        return;
                    }

                    if (sigleFilePaths.size() == 0) {
                        return;
                    }
                    // The progress dialog is closed in both the success and the failure callback.
                    ProgressDlgHelper.openDialog(MyWebviewActivity.this);
                    UploadImageToQnUtils uploader = new UploadImageToQnUtils(MyWebviewActivity.this);
                    uploader.uploadImage("common", sigleFilePaths, session.getToken(), "0");
                    uploader.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                        @Override
                        public void onSuccessedcallBack(List<String> imageUrls, String data) {
                            // Each uploaded URL is wrapped as an object with an imageUrl key. Two
                            // uploads give [{"imageUrl":"u1"},{"imageUrl":"u2"}], which is escaped
                            // and passed to getImgUrl as one string.
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < imageUrls.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("imageUrl", imageUrls.get(i).toString());
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            mWebView.loadUrl("javascript:getImgUrl('" + escapeJs(jsonArray.toString()) + "')");
                            ProgressDlgHelper.closeDialog();
                        }

                        @Override
                        public void onFailedcallBack() {
                            Toast.makeText(MyWebviewActivity.this, R.string.auth_msg_upload_file_failed, Toast.LENGTH_SHORT).show();
                            ProgressDlgHelper.closeDialog();
                        }
                    });
                }
            }).show(getSupportFragmentManager(), "selectPic");
        }
    }

    // 转义后再拼接到JS单引号字符串中
    private static String escapeJs(String value) {
        // Null is returned unchanged, and concatenation then turns it into the text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the ones added for quotes and line breaks are not
        // doubled again. For example, it's\ becomes it\'s\\.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

}
