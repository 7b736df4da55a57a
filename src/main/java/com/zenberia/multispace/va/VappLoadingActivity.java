/*
 * Shows a short loading screen with an app's label and icon, then asks VappManager to launch that
 * app for a given user id. start() puts the package name and user id into an intent. onCreate
 * reads them back, may show a splash ad and draws the view. onResume triggers the launch and
 * onPause closes the screen. The returnedFromAd flag lets exactly one pause/resume pair caused by
 * the ad pass without closing or launching, and adShown delays the launch by a second once the ad
 * is done.
 */
package com.zenberia.multispace.va;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.R;
import com.zenberia.multispace.ads.AdMgr;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.helper.o0OO0OOOooo0o.OOooOo0Oo0oo;

import java.lang.reflect.Method;

public class VappLoadingActivity extends Activity {

    private long launchTime;
    private String packageName;
    private int userId;

    private boolean returnedFromAd = false;
    private boolean adShown = false;

    @Override
    public void onBackPressed() {
        // Back presses are ignored for the first 5000 ms after onCreate: a press at 3 s does
        // nothing, while one at 6 s closes the screen.
        if (System.currentTimeMillis() - launchTime > 5000) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        launchTime = System.currentTimeMillis();

        // disable animations
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        // A true result means the ad takes the foreground, so both flags are set. The first
        // onResume then skips the launch and the ad's onPause only clears returnedFromAd instead
        // of finishing.
        if (AdMgr.getInstance().showVappSplashInsert(this)) {
            returnedFromAd = true;
            adShown = true;
        }

        // preload resume
        AdMgr.getInstance().preloadResumeInsert(this);

        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        packageName = intent.getStringExtra("_VA_|pkg_name");

        // -1 is the fallback when the extra is absent, so a missing user id, like a missing
        // package name, closes the activity before any view is built.
        userId = intent.getIntExtra("_VA_|user_id", -1);
        if (packageName == null || userId == -1) {
            finish();
            return;
        }

        setupLoadingView(packageName);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any pause not caused by the ad closes this screen, including the launched app coming to
        // the front. The single pause the ad causes only resets the flag, so the next resume
        // launches.
        if (!returnedFromAd) {
            finish();
        } else {
            returnedFromAd = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without an ad, the first resume launches at once. With an ad, the launch waits for the
        // resume after the ad and then runs 1000 ms later on the posted runnable.
        if (!returnedFromAd) {
            if (adShown) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VappManager.getInstance().launchApp(packageName, userId, null);
                    }
                }, 1000);
            } else {
                VappManager.getInstance().launchApp(packageName, userId, null);
            }
        }
    }

    public static void start(int userId, String packageName) {
        // The intent is started from VirtualCore's context rather than an Activity.
        // FLAG_ACTIVITY_NEW_TASK is what lets startActivity run from a non-Activity context.
        final Context context = VirtualCore.get().O0ooO0O0ooo0o();
        final Intent intent = new Intent(context, VappLoadingActivity.class);
        intent.putExtra("_VA_|user_id", userId);
        intent.putExtra("_VA_|pkg_name", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private boolean disableProjection(Drawable drawable) {
        try {
            if (drawable != null) {
                if (drawable.getClass().getName().equals("android.graphics.drawable.LayerDrawable")) {
                    Method m = drawable.getClass().getDeclaredMethod("isProjected");
                    if (m != null) {
                        OOooOo0Oo0oo.Oo00oOooOoooO(drawable).Oo00oOooOoooO("isProjected").o0oOoooOoo00o();
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    private void setupLoadingView(String packageName) {
        // The black background and the 0.4 dim behind are applied before any checks. Even when no
        // label or icon is found, the window still shows, just without content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.4f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (packageName == null) {
            return;
        }

        // Label and icon come from the PackageManager that VirtualCore returns. An unknown package
        // name throws NameNotFoundException, which is printed and leaves the window empty.
        PackageManager pm = VirtualCore.get().oOO00OO0Ooo0o();
        String label = null;
        Drawable icon;
        try {
            CharSequence labelText = pm.getPackageInfo(packageName, 0).applicationInfo.loadLabel(pm);
            icon = pm.getPackageInfo(packageName, 0).applicationInfo.loadIcon(pm);
            if (labelText != null) {
                label = labelText.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // The layout is inflated only when both a non-empty label and an icon exist; otherwise the
        // dimmed black window stays blank.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (icon == null) {
            return;
        }

        setContentView(R.layout.activity_vapp_loading);

        TextView tvName = findViewById(R.id.tv_open_text);
        tvName.setText(label);
        ImageView iconView = findViewById(R.id.iv_loading);
        iconView.setImageDrawable(icon);
    }
}
