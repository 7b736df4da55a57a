/*
 * STAND-IN for the AppLovin MAX ad SDK, which is not served here: no network; the SDK starts at once and
 * every interstitial loads, shows and is closed at once, as a user closes it.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always loads, with no request; the SDK fetches an ad and may call onAdLoadFailed.
     */
    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Shows the loaded ad: displayed, then closed. An ad shows once. */
    public void showAd(String placement) {
        if (!isReady()) {
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Nothing is shown; the SDK calls onAdHidden once the user closes the ad.
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
