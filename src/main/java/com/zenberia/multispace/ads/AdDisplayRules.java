/*
 * Decides whether insert ads may be shown or loaded, and records when they were shown.
 * shouldShowInsert and isAdEligible check the global new-user window first, then the per-key
 * config from AdConfigStore: the enabled flag, the per-key new-user days and the per-key interval.
 * shouldShowInsert also checks the global gap since the last insert. recordInsertShown writes the
 * timestamps these checks read. saveAdId and loadAdIdsFromPrefs persist ad unit ids and push them
 * into AdConstants fields and the loaders from AdMgr.
 */
package com.zenberia.multispace.ads;

import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.ads.provider.AdProvider;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdDisplayRules {
    private static final String LOG_TAG = "AdMgr";

    /**
     * Each failing check logs and returns false, so only the first failing reason is logged. For
     * example, with a 10-minute new-user window, 15 minutes after install, the global interval
     * passed and per-key defaults, an enabled key never shown returns true.
     */
    public static boolean shouldShowInsert(String key) {
        if (AdDisplayRules.isNewUser()) {
            Logger.debug(LOG_TAG, "全局配置屏蔽新用户,不显示广告");
            return false;
        }
        // The background insert ignores the global interval between inserts
        if (!TextUtils.equals(key, AppSettings.backgroundInsertKey) && !AdDisplayRules.isGlobalIntervalPassed()) {
            Logger.debug(LOG_TAG, "全局配置插屏广告间隔时间,不显示广告");
            return false;
        }
        // With no stored config, isShow is false only for the main insert key, so that insert is
        // blocked here until a config enables it.
        AdConfigStore.AdConfigEntry config = AdConfigStore.getConfig(key);
        if (!config.isShow) {
            Logger.debug(LOG_TAG, "插屏广告配置不显示广告");
            return false;
        }
        if (config.isWithinNewUserAvoid()) {
            Logger.debug(LOG_TAG, "自身广告屏蔽新用户时间, 不显示广告");
            return false;
        }
        if (config.isWithinShowInterval(key)) {
            Logger.debug(LOG_TAG, "自身广告间隔时间之内, 不显示广告");
            return false;
        }
        return true;
    }

    /**
     * This window is measured in minutes, unlike the per-key window in AdConfigEntry, which is in
     * days.
     */
    public static boolean isNewUser() {
        return System.currentTimeMillis() - AppInstallRecord.getInstallTime()
                < TimeUnit.MINUTES.toMillis(AppSettings.getNewUserAdAvoidTime(10));
    }

    /**
     * The comparison is strict, so at exactly the interval the result is still false. For example,
     * an insert shown 4 minutes ago with a 5-minute interval gives false.
     */
    public static boolean isGlobalIntervalPassed() {
        return System.currentTimeMillis() - AppSettings.getInsertAdTime()
                > TimeUnit.MINUTES.toMillis(AppSettings.getInsertAdInterval());
    }

    /**
     * Only the main, resume and vapp splash scenes have a per-key last-shown time. Every scene,
     * including unmatched ones, updates the global insert time that isGlobalIntervalPassed reads.
     */
    public static void recordInsertShown(String adScene) {
        if (AdConstants.AdScene.sceneMainInsert.equals(adScene)) {
            AdConfigStore.setLastShownTime(AppSettings.mainInsertKey, System.currentTimeMillis());
        } else if (AdConstants.AdScene.sceneResumeInsert.equals(adScene)) {
            AdConfigStore.setLastShownTime(AppSettings.resumeInsertKey, System.currentTimeMillis());
        } else if (AdConstants.AdScene.sceneVappSplashInsert.equals(adScene)) {
            AdConfigStore.setLastShownTime(AppSettings.vappSplashInsertKey, System.currentTimeMillis());
        }
        AppSettings.setInsertAdTime(System.currentTimeMillis());
    }

    /**
     * Same checks as shouldShowInsert, but without the global insert interval and without logging.
     */
    public static boolean isAdEligible(String key) {
        if (AdDisplayRules.isNewUser()) return false;
        AdConfigStore.AdConfigEntry config = AdConfigStore.getConfig(key);
        if (!config.isShow) return false;
        if (config.isWithinNewUserAvoid()) return false;
        return !config.isWithinShowInterval(key);
    }

    /**
     * Loading is blocked for new users and subscribers, and needs AppSettings.getMainBannerEnable
     * to return true.
     */
    public static boolean canLoadAds() {
        if (AdDisplayRules.isNewUser()) {
            Logger.debug(LOG_TAG, "新用户不加载广告");
            return false;
        }
        if (PayManager.getInstance().isSubscribed()) {
            Logger.debug(LOG_TAG, "VIP不加载广告");
            return false;
        }
        if (!AppSettings.getMainBannerEnable(false)) {
            Logger.debug(LOG_TAG, "云控配置为关");
            return false;
        }
        return true;
    }

    /**
     * The raw value is persisted before it is applied, so loadAdIdsFromPrefs later reads it back
     * under the same key.
     */
    public static void saveAdId(String key, String v) {
        SharedPrefHelper.putString(key, v);
        AdDisplayRules.applyAdId(key, v);
    }

    /**
     * key must be non-null, because switching on a null String throws NullPointerException. The
     * MAX loader (TERTIARY_INSERT) gets AdmobIds values and the FALLBACK_INSERT loader gets FbAdIds
     * values. The static field is updated even when the loader is null, and unknown keys do
     * nothing.
     */
    public static void applyAdId(String key, String value) {
        // Empty or null values leave current fields and loaders untouched, which also covers keys
        // never saved, since those read as the empty string.
        if (TextUtils.isEmpty(value)) return;
        // Both loaders are looked up before the switch even for keys that touch no loader, such as
        // APP_ID.
        AdProvider adMobLoader = AdMgr.getInstance().getLoader(AdConstants.AdSlotId.TERTIARY_INSERT);
        AdProvider facebookLoader = AdMgr.getInstance().getLoader(AdConstants.AdSlotId.FALLBACK_INSERT);
        switch (key) {
            case AdConstants.AdUnitKey.APP_ID:
                AdConstants.AdmobIds.appId = value;
                break;
            case AdConstants.AdUnitKey.RESUME_INSERT_FB_ID:
                AdConstants.FbAdIds.resumeInsertFbId = value;
                if (facebookLoader != null)
                    facebookLoader.setExtraParam(AdConstants.AdScene.sceneResumeInsert, AdConstants.FbAdIds.resumeInsertFbId);
                break;
            case AdConstants.AdUnitKey.MAIN_INSERT_FB_ID:
                AdConstants.FbAdIds.mainInsertFbId = value;
                if (facebookLoader != null)
                    facebookLoader.setExtraParam(AdConstants.AdScene.sceneMainInsert, AdConstants.FbAdIds.mainInsertFbId);
                break;
            case AdConstants.AdUnitKey.RESUME_INSERT_ID:
                AdConstants.AdmobIds.resumeInsertId = value;
                if (adMobLoader != null)
                    adMobLoader.setExtraParam(AdConstants.AdScene.sceneResumeInsert, AdConstants.AdmobIds.resumeInsertId);
                break;
            case AdConstants.AdUnitKey.MAIN_INSERT_ID:
                AdConstants.AdmobIds.mainInsertId = value;
                if (adMobLoader != null)
                    adMobLoader.setExtraParam(AdConstants.AdScene.sceneMainInsert, AdConstants.AdmobIds.mainInsertId);
                break;
            case AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_ID:
                AdConstants.AdmobIds.vappSplashInsertId = value;
                if (adMobLoader != null)
                    adMobLoader.setExtraParam(AdConstants.AdScene.sceneVappSplashInsert, AdConstants.AdmobIds.vappSplashInsertId);
                break;
            case AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_FB_ID:
                AdConstants.FbAdIds.vappSplashInsertFbId = value;
                if (facebookLoader != null)
                    facebookLoader.setExtraParam(AdConstants.AdScene.sceneVappSplashInsert, AdConstants.FbAdIds.vappSplashInsertFbId);
                break;
        }
    }

    /**
     * Replays six stored ids through applyAdId and logs each one. APP_ID is not among them, so a
     * saved app id is not reapplied here.
     */
    public static void loadAdIdsFromPrefs() {
        List<String> adIds = new ArrayList<>();
        adIds.add(AdConstants.AdUnitKey.MAIN_INSERT_ID);
        adIds.add(AdConstants.AdUnitKey.RESUME_INSERT_ID);
        adIds.add(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_ID);
        adIds.add(AdConstants.AdUnitKey.MAIN_INSERT_FB_ID);
        adIds.add(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_FB_ID);
        adIds.add(AdConstants.AdUnitKey.RESUME_INSERT_FB_ID);
        int size = adIds.size();
        for (int i = 0; i < size; ++i) {
            String key = adIds.get(i);
            String value = SharedPrefHelper.getString(key, "");
            applyAdId(key, value);
            Logger.debug(LOG_TAG, "key=" + key + " v=" + value);
        }
    }
}
