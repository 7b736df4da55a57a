/*
 * Shows a full-screen popup with a cached background image, a button that opens the store and a
 * close icon. The static start method launches it and passes a boolean extra. onCreate reads that
 * extra into isOnResume before the content is set up. The flag then selects the "enter" or "exit"
 * variant of both the show event and the click event. If the image is not cached, the activity
 * finishes without logging anything.
 */
package com.zenberia.multispace.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;
import com.zenberia.multispace.ads.AdPolicy;
import com.zenberia.multispace.base.BaseActivity;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.StoreUtil;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.util.inject.InjectView;
import com.zenberia.multispace.util.inject.ViewInjector;

public class ShortCutInsertCleanRecommendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that carries the flag from start to onCreate.
     */
    private static final String KEY_ON_RESUME = "key_on_resume";
    @InjectView(R.id.iv_easy_clean_close)
    ImageView closeView;
    @InjectView(R.id.btn_ad)
    Button adButton;
    @InjectView(R.id.iv_bg)
    ImageView bgImage;

    /**
     * True selects the "enter_shortcut" event names and false selects the "exit_shortcut" ones. It
     * stays false when the extra is missing.
     */
    private boolean isOnResume = false;

    /**
     * NEW_TASK lets a non-activity context start the popup. Because of SINGLE_TOP, a popup already
     * on top receives the new intent instead of being recreated, and with no onNewIntent here its
     * isOnResume keeps the first launch's value.
     */
    public static void start(@NonNull Context context, boolean isOnResume) {
        Intent intent = new Intent();
        intent.setClass(context, ShortCutInsertCleanRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_ON_RESUME, isOnResume);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen flag
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isOnResume = getIntent().getBooleanExtra(KEY_ON_RESUME, false);
        setContentView(R.layout.activity_shortcut_insert_easyclean_recommend);
        // Fills the @InjectView fields from the layout set just above; setupContent dereferences
        // all three, so it must run after this.
        ViewInjector.inject(this);
        setupContent();
    }

    private void setupContent() {
        adButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The same string is passed as the store label in onClick, tying the click to this popup.
        String imageName = "icon_popup_shortcut";
        Bitmap bitmap = AdPolicy.loadCachedImage(imageName);
        // With no image there is nothing to show. Finishing here, before logging, means the show
        // event and incrementShortcutInsertAdShowCount happen only when the popup is actually displayed.
        if (bitmap == null) {
            finish();
            return;
        }
        bgImage.setImageBitmap(bitmap);
        if (isOnResume) {
            StatisticsManager.getInstance().sendNormal("RECOMMEND_CLEAN",
                    "recommend_clean_show_enter_shortcut", false);

        } else {
            StatisticsManager.getInstance().sendNormal("RECOMMEND_CLEAN",
                    "recommend_clean_show_exit_shortcut", false);
        }
        // Bumped only after the image was set, so it counts popups actually displayed.
        AppSettings.incrementShortcutInsertAdShowCount();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_ad) {
            if (isOnResume) {
                StatisticsManager.getInstance().sendNormal("RECOMMEND_CLEAN",
                        "recommend_clean_click_enter_shortcut", false);
            } else {
                StatisticsManager.getInstance().sendNormal("RECOMMEND_CLEAN",
                        "recommend_clean_click_exit_shortcut", false);
            }
            // The store opens first and then the popup finishes, so returning does not land back
            // on it.
            StoreUtil.openStore(this, "icon_popup_shortcut");
            finish();
        } else if (vid == R.id.iv_easy_clean_close) {
            finish();
        }
    }
}
