/*
 * Displays a URL from the intent extras in a WebView with a toolbar title, covering the page with
 * a HintView while loading or after failure. loadPage starts the load and posts timeoutRunnable
 * TIMEOUT_MS later. onPageFinished cancels it on success, while onReceivedError and
 * onReceivedSslError cancel it and show the error state instead. The hasError and timedOut flags
 * are shared between these callbacks and the runnable, and the HintView retry listener resets both
 * before loading again. Lifecycle methods forward pause, resume and destroy to the WebView and
 * drop any pending timeout.
 */
package com.zenberia.multispace.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.NetworkUtils;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.R;
import com.zenberia.multispace.ui.widget.HintView;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.elrozo.virtual.helper.utils.Reflect;

public class WebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "ARG_URL";
    public static final String EXTRA_TITLE = "ARG_TITLE";
    private static final String TAG = "WebActivity";
    /**
     * After 10000 ms without a finished page, timeoutRunnable shows the network error.
     */
    private static final int TIMEOUT_MS = 10000;

    public static final String AGREEMENT_URL = "https://docs.example/terms";
    public static final String POLICY_URL = "https://docs.example/privacy";

    public String title;
    public String url;
    /**
     * Set by timeoutRunnable so that a late onPageFinished does not hide the error view. The retry
     * listener clears it.
     */
    public boolean timedOut = false;
    /**
     * Set by onReceivedError and cleared by onPageFinished and the retry listener.
     */
    public boolean hasError = false;
    protected WebView webView;
    private HintView hintView;

    /**
     * Marks the load as timed out, stops the WebView and shows the network-error state with a
     * reload action. Any throwable from these view calls is swallowed.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            try {
                webView.stopLoading();
                hintView.setVisibility(View.VISIBLE);
                hintView.setState(HintView.State.NETWORK_ERROR,
                        getString(R.string.network_loading_error),
                        getString(R.string.re_load));
            } catch (Throwable e) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Arguments are read before bindViews and setupToolbar because the toolbar title comes
        // from them.
        readArguments();
        bindViews();
        setupToolbar(true, title);
        configureWebView();
        loadPage();
    }

    private void bindViews() {
        webView = findViewById(R.id.webview);
        hintView = findViewById(R.id.hint);
    }

    private void readArguments() {
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // onBackPressed does not return from onCreate, so the rest of onCreate still runs after
        // it.
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "load url is empty");
            onBackPressed();
        }
        // Replaces a missing title with an empty string so setupToolbar receives a non-null title.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // Analytics events fire only on an exact string match with one of the two constants.
        if (TextUtils.equals(url, POLICY_URL)) {
            StatisticsManager.getInstance().sendNormal("WEB_BROWSER",
                    "web_privacy_policy_show", false);
        }else if (TextUtils.equals(url, AGREEMENT_URL)) {
            StatisticsManager.getInstance().sendNormal("WEB_BROWSER",
                    "web_term_of_server_show", false);
        }
    }

    private void loadPage() {
        hintView.setErrorListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setState(HintView.State.LOADING);
                hasError = false;
                timedOut = false;
                // Online, a retry reloads the page and arms the full 10 s timeout. Offline,
                // nothing loads and the timeout fires after 500 ms. Example: tapping reload with
                // no network shows the loading state for about half a second, then the runnable
                // sets timedOut and shows the error again.
                if (NetworkUtils.isNetworkAvailable()) {
                    webView.loadUrl(url);
                    ThreadUtils.postDelayed(timeoutRunnable, TIMEOUT_MS);
                } else {
                    ThreadUtils.postDelayed(timeoutRunnable, 500);
                }
            }
        });
        // The first load does not check the network; a failure is caught by the WebView callbacks
        // or by the timeout.
        hintView.setState(HintView.State.LOADING);
        webView.loadUrl(url);
        ThreadUtils.postDelayed(timeoutRunnable, TIMEOUT_MS);
    }

    private void configureWebView() {

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setSupportZoom(true);
        // Renders text at 200% of the default size.
        webView.getSettings().setTextZoom(200);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below API 19 the database path is set to the app's databases directory under
            // /data/data.
            String dir = "/data/data/" + webView.getContext().getPackageName() + "/databases/";
            webView.getSettings().setDatabasePath(dir);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.requestFocus(View.FOCUS_DOWN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the three named JavaScript interfaces from the WebView on API 11 and above.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only a clean finish cancels the timeout and hides the hint. Example: a failed
                // load sets hasError and shows the error, then onPageFinished leaves the hint
                // visible and just clears hasError, so the next successful finish can hide it.
                if (!hasError && !timedOut) {
                    ThreadUtils.removeCallbacks(timeoutRunnable);
                    hintView.setVisibility(View.GONE);
                }
                hasError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasError = true;
                // The timeout is cancelled because the error view is shown here directly.
                ThreadUtils.removeCallbacks(timeoutRunnable);
                // stopLoading and clearView are invoked by name through Reflect, each in its own
                // try, so a failure of the first does not skip the second.
                try {
                    Reflect.on(view).call("stopLoading");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Reflect.on(view).call("clearView");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hintView.setVisibility(View.VISIBLE);
                hintView.setState(HintView.State.NETWORK_ERROR,
                        getString(R.string.network_loading_error),
                        getString(R.string.re_load));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                ThreadUtils.removeCallbacks(timeoutRunnable);
                hintView.setVisibility(View.VISIBLE);
                // Shows the SslError's text as the message, with a blank label for the action.
                hintView.setState(HintView.State.NETWORK_ERROR, error.toString(), "   ");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout before destroying the WebView keeps timeoutRunnable from
        // running against a destroyed view.
        ThreadUtils.removeCallbacks(timeoutRunnable);
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public static Intent newIntent(String url, String title) {
        // Builds the launch intent from the application context with the two extras that
        // readArguments expects.
        Intent intent = new Intent(AppContext.get(), WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    protected void setupToolbar(boolean hasNavi, CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // With navigation enabled, the toolbar icon acts like Back. Otherwise the icon is cleared.
        if (hasNavi) {
            toolbar.setNavigationIcon(R.drawable.icon_nav_b);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

}
