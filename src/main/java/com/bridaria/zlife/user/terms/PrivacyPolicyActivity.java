/*
 * Shows the privacy policy page in a WebView built in code and placed in the layout's container,
 * and tears that WebView down in onDestroy.
 */
package com.bridaria.zlife.user.terms;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bridaria.zlife.user.R;

public class PrivacyPolicyActivity extends Activity {
    private static final String TAG = PrivacyPolicyActivity.class.getSimpleName();
    private WebView webView;
    private FrameLayout webContainer;
    private final String language = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsh_activity_privacy_policy);
        initWebView();
    }

    private void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // Built with the application context, so the WebView holds no reference to this activity.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webContainer.addView(webView);
        webView.loadUrl("http://app-server.example:8082/upload/yindex.html");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container before destroy releases it.
        webContainer.removeAllViews();
        webView.destroy();
    }
}
