/*
 * Builds a WebView whose context, on API 21 and 22 only, is a new context made from an empty
 * Configuration; every constructor passes its context through wrapContext first.
 */
package com.zenberia.multispace.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that is created with a fresh configuration context on API 21 and 22.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(wrapContext(context));
    }

    public static Context wrapContext(Context context) {
        int api = Build.VERSION.SDK_INT;
        // The range is LOLLIPOP inclusive to M exclusive. For example, API 22 gets the new
        // context, while API 23 gets the caller's context unchanged.
        return api >= Build.VERSION_CODES.LOLLIPOP && api < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(wrapContext(context), attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(wrapContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // Passes privateBrowsing through to the matching WebView constructor.
        super(wrapContext(context), attrs, defStyle, privateBrowsing);
    }
}
