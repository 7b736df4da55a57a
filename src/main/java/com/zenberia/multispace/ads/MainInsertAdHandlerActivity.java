/*
 * A screen that shows one already-loaded insert ad and then closes. startInsertAd launches it from
 * the application context with scene, slot id and loader source extras. onCreate finishes at once
 * if any extra is empty or the loader has no ready ad for the scene. Otherwise it waits one
 * second, shows the ad and finishes two seconds later. onPause also finishes it, so leaving during
 * the wait skips the show.
 */
package com.zenberia.multispace.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.zenberia.multispace.ads.provider.AdProvider;
import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.settings.WallpaperBitmapCache;

public class MainInsertAdHandlerActivity extends AppCompatActivity {
    /**
     * All three extras must be non-empty, or onCreate finishes immediately.
     */
    public static final String EXTRA_SCENE = "key_insert_scene";
    public static final String EXTRA_POSID = "key_insert_posid";
    public static final String EXTRA_SOURCE = "key_insert_source";
    /**
     * Bound in onCreate after setContentView; showLoading and hideLoading use it, so calling them
     * before that point throws NullPointerException.
     */
    LinearLayout loadingLayout;

    /**
     * Used when no wallpaper bitmap is available: paints the default loading color and keeps the
     * loading layout visible.
     */
    private void setDefaultBackground() {
        View container = findViewById(android.R.id.content);
        if (container == null) return;
        container.setBackgroundColor(
                ResourcesCompat.getColor(getResources(), R.color.color_default_loading_bg, null));
        showLoadingIndicator();
    }

    private void showLoadingIndicator() {
        showLoading();
    }

    /**
     * The no-argument Handler uses the calling thread's Looper; here that is the main thread,
     * because this runs inside a Runnable posted from onCreate.
     */
    private void finishDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000L);
    }

    /**
     * Uses the cached wallpaper only when the cache reports loaded and returns a non-null bitmap;
     * otherwise it falls back to the default background.
     */
    private void showInsertBackground() {
        if (WallpaperBitmapCache.getInstance().loaded) {
            Bitmap bm = WallpaperBitmapCache.getInstance().getCurrentBitmap();
            if (bm != null) {
                setBackgroundBitmap(bm);
                return;
            }
        }
        setDefaultBackground();
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.AppTheme_Main);
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_insert_ad_handler);
        loadingLayout = findViewById(R.id.layout_init_loading);
        showLoading();
        Intent intent = getIntent();
        String scene = intent.getStringExtra(EXTRA_SCENE);
        final String posId = intent.getStringExtra(EXTRA_POSID);
        String source = intent.getStringExtra(EXTRA_SOURCE);

        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(posId) || TextUtils.isEmpty(source)) {
            finish();
            return;
        }
        // A null loader, or one with no ready ad for this scene, closes the screen without showing
        // anything.
        final AdProvider provider = AdMgr.getInstance().getLoader(source);
        if (provider == null || !provider.isAdReady(scene)) {
            finish();
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // onPause has already finished the screen when the user left it
                if (isFinishing()) {
                    return;
                }
                // The ad is obtained with the slot id, insert type and scene, then shown over this
                // activity; finishDelayed then closes this screen two seconds later.
                provider.obtainAd(posId, AdConstants.AdType.INSERT, scene)
                        .show(MainInsertAdHandlerActivity.this, scene);
                finishDelayed();
            }
        }, 1000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including another activity coming to the front, finishes this screen, so it
        // is never resumed.
        finish();
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The application context needs FLAG_ACTIVITY_NEW_TASK to start an activity. scene, posId and
     * source become the extras that onCreate checks.
     */
    public static void startInsertAd(String scene, String posId, String source) {
        Intent intent = new Intent(SuperBoostApplication.getAppContext(), MainInsertAdHandlerActivity.class);
        intent.putExtra(MainInsertAdHandlerActivity.EXTRA_SCENE, scene);
        intent.putExtra(MainInsertAdHandlerActivity.EXTRA_POSID, posId);
        intent.putExtra(MainInsertAdHandlerActivity.EXTRA_SOURCE, source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SuperBoostApplication.getAppContext().startActivity(intent);
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        View container = findViewById(android.R.id.content);
        if (container == null) return;
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            container.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        showLoadingIndicator();
    }
}
