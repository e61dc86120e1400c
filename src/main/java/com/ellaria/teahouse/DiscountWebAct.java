/*
 * Hosts a web page in a WebView. The url, optional post data and optional title come from the
 * intent, and the post data is appended to the url as a jsonData query parameter. Page loads show
 * a progress bar, links open inside the same view, and the back key walks the view's history. Page
 * scripts can call CreateDone through the object named done to end the screen with result code 1.
 */
package com.ellaria.teahouse;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ellaria.teahouse.util.L;
import com.ellaria.teahouse.util.WebViewUtils;

/**
 * @Description: 点击html页面
 */
public class DiscountWebAct extends BaseActivity {
    private ProgressBar layoutTitle_pb_loading;
    private WebView webview;
    private String title = "推广";
    private String postData;
    private String url;
    private String fullUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_discount_web);
        url = getIntent().getStringExtra("url");
        postData = getIntent().getStringExtra("postData");
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }

        // For a url u and post data d the page loaded is u?jsonData=d, with d appended as given;
        // without post data the url is used unchanged.
        if (postData != null) {
            fullUrl = url + "?jsonData=" + postData;
        } else {
            fullUrl = url;
        }
        L.d(fullUrl);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(title);
        addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        webview = (WebView) findViewById(R.id.discount_webView);
        layoutTitle_pb_loading = (ProgressBar) findViewById(R.id.layoutTitle_pb_loading);
        WebViewUtils.webViewSetting(webview, getApplicationContext());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar is shown and updated; at 100 it is hidden.
                if (newProgress != 100) {
                    layoutTitle_pb_loading.setVisibility(View.VISIBLE);
                    layoutTitle_pb_loading.setProgress(newProgress * 100);

                } else {
                    layoutTitle_pb_loading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is also hidden when a page finishes and shown again when the next one
                // starts.
                layoutTitle_pb_loading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                layoutTitle_pb_loading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView instead of an outside browser, and
                // returning true marks it as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // Exposes this activity to page scripts as the done object; on API 17 and later only
        // methods annotated with JavascriptInterface, here CreateDone, can be called.
        webview.addJavascriptInterface(this, "done");
        webview.loadUrl(fullUrl);
    }

    @JavascriptInterface
    public void CreateDone() {
        // Called from page script on the WebView's own thread rather than the main thread; it sets
        // result code 1 and then closes the screen.
        this.setResult(1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when there is none left does it fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();// 返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
