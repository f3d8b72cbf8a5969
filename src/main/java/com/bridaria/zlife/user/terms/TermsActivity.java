/*
 * Shows the terms page in a WebView that is created in code, added to the layout's container and
 * destroyed with the activity.
 */
package com.bridaria.zlife.user.terms;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bridaria.zlife.user.R;

public class TermsActivity extends Activity {
    private static final String TAG = TermsActivity.class.getSimpleName();
    private WebView webView;
    private FrameLayout webContainer;
    private final String language = "zh-CN";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdsh_activity_terms);
        initWebView();
    }

    private void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.web_view_container);
        // The application context keeps the WebView from holding this activity.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // Without a WebViewClient, following a link would leave this WebView for another app.
        webView.setWebViewClient(new WebViewClient());
        webContainer.addView(webView);
        webView.loadUrl("http://app-server.example:8082/upload/findex.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach first, then destroy, so a destroyed WebView is never left in the hierarchy.
        webContainer.removeAllViews();
        webView.destroy();
    }
}
