/*
 * Reads ad settings from Firebase Remote Config and copies them into the app's settings and ad
 * stores. A lazily created singleton holds the Remote Config instance. fetchConfig fetches, then
 * activates on the AsyncTask thread pool and waits for that step. On success, applyConfigs reads
 * four keys: one global key with timing values and three scene keys, each with a priority, its
 * full JSON and two ad unit ids. The fetch's cache interval comes from a value that an earlier
 * apply stored, so each applied global config sets how old the next fetch's values may be.
 */
package com.zenberia.multispace.adcallback;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.ads.AdConfigStore;
import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdDisplayRules;
import com.zenberia.multispace.settings.AppSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {

    /**
     * Remote Config key whose JSON holds app-wide ad timing values rather than the settings for
     * one ad scene.
     */
    public static final String GLOBAL_CONFIG_KEY = "global_config";
    private static final String TAG = "AdMgr";
    private static volatile AdManager instance;
    private FirebaseRemoteConfig remoteConfig;


    private AdManager() {
        initRemoteConfig();
    }

    /**
     * The fetch callbacks and the activate work both run on this shared pool, so the blocking
     * Tasks.await in fetchConfig stays off the main thread.
     */
    private ExecutorService getExecutor() {
        return (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads that both saw null from
     * each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads whatever values are active now, so it only reflects a fetch after activate has
     * finished.
     */
    private void applyConfigs() {
        List<String> keyList = new ArrayList<>(5);

        keyList.add(GLOBAL_CONFIG_KEY);
        keyList.add(AdConstants.AdScene.sceneResumeInsert);
        keyList.add(AdConstants.AdScene.sceneMainInsert);
        keyList.add(AdConstants.AdScene.sceneVappSplashInsert);

        for (String key : keyList) {
            String json = remoteConfig.getValue(key).asString();

            Logger.debug(TAG, key, json);

            // An empty value leaves that key's earlier settings in place, and bad JSON is only
            // printed, so the loop goes on to the next key either way.
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (TextUtils.equals(key, GLOBAL_CONFIG_KEY)) {
                        // optInt gives 0 for a missing field, so a global config of
                        // {"new_user_avoid_time":30} stores 30 and also writes 0 for the insert
                        // interval and the fetch interval.
                        AppSettings.setNewUserAdAvoidTime(jsonObject.optInt("new_user_avoid_time"));
                        AppSettings.setInsertAdInterval(jsonObject.optInt("insert_ad_intervals"));
                        AppSettings.setHttpReqCacheTime(jsonObject.optInt("data_fetch_interval"));
                    } else {
                        // Each scene key stores its own priority string, which is empty when the
                        // field is absent, then its whole JSON and its two ad unit ids under that
                        // scene's store keys.
                        AppSettings.setSourcePriority(key, jsonObject.optString("priority"));
                        if (TextUtils.equals(key, AdConstants.AdScene.sceneMainInsert)) {
                            AdConfigStore.saveConfig(AppSettings.mainInsertKey, jsonObject);
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.MAIN_INSERT_ID, jsonObject.optString("ad_id"));
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.MAIN_INSERT_FB_ID, jsonObject.optString("new_facebook_ad_id"));
                        } else if (TextUtils.equals(key, AdConstants.AdScene.sceneResumeInsert)) {
                            AdConfigStore.saveConfig(AppSettings.resumeInsertKey, jsonObject);
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.RESUME_INSERT_ID, jsonObject.optString("ad_id"));
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.RESUME_INSERT_FB_ID, jsonObject.optString("new_facebook_ad_id"));
                        } else if (TextUtils.equals(key, AdConstants.AdScene.sceneVappSplashInsert)) {
                            AdConfigStore.saveConfig(AppSettings.vappSplashInsertKey, jsonObject);
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_ID, jsonObject.optString("ad_id"));
                            AdDisplayRules.saveAdId(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_FB_ID, jsonObject.optString("new_facebook_ad_id"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void fetchConfig() {
        // The minimum cache interval passed to fetch is in seconds, so the stored interval is
        // taken as minutes: a stored 30 gives 1800 seconds, and a stored 0 asks for fresh values.
        remoteConfig.fetch(AppSettings.getHttpReqCacheTime() * 60).addOnCompleteListener(getExecutor(), new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Task<Boolean> activateTask = remoteConfig.activate();
                        try {
                            // waits here, off the main thread, until the activate step is done
                            Tasks.await(activateTask);
                        } catch (ExecutionException | InterruptedException e) {
                            // a failed activate is reported below
                        }
                        Logger.debug(TAG, "Config params isSuccessful: " + activateTask.isSuccessful(), activateTask.isComplete());
                        if (activateTask.isSuccessful()) {
                            // This is true only when activate switched to newly fetched values,
                            // yet applyConfigs runs either way and rewrites all settings from the
                            // active values.
                            boolean updated = activateTask.getResult();
                            Logger.debug(TAG, "Config params updated: " + updated);

                            applyConfigs();

                        } else {
                            Logger.error(TAG, "Fetch failed");
                        }
                    }
                });
            }
        }).addOnFailureListener(getExecutor(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Logger.error(TAG, e.getLocalizedMessage());
            }
        });
    }
}
