package com.zenberia.framework.utils;

import android.content.Context;

/**
 * Holds the application Context for the whole process. The application attaches itself in
 * attachBaseContext; code that runs before that gets null.
 */
public final class AppContext {

    private static Context sContext;

    private AppContext() {
    }

    public static void attach(Context context) {
        // Keep the application context, never an Activity that could leak.
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
