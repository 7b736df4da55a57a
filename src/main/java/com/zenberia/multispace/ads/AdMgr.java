/*
 * Coordinates interstitial ads through a lazily created singleton that maps ad source ids to
 * AdProvider instances. Each scene's source order comes from parsePriority, and both tryShow and
 * loadWithFallback walk that order, skipping sources that have no provider. The public show and
 * preload entry points first check the subscription, the display rules and the scene's config
 * before reaching those walks. init must run before any lookup succeeds, because it is the only
 * place that fills the map. It also registers a receiver that reacts to virtual app resume and
 * finish broadcasts using the package and mode stored by setPendingResume.
 */
package com.zenberia.multispace.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.framework.utils.permission.StorageUtils;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.ads.interstitial.AdHandle;
import com.zenberia.multispace.ads.provider.AdProvider;
import com.zenberia.multispace.ads.provider.MaxInsertProvider;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.ui.activity.FiveStarActivity;
import com.elrozo.virtual.server.bit64.V32BitPluginHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AdMgr {

    public static final String TAG = "AdMgr";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile AdMgr instance;
    /**
     * Together with sdkInitialized this makes initSdk start the SDK once: it is set before
     * initializeSdk, and the completion callback clears it and sets sdkInitialized.
     */
    private boolean isInitializing;
    private boolean sdkInitialized;
    /**
     * The receiver only reacts to a resume broadcast for exactly this package and then clears it,
     * so one pending value serves a single resume.
     */
    private String resumePkgName;
    /**
     * Selects the receiver's finish branch: TYPE_RESUME_INSERT takes the resume-insert path, and
     * any other value, including the default 0, takes the launcher check; it is not reset after a
     * broadcast.
     */
    private int preloadMode = 0;
    /**
     * Keyed by source id; init registers only TERTIARY_INSERT, so any other id in a priority list
     * yields null and is skipped by the fallback walks.
     */
    private Map<String, AdProvider> adLoaders = new HashMap<>();
    private List<AdHandle> listeners = new ArrayList<>();
    /**
     * Weak so the manager never keeps a destroyed activity alive; get() can return null even when
     * the reference itself is set.
     */
    WeakReference<Activity> activityRef;

    /**
     * Checked only by the resume branch of the finish broadcast; it starts false, so that branch
     * shows nothing until it is set to true.
     */
    public static boolean canShowInsert = false;
    public static final int TYPE_PRELOAD_INSERT = 2;
    public static final int TYPE_RESUME_INSERT = 1; // 激活App的时候，对resume的插屏广告进行预加载
    public static final int TYPE_SPLASH_INSERT = 2;
    /**
     * Cleared when a finish broadcast fires its action and restored 5000 ms later, so any further
     * finish broadcast inside that window does nothing.
     */
    private boolean resumeInsertEnabled = true; // 防止短时间内重复展示插屏
    private AdMgr() {
    }

    /**
     * Register state receiver.
     *
     * @param context the context
     */
    private void registerStateReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenberia.multispace.android.app.RESUME_ACTIVITY");
        intentFilter.addAction("com.zenberia.multispace.android.app.FINISH_ACTIVITY");
        context.registerReceiver(new VappStateReceiver(), intentFilter);
    }

    /**
     * Returns silently for subscribers, when the session flag is set, when the display rules
     * reject the main key, or on Android R and above without all-files access; a show is recorded
     * only if tryShow returns true.
     */
    public void showMainInsert(Context activity) {
        // 1. 检查 VIP 状态
        if (PayManager.getInstance().isSubscribed()){
            Logger.debug(TAG, "VIP 不显示广告");
            return;
        }
        if(AppSettings.isSessionFlag()){
            return;
        }

        // 2. 检查展示规则
        if (!AdDisplayRules.shouldShowInsert(AppSettings.mainInsertKey)) {
            Logger.debug(TAG, "主界面插屏显示不满足条件");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!StorageUtils.hasAllFilesAccess()) {
                Logger.debug(TAG, "正在授权所有文件访问权限，不显示广告");
                return;
            }
        }

        // 3. 展示广告
        if (tryShow(activity, parsePriority(AdConstants.AdScene.sceneMainInsert), AdConstants.AdScene.sceneMainInsert, 0)) {
            AdDisplayRules.recordInsertShown(AdConstants.AdScene.sceneMainInsert);
        }
    }

    /**
     * Uses the same gating as the main insert but without the session flag and storage checks,
     * because the resume path is entered from the receiver's delayed task.
     */
    public void showResumeInsert(Context activity) {
        // 检查 VIP 状态
        if (PayManager.getInstance().isSubscribed()){
            Logger.debug(TAG, "VIP 不显示广告");
            return;
        }

        // 检查展示规则
        if (!AdDisplayRules.shouldShowInsert(AppSettings.resumeInsertKey)) {
            Logger.debug(TAG, "恢复插屏显示不满足条件");
            return;
        }

        // 展示广告
        if (tryShow(activity, parsePriority(AdConstants.AdScene.sceneResumeInsert), AdConstants.AdScene.sceneResumeInsert, 0)) {
            AdDisplayRules.recordInsertShown(AdConstants.AdScene.sceneResumeInsert);
        }
    }

    /**
     * Loads only and never shows; new users, subscribers and a resume slot whose config has isShow
     * false get no request, and both callbacks are empty, so the load result is not observed here.
     */
    public void preloadResumeInsert(Context context) {
        // 规则 0：新用户不加载广告
        if (AdDisplayRules.isNewUser()) {
            Logger.debug(TAG, "新用户不加载广告");
            return;
        }
        //检验 VIP 是否可以展示广告。
        if (PayManager.getInstance().isSubscribed()){
            Logger.debug(TAG, "恢复插屏VIP不加载广告");
            return;
        }
        // 检查资源位开启状态
        AdConfigStore.AdConfigEntry insertAdConfig = AdConfigStore.getConfig(AppSettings.resumeInsertKey);
        if(!insertAdConfig.isShow){
            return;
        }
        loadWithFallback(context, parsePriority(AdConstants.AdScene.sceneResumeInsert), AdConstants.AdScene.sceneResumeInsert, 0, new AdShowCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        });

    }
    /**
     * Returns true only when tryShow succeeded, after the show has been recorded, so the caller
     * can branch on whether the splash insert was taken.
     */
    public boolean showVappSplashInsert(Context activity){
        // 检查 VIP 状态
        if (PayManager.getInstance().isSubscribed()){
            Logger.debug(TAG, "VIP 不显示广告");
            return false;
        }
        // 检查展示规则
        if (!AdDisplayRules.shouldShowInsert(AppSettings.vappSplashInsertKey)) {
            Logger.debug(TAG, "双开插屏显示不满足条件");
            return false;
        }
        // 展示广告
        if (tryShow(activity, parsePriority(AdConstants.AdScene.sceneVappSplashInsert), AdConstants.AdScene.sceneVappSplashInsert, 0)) {
            AdDisplayRules.recordInsertShown(AdConstants.AdScene.sceneVappSplashInsert);
            return true;
        }
        return false;
    }
    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static AdMgr getInstance() {
        if (instance == null) {
            synchronized (AdMgr.class) {
                if (instance == null) {
                    instance = new AdMgr();
                }
            }
        }
        return instance;
    }

    public void initSdk(Context context) {
        // Returns early while a start is pending or already done, so repeated calls never call
        // initializeSdk twice.
        if (isInitializing) {
            return;
        }
        if (sdkInitialized) {
            return;
        }
        Logger.error(TAG, "MAX\u5e7f\u544aSDK \u5f00\u59cb\u521d\u59cb\u5316\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        isInitializing = true;
        // SDK初始化
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Logger.error(TAG, "MAX\u5e7f\u544aSDK \u521d\u59cb\u5316\u5b8c\u6210\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
                // Until this callback runs, isSdkInitialized reports false.
                sdkInitialized = true;
                isInitializing = false;
            }
        });
    }


    public void init(Context context) {
        // Once per process: a second call would register a second receiver and drop loaded ads.
        if (adLoaders.containsKey(AdConstants.AdSlotId.TERTIARY_INSERT)) {
            return;
        }
        // The provider comes first, so that the stored ad unit ids below reach it.
        adLoaders.put(AdConstants.AdSlotId.TERTIARY_INSERT, new MaxInsertProvider());
        // 首次初始化时加载配置
        AdDisplayRules.loadAdIdsFromPrefs(); // 从本地存储加载
        registerStateReceiver(context);

        initSdk(context);
    }

    /**
     * Releases and drops every handle and forgets the activity; the provider map and the receiver
     * stay in place, so init does not need to run again afterwards.
     */
    public void release() {
        for (AdHandle listener : listeners) {
            listener.release();
        }
        listeners.clear();
        activityRef = null;
    }

    /**
     * The main and vapp splash slots are checked and loaded independently, each only when its
     * config's isShow is true; the resume slot is left to preloadResumeInsert.
     */
    public void preloadAds(Context context) {
        // 规则 0：新用户不加载广告
        if (AdDisplayRules.isNewUser()) {
            Logger.debug(TAG, "新用户不加载广告");
            return;
        }
        // 规则 0：VIP不加载广告
        if (PayManager.getInstance().isSubscribed()){
            Logger.debug(TAG, "VIP不加载广告");
            return;
        }
        // 检查资源位开启状态
        AdConfigStore.AdConfigEntry insertAdConfig = AdConfigStore.getConfig(AppSettings.mainInsertKey);
        if(insertAdConfig.isShow){
            loadWithFallback(context, parsePriority(AdConstants.AdScene.sceneMainInsert), AdConstants.AdScene.sceneMainInsert, 0, new AdShowCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
        // 检查资源位开启状态
        AdConfigStore.AdConfigEntry vappsplashinsert = AdConfigStore.getConfig(AppSettings.vappSplashInsertKey);
        if(vappsplashinsert.isShow){
            loadWithFallback(context, parsePriority(AdConstants.AdScene.sceneVappSplashInsert), AdConstants.AdScene.sceneVappSplashInsert, 0, new AdShowCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed() {

                }
            });
        }

    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * 解析外部数据的优先级
     */
    public List<String> parsePriority(String type) {
        List<String> priority = new ArrayList<>();
        String adSourcePriority = AppSettings.getSourcePriority(type);
        if (TextUtils.isEmpty(adSourcePriority)) {
            Logger.debug(TAG, "getAdSourcePriority is empty");
            priority.add(AdConstants.AdSlotId.TERTIARY_INSERT);
            return priority;
        }

        JSONArray array = null;
        try {
            array = new JSONArray(adSourcePriority);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            for (int j = 0; j < array.length(); j++) {
                String source = array.getString(j);
                priority.add(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return priority;
    }

    /**
     * Sets activity.
     *
     * @param activity the activity
     */
    public void setActivity(Activity activity) {
        // Replaces any previous reference; the receiver uses it only to preload the resume insert.
        activityRef = new WeakReference<>(activity);
    }


    /**
     * 获取对应平台的 AdLoader
     */
    public AdProvider getLoader(String sourceID) {
        return adLoaders.get(sourceID);
    }

    /**
     * 尝试展示广告（根据平台和场景）
     */
    public boolean tryShow(Context context, List<String> priority, String scene, int index) {
        if (priority == null || index >= priority.size()) {
            return false;
        }

        String sourceId = priority.get(index);
        AdProvider loader = adLoaders.get(sourceId);

        if (loader == null) {
            return tryShow(context, priority, scene, index + 1); // 自动 fallback
        }

        if (!loader.isAdReady(scene)) // 尝试下一个平台
            return tryShow(context, priority, scene, index + 1);
        loader.preloadAd(context, scene);


        return true;
    }


    /**
     * Notify success.
     *
     * @param callback the callback
     */
    public static void notifySuccess(AdMgr.AdShowCallback callback) {
        // Null callbacks are allowed, so callers of loadWithFallback may pass none.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Notify failed.
     *
     * @param callback the callback
     */
    public static void notifyFailed(AdMgr.AdShowCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * Load with fallback.
     *
     * @param context  the context
     * @param priority the priority
     * @param scene    the scene
     * @param index    the index
     * @param callback the callback
     */
    public void loadWithFallback(Context context, List<String> priority, String scene, int index, AdMgr.AdShowCallback callback) {
        if(priority == null || index >= priority.size()){
            notifyFailed(callback);
            return;
        }
        String sourceId = priority.get(index);
        AdProvider provider = adLoaders.get(sourceId);
        if(provider == null) {
            loadWithFallback(context, priority, scene, index + 1, callback);
            return;
        }
        provider.loadAd(context, scene, new AdShowCallback() {
            @Override
            public void onSuccess() {
                notifySuccess(callback);
            }

            @Override
            public void onFailed() {
                loadWithFallback(context, priority, scene, index + 1, callback);
            }
        });

    }

    /**
     * Sets pending resume.
     *
     * @param pkgName the pkg name
     * @param type    the type 预加载类型
     */
    public void setPendingResume(String pkgName, int type) {
        // Only one pending pair is held; a later call overwrites both the package and the mode.
        this.resumePkgName = pkgName;
        this.preloadMode = type;
    }


    public class VappStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // registerStateReceiver only admits these two actions, so getAction is not null here.
            if (intent.getAction().equals("com.zenberia.multispace.android.app.RESUME_ACTIVITY")) {
                String pkgName = intent.getStringExtra("resume_activity_pkg_name");
                if (pkgName != null && pkgName.equals(resumePkgName)) {
                    //插屏预加载
                    if (preloadMode == TYPE_RESUME_INSERT && activityRef != null) {
                        Logger.debug(TAG, "onReceive preload resume insert ads");
                        preloadResumeInsert(activityRef.get());
                    }
                    resumePkgName = null; // 使用完清空
                }
            }

            //插屏加载展示
            if (intent.getAction().equals("com.zenberia.multispace.android.app.FINISH_ACTIVITY")) {
                boolean is32BitPlugin = intent.getBooleanExtra("key_is32BitPlugin", false);
                if(preloadMode == TYPE_RESUME_INSERT) {
                    // After 300 ms, in resume mode, an action happens only if canShowInsert is
                    // true and the 5000 ms guard is open; a due rating screen is launched instead
                    // of the resume insert, never both.
                    ThreadUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // RESUME插屏加载展示

                            if (canShowInsert&& resumeInsertEnabled) {
                                resumeInsertEnabled = false;
                                if(FiveStarActivity.shouldShowRatingDialog()) {
                                    FiveStarActivity.launch();
                                }else {
                                    showResumeInsert(SuperBoostApplication.getAppContext());
                                }
                                ThreadUtils.executeDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resumeInsertEnabled = true;
                                    }
                                }, 5000);
                            }
                        }
                    }, 300);
                }else {
                    ThreadUtils.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A 32-bit plugin reports its tasks through V32BitPluginHelper;
                            // otherwise ActivityManager is asked. Either way only the top task is
                            // requested.
                            List<ActivityManager.RunningTaskInfo> runningTasks = null;
                            if(is32BitPlugin) {
                                runningTasks = V32BitPluginHelper.getRunningTasks(1);
                            }
                            else {
                                ActivityManager systemService = ((ActivityManager) SuperBoostApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
                                if(systemService == null) {
                                    return;
                                }
                                runningTasks = systemService.getRunningTasks(1);
                            }

                            if (runningTasks != null && runningTasks.size() > 0) {
                                Logger.debug(TAG,
                                        "pkg=" + runningTasks.get(0).topActivity.getPackageName()
                                                + " topActivity=" + runningTasks.get(0).topActivity.getClassName());
                                // A top activity whose class name contains "launcher" in any case,
                                // for example com.example.HomeLauncher, counts as a return to the
                                // home screen; on this path only the rating screen may launch, and
                                // no ad is shown.
                                if (resumeInsertEnabled&&runningTasks.get(0).topActivity.getClassName().toLowerCase().contains("launcher")) {
                                    resumeInsertEnabled = false;
                                    if(FiveStarActivity.shouldShowRatingDialog()) {
                                        FiveStarActivity.launch();
                                    }
                                    ThreadUtils.executeDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            resumeInsertEnabled = true;
                                        }
                                    }, 5000);
                                }
                            }

                        }
                    }, 500);
                }

            }

        }
    }

    /**
     * 广告加载回调接口
     */
    public interface AdLoadCallback {
        void onSuccess(Object obj);

        void onFailed();
    }

    /**
     * 广告监听回调接口
     */
    public interface AdListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * The type Ad show callback.
     */
    public interface AdShowCallback {
        void onSuccess();

        void onFailed();
    }
}
