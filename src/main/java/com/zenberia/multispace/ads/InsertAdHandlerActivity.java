/*
 * Hosts a single interstitial show. start launches this activity as a new task from the
 * application context, passing the scene, position id and source as extras. onCreate asks that
 * source's provider for the ad and shows it against this activity. A missing extra, an unknown
 * source or a failed show finishes the activity at once. A successful show keeps it for up to 4000
 * ms, and any pause ends it sooner.
 */
package com.zenberia.multispace.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zenberia.multispace.ads.provider.AdProvider;
import com.zenberia.multispace.application.SuperBoostApplication;

public class InsertAdHandlerActivity extends Activity {
    public static final String INSERT_SCENE_KEY = "key_insert_scene";
    public static final String INSERT_POSID_KEY = "key_insert_posid";
    public static final String INSERT_SOURCE_KEY = "key_insert_source";

    public final static int TYPE_MAIN = 1;
    public final static int TYPE_RESUME = 2;
    public final static int TYPE_INTERSTITIAL = 3;

    public static void start(String scene, String posId, String source) {
        Intent intent = new Intent(SuperBoostApplication.getAppContext(), InsertAdHandlerActivity.class);
        intent.putExtra(INSERT_SCENE_KEY, scene);
        intent.putExtra(INSERT_POSID_KEY, posId);
        intent.putExtra(INSERT_SOURCE_KEY, source);
        // NEW_TASK is needed because the application context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SuperBoostApplication.getAppContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String scene = intent.getStringExtra(INSERT_SCENE_KEY);
        String posId = intent.getStringExtra(INSERT_POSID_KEY);
        String source = intent.getStringExtra(INSERT_SOURCE_KEY);

        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(posId) || TextUtils.isEmpty(source)) {
            finish();
            return;
        }

        AdProvider loader = AdMgr.getInstance().getLoader(source);

        if (loader == null) {
            finish();
            return;
        }
        // Only a true result from show keeps the activity alive for finishDelayed; every other
        // outcome closes it right away.
        if(loader.obtainAd(posId, AdConstants.AdType.INSERT, scene).show(this, scene)){
            finishDelayed();
        }else {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, for example another screen covering this one, ends the host immediately
        // instead of waiting for the timer.
        finish();
    }

    private void finishDelayed() {
        // The timer is not removed if onPause finishes the activity first; calling finish again on
        // a finishing activity has no further effect.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4000);
    }
}
