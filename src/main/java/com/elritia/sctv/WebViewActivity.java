package com.elritia.sctv;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cnzz.mobile.android.sdk.MobileProbe;
import com.elritia.sctv.util.AppRestarter;

/**
 * WebView浏览器页面。
 * <pre>
 * WebView browser page.
 * </pre>
 */
public class WebViewActivity extends Activity {

    WebView webView;
    ProgressBar progressBar;

    private TextView titleView;
    private ImageButton backButton;
    private boolean parseMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page opens only while AppRestarter.launched is set. Otherwise it finishes before
        // any view or WebView is created, which is why onDestroy checks webView for null.
        if (!AppRestarter.launched) {
            finish();
            return;
        }
        setContentView(R.layout.webview);

        titleView = (TextView) findViewById(R.id.webview_title);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // isParse selects how url is used: false loads it directly in the WebView, true hands it
        // to WebPageLoadTask.
        parseMode = getIntent().getBooleanExtra("isParse", false);

        titleView.setText(title);
        backButton = (ImageButton) findViewById(R.id.webview_back);
        backButton.setOnClickListener(new WebViewCloseListener(this));

        progressBar = (ProgressBar) findViewById(R.id.webview_progress);

        webView = (WebView) findViewById(R.id.webview_view);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.getSettings().setJavaScriptEnabled(true);

        if (!parseMode) { // direct mode
            // The timestamp makes every load a distinct URL, so a cached copy is not reused. url
            // is expected to carry no query string of its own, since "?t=" starts the query.
            webView.loadUrl(url + "?t=" + System.currentTimeMillis());
        } else { // parse mode
            new WebPageLoadTask(this).execute(new String[] { url });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate may have finished early without creating the WebView
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
    }

    /**
     * 统计埋点
     */
    @Override
    public void onPause() {
        super.onPause();
        MobileProbe.onPause(this);
    }

    /**
     * 统计埋点
     */
    @Override
    protected void onResume() {
        MobileProbe.onResume(this);
        super.onResume();
    }
}
