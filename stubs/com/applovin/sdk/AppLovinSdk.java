/*
 * STAND-IN for the AppLovin MAX ad SDK, which is not served here: no network; the SDK starts at once and
 * every interstitial loads, shows and closes.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {

    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** MAX is the only mediation the stand-in has. */
    public void setMediationProvider(String provider) {
    }

    /** Reports the SDK started, on the main thread as the SDK does. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // No SDK key is read and no configuration is fetched here; the SDK does both before
        // calling back.
        getInstance(context);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }
}
