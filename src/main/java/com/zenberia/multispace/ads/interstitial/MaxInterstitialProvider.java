/*
 * Loads and shows AppLovin MAX interstitial ads for the insert ad type, and keeps at most one
 * loaded ad in a CachedAd. load creates a MaxInterstitialAd tied to an Activity and sets loading.
 * InsertAdListener receives the SDK callbacks and posts LoadSuccessTask or LoadFailTask to the UI
 * thread. Those tasks clear loading, then store or destroy the ad, then notify the caller's
 * callback. show uses up the cached ad and records the show time, and onAdHidden later reports the
 * close with the stored scene.
 */
package com.zenberia.multispace.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.ui.activity.FreeTrialActivity;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.concurrent.TimeUnit;

public class MaxInterstitialProvider extends AdProvider {
    private static final String TAG = "AdMgr";

    /**
     * Set when a load request starts and cleared only by the success or failure task on the UI
     * thread. While it is true, every further load call reports failure.
     */
    boolean loading = false;


    /**
     * Non-null only between a successful load and the next show, because showAd clears it.
     */
    CachedAd cachedAd;
    String showScene;

    public MaxInterstitialProvider(AdConstants.AdType adType, String adUnitId, String name) {
        // The channel id is always the TERTIARY_INSERT slot, whatever the unit id is.
        super(adType, adUnitId, name, AdConstants.AdSlotId.TERTIARY_INSERT);
    }


    @Override
    public boolean show(Context context, String showScene) {
        // Only the insert type can be shown. The show time is recorded only when a valid cached ad
        // was actually displayed.
        if (this.adType != AdConstants.AdType.INSERT) {
            return false;
        }
        if (showAd(showScene)) {
            recordShowTime();
            return true;
        }
        return false;
    }

    @Override
    public void load(Context context, AdMgr.AdShowCallback callback) {

        // A wrong ad type, a load already in progress or a null context each report failure to the
        // callback without starting a request.
        if (this.adType != AdConstants.AdType.INSERT || loading || context == null) {
            AdMgr.notifyFailed(callback);
            Logger.debug(TAG, this.name + " max 正在加载中，无需重复加载，返回");
            return;
        }

        // A cached ad that is still valid counts as success at once, and no new request is made.
        if (null != cachedAd && cachedAd.isValid()) {
            Logger.debug(TAG, this.name + " max 已经加载完毕，无需重复加载，返回");
            AdMgr.notifySuccess(callback);
            return;
        }

        if (isReady()) {
            return;
        }

        // The MAX interstitial is built from an Activity. A finishing Activity or any other kind
        // of Context reports failure.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                AdMgr.notifyFailed(callback);
                return;
            }
            // Set before loadAd so that a second load call during the request is refused.
            loading = true;
            Logger.debug(TAG, buildKey("max_insert_loading"), adUnitId);
            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            // The listener holds this provider, the new ad and the callback, so the UI-thread
            // tasks can store the right ad and answer the right caller.
            InsertAdListener listener = new InsertAdListener(this, interstitialAd, callback);
            interstitialAd.setListener(listener);
            interstitialAd.loadAd();
        } else {
            AdMgr.notifyFailed(callback);
        }
    }


    @Override
    public void release() {

    }

    /**
     * Returns false with no side effects when no valid ad is cached. Otherwise the ad object
     * outlives the dropped reference until onAdHidden destroys it.
     */
    public boolean showAd(String showScene) {
        if (this.isReady()) {
            cachedAd.getAd().showAd(showScene);
            // onAdHidden reports the close under this scene.
            this.showScene = showScene;
            cachedAd = null;
            StatisticsManager.getInstance().send("ad_result", buildKey("max_insert_show"), adUnitId, false);
            Logger.debug(TAG, buildKey("max_insert_show"));
            return true;
        }
        return false;
    }

    /**
     * Uses CachedAd.isValid, so an expired ad, or one the SDK no longer reports as ready, counts
     * as not ready.
     */
    @Override
    public boolean isReady() {
        return (null != cachedAd && cachedAd.isValid());
    }


    /**
     * Static nested listener that holds its provider explicitly. Load results are posted to the UI
     * thread through ThreadUtils before provider state is changed.
     */
    static class InsertAdListener implements MaxAdListener {
        final MaxInterstitialProvider provider;
        final MaxInterstitialAd ad;
        final AdMgr.AdShowCallback callback;

        InsertAdListener(MaxInterstitialProvider provider, MaxInterstitialAd ad, AdMgr.AdShowCallback callback) {
            this.provider = provider;
            this.ad = ad;
            this.callback = callback;
        }


        /**
         * Display failures are only logged here. The ad is not destroyed and no close is reported.
         */
        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Logger.error(TAG, "onAdDisplayFailed:" + maxError.getMessage(), provider.adUnitId);
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Logger.debug(TAG, provider.name + " onAdHidden  mShowScene:" + provider.showScene);
            FreeTrialActivity.onAdClosed(provider.showScene);
            // the shown ad is not used again
            ad.destroy();
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {

        }

        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Logger.debug(TAG, provider.buildKey("max_insert_done"), provider.adUnitId);
            ThreadUtils.runOnUiThread(new LoadSuccessTask(this));
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Logger.debug(TAG, "onAdDisplayed", provider.adUnitId);
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            Logger.error(TAG, provider.buildKey("max_insert_failed") + " errMsg=" + maxError.getMessage());
            ThreadUtils.runOnUiThread(new LoadFailTask(this));
        }


        static class LoadSuccessTask implements Runnable {
            final InsertAdListener listener;

            LoadSuccessTask(InsertAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Cleared first so that later load calls are accepted again.
                listener.provider.loading = false;
                // an expired ad that is replaced is let go
                if (listener.provider.cachedAd != null) {
                    listener.provider.cachedAd.destroy();
                }
                // The new CachedAd records the current time, which starts its validity window.
                listener.provider.cachedAd = new MaxInterstitialProvider.CachedAd(listener.ad);
                AdMgr.notifySuccess(listener.callback);
            }
        }


        static class LoadFailTask implements Runnable {
            final InsertAdListener listener;

            LoadFailTask(InsertAdListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                listener.provider.loading = false;

                // An ad that failed to load is destroyed and never cached, so cachedAd keeps
                // whatever it held before.
                listener.ad.destroy();
                AdMgr.notifyFailed(listener.callback);
            }

        }

    }

    /**
     * Wraps one loaded ad together with the wall-clock time at which it was wrapped.
     */
    static class CachedAd {
        boolean shown;
        long loadTime;
        MaxInterstitialAd ad;

        public CachedAd(MaxInterstitialAd ad) {
            this.ad = ad;
            this.loadTime = System.currentTimeMillis();
            this.shown = false;
        }

        /**
         * Setting ad to null makes repeated destroy calls do nothing, and isValid then returns
         * false.
         */
        public void destroy() {
            if (null != ad) {
                ad.destroy();
                ad = null;
            }

        }

        // A loaded ad counts as valid for 55 minutes
        public boolean isValid() {
            if (null == ad) {
                return false;
            }

            if (!ad.isReady()) {
                return false;
            }

            // For example, an ad wrapped at time 0 is valid up to 3,299,999 ms and invalid from
            // 3,300,000 ms on, since 55 minutes is 3,300,000 ms.
            return System.currentTimeMillis() - loadTime < TimeUnit.MINUTES.toMillis(55);


        }

        public MaxInterstitialAd getAd() {
            return ad;
        }


    }

}
