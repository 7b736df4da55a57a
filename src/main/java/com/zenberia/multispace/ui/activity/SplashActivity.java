/*
 * Entry screen that either forwards straight to MainActivity or shows a wallpaper-backed splash
 * while ads initialize, then hands off to the permission flow. onCreate finishes loading at once
 * when the ad SDK is already initialized or the privacy-policy flag is unset. Otherwise loading
 * waits for the first window focus, and startLoading either preloads ads or shows the loading
 * layout and initializes ads after a delay. Both paths end in finishLoading, which hides the
 * loading layout and calls handlePermissionFlow. proceedAfterPermissions and onStartClick then
 * open AddAppActivity, showing the agreement dialog first below API 23 until the user starts.
 */
package com.zenberia.multispace.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.MainActivity;
import com.zenberia.multispace.R;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.base.BasePermissionActivity;
import com.zenberia.multispace.report.ReportManager;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.WallpaperBitmapCache;
import com.zenberia.multispace.util.analytics.StatisticsManager;

public class SplashActivity extends BasePermissionActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Time between showing the loading layout and running initAds.
     */
    private static final long LOADING_DELAY_MS = 400L;

    LinearLayout loadingLayout;
    /**
     * Ensures loading starts at most once. Window focus can be gained repeatedly, and onCreate
     * sets the flag when it already finished loading.
     */
    private boolean loadingStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportManager.getInstance().reportAppOpen();
        // When this flag is set, no splash layout is inflated; the user goes directly to
        // MainActivity with FIRST_INIT_KEY false.
        if (AppSettings.getSplashInitFlag()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.FIRST_INIT_KEY, false);
            startActivity(intent);
            finish();
            return;
        }
        // The theme and the title feature are applied before setContentView so the inflated layout
        // uses them.
        setTheme(R.style.AppTheme_Main);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        loadingLayout = findViewById(R.id.layout_init_loading);
        applyWallpaperBackground();

        // Example: with the SDK not yet initialized and the privacy-policy flag already true,
        // neither condition holds, so loading is deferred to onWindowFocusChanged.
        if (AdMgr.getInstance().isSdkInitialized() || !AppSettings.getShowPrivacyPolicy()) {
            loadingStarted = true;
            finishLoading();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the permission flow without reloading ads.
        handlePermissionFlow(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !loadingStarted) {
            loadingStarted = true;
            startLoading();
        }
    }

    private void startLoading() {
        // Reached when ads became initialized after the check in onCreate: they are loaded and the
        // permission flow goes on at once.
        if (AdMgr.getInstance().isSdkInitialized()) {
            AdMgr.getInstance().preloadAds(this);
            finishLoading();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            // The loading layout becomes visible now, and ad init runs LOADING_DELAY_MS later on
            // the posted runnable.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Nothing goes on once the user has left the splash.
                    if (isFinishing()) {
                        return;
                    }
                    initAds();
                    finishLoading();
                }
            }, LOADING_DELAY_MS);
        }

    }

    @Override
    protected void proceedAfterPermissions() {
        // Below API 23 the agreement dialog is shown until the privacy-policy flag is set. On API
        // 23 and above, or once the flag is true, AddAppActivity opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !AppSettings.getShowPrivacyPolicy()) {
            showAgreementDialog();
        } else {
            openAddApp();
        }
    }

    @Override
    public void onStartClick() {
        // Below API 23 the start button records acceptance by setting the flag, logs the click,
        // closes the dialog and continues. Otherwise the base class handles it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppSettings.setShowPrivacyPolicy(true);
            StatisticsManager.getInstance().sendNormal(
                    "START_GUILD", "start_button_click", false);
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
            openAddApp();
        }else {
            super.onStartClick();
        }
    }

    private void finishLoading() {
        // Hides the loading layout whichever path led here, including the immediate call from
        // onCreate when it was never shown.
        loadingLayout.setVisibility(View.GONE);
        handlePermissionFlow(false);

    }

    private void openAddApp() {
        AddAppActivity.start(this, AddAppActivity.FROM_TYPE_MAIN);
        // The splash finishes so Back from AddAppActivity does not return to it.
        finish();
    }

    private void initAds() {
        // Guard keeps ad init to a single run. The log records how long init plus preloadAds took in
        // ms.
        if (AdMgr.getInstance().isSdkInitialized()) {
            return;
        }
        Logger.debug(TAG, "initAds start");
        long start = System.currentTimeMillis();
        AdMgr.getInstance().init(getApplicationContext());
        AdMgr.getInstance().preloadAds(this);
        Logger.debug(TAG, "initAds end " + (System.currentTimeMillis() - start));
    }

    private void applyWallpaperBackground() {
        Bitmap wallpaperBitmap;
        // Uses the current wallpaper bitmap when the cache reports loaded, and otherwise falls
        // back to the secondary preloaded bitmap.
        if (WallpaperBitmapCache.getInstance().loaded) {
            Logger.debug(TAG, "getWallpaper ok");
            wallpaperBitmap = WallpaperBitmapCache.getInstance().getCurrentBitmap();
        } else {
            Logger.debug(TAG, "getWallpaper not ok");
            wallpaperBitmap = WallpaperBitmapCache.getInstance().getSecondaryPreloadedBitmap();
        }

        Window window = getWindow();
        // With no window or no bitmap, the background from the theme stays.
        if (window != null && wallpaperBitmap != null) {
            Logger.debug(TAG, "show wall paper");
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), wallpaperBitmap));
        }
    }
}
