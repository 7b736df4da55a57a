/*
 * Static facade over SharedPrefHelper for the app's settings, flags, timestamps and counters, each
 * stored under its own string key and read with a default passed alongside it. Most entries are
 * plain get/put pairs, while some keys are built per app or per package by joining a fixed prefix
 * or suffix with a string the caller supplies. A few writers carry logic: the enter count is
 * capped at 10, the ad show counters wrap to 0 at Integer.MAX_VALUE, and the five-star interval is
 * stored as at least 1. sessionFlag alone lives only in a static field and is never written to
 * storage. Every member is static, so callers use the class directly.
 */
package com.zenberia.multispace.settings;

import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.util.HashMap;

public class AppSettings{
    private static final String updateDataKey = "key_update_data";
    private static final String lastHttpReqTimeKey = "key_last_http_req_time";
    /**
     * Held only in memory, unlike the other settings: it starts false in each new process and
     * nothing here persists it.
     */
    private static boolean sessionFlag = false;
    private static final String firstOpenShowGuideKey = "key_first_open_show_guide";
    private static final String agreementDialogShowKey = "key_agreement_dialog_show";
    private static final String rcmdCustomImgPathPrefixKey = "key_rcmd_custom_img_path_prefix";
    private static final String lastHttpReqTimeAdproxyKey = "key_last_http_req_time_adproxy";
    private static final String feedbackContactKey = "key_feedback_contact";
    private static final String splashInitFlagKey = "key_splash_init_flag";
    private static final String localDelRecommendAppsKey = "local_del_recommend_apps";
    private static final String currentAdProxyPkgnameKey = "key_current_ad_proxy_pkgname";
    private static final String showPrivacyPolicyKey = "key_show_privacy_policy";
    private static final String firstOpenShowAddFlagKey = "key_first_open_show_add_flag";
    private static final String rcmdCustomJsonDataPrefixKey = "key_rcmd_custom_json_data_prefix";
    private static final String httpReqCacheTimeKey = "key_http_req_cache_time";
    private static final String experiencedDualKey = "key_experienced_dual";
    private static final String virtualFeatureEnabledKey = "key_virtual_feature_enabled";
    private static final String crashServerUrlKey = "key_crash_server_url";
    private static final String lastShowFiveStarTimeKey = "key_last_show_five_star_time";
    private static final String fiveStarSubmitKey = "key_five_start_sumbit";
    private static final String lastPopUpdateTimeKey = "key_last_pop_update_time";
    public static final String lastTimeSuffix = "_last_time";
    private static final String shortcutInsertAdShowCountKey = "key_shortcut_insert_ad_show_count";
    /**
     * Appended after a package name rather than prefixed, so each package gets its own key, e.g.
     * "com.a" gives "com.a_source_priority_suffix".
     */
    private static final String sourcePrioritySuffix = "_source_priority_suffix";

    /**
     * An empty string, not null, is what callers get when no update data has been saved.
     */
    public static String getUpdateData() {
        return SharedPrefHelper.getString(updateDataKey, "");
    }
    public static void setUpdateData(String updateData) {
        SharedPrefHelper.putString(updateDataKey, updateData);
    }
    
    /**
     * 0 is the default when no request time is saved, so the current time minus it is a very large
     * span.
     */
    public static long getLastHttpReqTime() {
        return SharedPrefHelper.getLong(lastHttpReqTimeKey, 0L);
    }
    public static void setLastHttpReqTime(long value) {
        SharedPrefHelper.putLong(lastHttpReqTimeKey, value);
    }
    public static boolean isSessionFlag() {
        return sessionFlag;
    }
    public static void setSessionFlag(boolean sessionFlag) {
        AppSettings.sessionFlag = sessionFlag;
    }
    /**
     * One-way flag: this setter only ever stores true and no method here stores false, so
     * getFirstOpenShowGuide reads false until the first call.
     */
    public static void setFirstOpenShowGuide() {
        SharedPrefHelper.putBoolean(firstOpenShowGuideKey, true);
    }
    public static boolean getFirstOpenShowGuide() {
        return SharedPrefHelper.getBoolean(firstOpenShowGuideKey, false);
    }
    /**
     * Same one-way pattern as the guide flag: true once set, false before.
     */
    public static void setAgreementDialogShow() {
        SharedPrefHelper.putBoolean(agreementDialogShowKey, true);
    }
    public static boolean getAgreementDialogShow() {
        return SharedPrefHelper.getBoolean(agreementDialogShowKey, false);
    }
    /**
     * Per-app key: prefix and appKey are joined with no separator, e.g. appKey "x1" gives
     * "key_rcmd_custom_img_path_prefixx1"; an app with nothing saved reads back as an empty
     * string.
     */
    public static void setRcmdCustomImgPath(String appKey, String path) {
        SharedPrefHelper.putString(rcmdCustomImgPathPrefixKey + appKey, path);
    }
    public static String getRcmdCustomImgPath(String appKey) {
        return SharedPrefHelper.getString(rcmdCustomImgPathPrefixKey + appKey, "");
    }

    /**
     * Kept under a separate key from getLastHttpReqTime, so the two request times are tracked
     * independently; both default to 0.
     */
    public static long getLastHttpReqTimeAdproxy() {
        return SharedPrefHelper.getLong(lastHttpReqTimeAdproxyKey, 0L);
    }
    public static void setLastHttpReqTimeAdproxy(long value) {
        SharedPrefHelper.putLong(lastHttpReqTimeAdproxyKey, value);
    }
    public static String getFeedbackContact() {
        return SharedPrefHelper.getString(feedbackContactKey, "");
    }
    public static void setFeedbackContact(String value) {
        SharedPrefHelper.putString(feedbackContactKey, value);
    }
    public static boolean getSplashInitFlag() {
        return SharedPrefHelper.getBoolean(splashInitFlagKey, false);
    }
    /**
     * One-way flag: only true is ever written here.
     */
    public static void setSplashInitFlag() {
        SharedPrefHelper.putBoolean(splashInitFlagKey, true);
    }
    /**
     * The map is written and read through SharedPrefHelper's map helpers under the single key
     * localDelRecommendAppsKey.
     */
    public static void setLocalDelRecommendApps(HashMap<String, String> value) {
        SharedPrefHelper.replaceAll(localDelRecommendAppsKey, value);
    }
    public static HashMap<String, String> getLocalDelRecommendApps() {
        return SharedPrefHelper.getAll(localDelRecommendAppsKey);
    }
    /**
     * Defaults to null, not an empty string, so callers must check for null when nothing has been
     * saved.
     */
    public static String getCurrentAdProxyPkgname() {
        return SharedPrefHelper.getString(currentAdProxyPkgnameKey, null);
    }
    public static void setCurrentAdProxyPkgname(String pkgname) {
        SharedPrefHelper.putString(currentAdProxyPkgnameKey, pkgname);
    }
    public static boolean getShowPrivacyPolicy() {
        return SharedPrefHelper.getBoolean(showPrivacyPolicyKey, false);
    }
    public static void setShowPrivacyPolicy(boolean value) {
        SharedPrefHelper.putBoolean(showPrivacyPolicyKey, value);
    }
    /**
     * Priority is kept as a string; a package with no saved priority reads back as an empty
     * string.
     */
    public static void setSourcePriority(String pkgname, String priority) {
        SharedPrefHelper.putString(pkgname + sourcePrioritySuffix, priority);
    }
    public static String getSourcePriority(String pkgname) {
        return SharedPrefHelper.getString(pkgname + sourcePrioritySuffix, "");
    }
    /**
     * One-way flag like the guide flag: only true is ever written.
     */
    public static void setFirstOpenShowAddFlag() {
        SharedPrefHelper.putBoolean(firstOpenShowAddFlagKey, true);
    }
    public static boolean getFirstOpenShowAddFlag() {
        return SharedPrefHelper.getBoolean(firstOpenShowAddFlagKey, false);
    }
    /**
     * Uses the same prefix-plus-appKey scheme as the custom image path, with its own prefix so the
     * two never share a key.
     */
    public static String getRcmdCustomJsonData(String appKey) {
        return SharedPrefHelper.getString(rcmdCustomJsonDataPrefixKey + appKey, "");
    }
    public static void setRcmdCustomJsonData(String appKey, String json) {
        SharedPrefHelper.putString(rcmdCustomJsonDataPrefixKey + appKey, json);
    }
    /**
     * 0 is read back when no cache time is stored.
     */
    public static int getHttpReqCacheTime() {
        return SharedPrefHelper.getInt(httpReqCacheTimeKey, 0);
    }
    public static void setHttpReqCacheTime(int httpCacheTime) {
        SharedPrefHelper.putInt(httpReqCacheTimeKey, httpCacheTime);
    }
    /**
     * Also forced to true as a side effect of recordEnterApp.
     */
    public static void setExperiencedDual(boolean isExperiencedDual) {
        SharedPrefHelper.putBoolean(experiencedDualKey, isExperiencedDual);
    }
    /** Where crash reports go: the setting, else the address the build names. */
    public static String getCrashServerUrl() {
        // The resource string is resolved on every call, so the application context must already
        // be available when this runs.
        return SharedPrefHelper.getString(crashServerUrlKey,
                SuperBoostApplication.getAppContext().getString(R.string.crash_server_url));
    }
    public static boolean isVirtualFeatureEnabled() {
        return SharedPrefHelper.getBoolean(virtualFeatureEnabledKey, false);
    }
    public static boolean isExperiencedDual() {
        return SharedPrefHelper.getBoolean(experiencedDualKey, false);
    }
    /**
     * Stamps the current wall-clock time in epoch milliseconds; the getter's 0 default means no
     * stamp has been saved yet.
     */
    public static void saveLastShowFiveStarTime() {
        SharedPrefHelper.putLong(lastShowFiveStarTimeKey, System.currentTimeMillis());
    }
    public static long getLastShowFiveStarTime() {
        return SharedPrefHelper.getLong(lastShowFiveStarTimeKey, 0L);
    }
    public static void setFiveStarSubmitted(boolean submitted) {
        SharedPrefHelper.putBoolean(fiveStarSubmitKey, submitted);
    }
    public static boolean getFiveStarSubmitted() {
        return SharedPrefHelper.getBoolean(fiveStarSubmitKey, false);
    }
    /**
     * Same stamping scheme as saveLastShowFiveStarTime, under its own key.
     */
    public static void saveLastPopUpdateTime(){
        SharedPrefHelper.putLong(lastPopUpdateTimeKey, System.currentTimeMillis());
    }
    public static long getLastPopUpdateTime() {
        return SharedPrefHelper.getLong(lastPopUpdateTimeKey, 0L);
    }

    /**
     * Generic flags keyed by any caller-supplied string: false until markKeyAsSet stores true, and
     * no method here clears one.
     */
    public static boolean getFlagByKey(String key) {
        return SharedPrefHelper.getBoolean(key, false);
    }
    public static void markKeyAsSet(String key) {
        SharedPrefHelper.putBoolean(key, true);
    }

    private static final String fiveStarIntervalDayKey = "key_five_star_interval_day";
    /**
     * Non-positive days are stored as 1, e.g. 0 or -3 both become 1, so any value written here is
     * at least 1; the getter gives 7 when none is stored.
     */
    public static void setFiveStarIntervalDay(int day) {
        SharedPrefHelper.putInt(fiveStarIntervalDayKey, day > 0 ? day : 1);
    }
    public static int getFiveStarIntervalDay() {
        return SharedPrefHelper.getInt(fiveStarIntervalDayKey, 7);
    }

    private static final String newUserAdAvoidTimeKey = "key_new_user_ad_avoid_time";
    public static void setNewUserAdAvoidTime(int time) {
        SharedPrefHelper.putInt(newUserAdAvoidTimeKey, time);
    }
    /**
     * The fallback comes from the caller, so different call sites can receive different values
     * while nothing is stored.
     */
    public static int getNewUserAdAvoidTime(int defaultTime) {
        return SharedPrefHelper.getInt(newUserAdAvoidTimeKey, defaultTime);
    }

    private static final String enterAppCountKey = "key_enter_app_count";
    /**
     * Read-increment-write capped at 10: a stored 4 becomes 5, a stored 10 becomes 11 and is
     * clamped back to 10, so the count only distinguishes 0 through 10 entries.
     */
    public static void recordEnterApp() {
        int time = getEnterAppCount();
        time++;
        if (time > 10) {
            time = 10;
        }
        SharedPrefHelper.putInt(enterAppCountKey, time);
        // Any recorded entry also sets the experienced-dual flag to true.
        setExperiencedDual(true);
    }
    public static int getEnterAppCount() {
        return SharedPrefHelper.getInt(enterAppCountKey, 0);
    }

    private static final String updateWhatsappVersionKey = "key_update_whatsapp_version";
    public static void setUpdateWhatsappVersion(long versionCode) {
        SharedPrefHelper.putLong(updateWhatsappVersionKey, versionCode);
    }
    public static long getUpdateWhatsappVersion() {
        // -1 stands for no stored version on both the long read and the int fallback.
        long versionCode = -1;
        try {
            versionCode = SharedPrefHelper.getLong(updateWhatsappVersionKey, -1L);
        } catch (Throwable e) {
            e.printStackTrace();
            // The value may have been stored as an int
            versionCode = SharedPrefHelper.getInt(updateWhatsappVersionKey, -1);
        }
        return versionCode;
    }

    private static final String mainBannerEnableKey = "key_main_banner_enable";
    /**
     * As with getNewUserAdAvoidTime, the default is supplied by each caller rather than fixed
     * here; the appwall and banner source getters follow the same rule.
     */
    public static boolean getMainBannerEnable(boolean defaultEnable) {
        return SharedPrefHelper.getBoolean(mainBannerEnableKey, defaultEnable);
    }
    public static void setMainBannerEnable(boolean enable) {
        SharedPrefHelper.putBoolean(mainBannerEnableKey, enable);
    }

    private static final String appwallBannerEnableKey = "key_appwall_banner_enable";
    public static boolean getAppwallBannerEnable(boolean defaultEnable) {
        return SharedPrefHelper.getBoolean(appwallBannerEnableKey, defaultEnable);
    }
    public static void setAppwallBannerEnable(boolean enable) {
        SharedPrefHelper.putBoolean(appwallBannerEnableKey, enable);
    }

    private static final String mainBannerSourceKey = "key_main_banner_source";
    public static void setMainBannerSource(int source) {
        SharedPrefHelper.putInt(mainBannerSourceKey, source);
    }
    public static int getMainBannerSource(int defaultSource) {
        return SharedPrefHelper.getInt(mainBannerSourceKey, defaultSource);
    }

    /**
     * Public key constants for callers to use; no method in this class reads or writes them
     * itself.
     */
    public static final String mainNativeKey = "key_main_native";
    public static final String mainInsertKey = "key_main_insert";
    public static final String resumeInsertKey = "key_resume_insert";
    public static final String backgroundInsertKey = "key_background_insert";
    public static final String vappSplashInsertKey = "key_vapp_splash_insert";
    public static final String shortcutInsertKey = "key_shortcut_insert";
    public static final String notificationNativeKey = "key_notification_native";

    private static final String insertAdTimeKey = "key_insert_ad_time";
    public static void setInsertAdTime(long time) {
        SharedPrefHelper.putLong(insertAdTimeKey, time);
    }
    /**
     * 0 is returned when no insert ad time has been saved.
     */
    public static long getInsertAdTime() {
        return SharedPrefHelper.getLong(insertAdTimeKey, 0L);
    }

    private static final String insertAdIntervalKey = "key_insert_ad_interval";
    public static void setInsertAdInterval(int insertAdInterval) {
        SharedPrefHelper.putInt(insertAdIntervalKey, insertAdInterval);
    }
    /**
     * Defaults to 2 when nothing is stored.
     */
    public static int getInsertAdInterval() {
        return SharedPrefHelper.getInt(insertAdIntervalKey, 2);
    }

    private static final String adProxyConfigDataKey = "key_ad_proxy_config_data";
    public static void setAdProxyConfigData(String config) {
        SharedPrefHelper.putString(adProxyConfigDataKey, config);
    }
    /**
     * Defaults to null, so callers must handle an absent config.
     */
    public static String getAdProxyConfigData() {
        return SharedPrefHelper.getString(adProxyConfigDataKey, null);
    }

    private static final String shortcutCleanAdShowCountKey = "key_shortcut_clean_ad_show_count";
    public static void incrementShortcutCleanAdShowCount() {
        int count = getShortcutCleanAdShowCount();
        // Wraps to 0 instead of overflowing: a stored Integer.MAX_VALUE becomes 0 while 5 becomes
        // 6; a bare ++ would turn Integer.MAX_VALUE into Integer.MIN_VALUE.
        count = count >= Integer.MAX_VALUE ? 0 : ++count;
        SharedPrefHelper.putInt(shortcutCleanAdShowCountKey, count);
    }
    public static int getShortcutCleanAdShowCount() {
        return SharedPrefHelper.getInt(shortcutCleanAdShowCountKey, 0);
    }

    private static final String mainBannerAdShowCountKey = "key_main_banner_ad_show_count";
    public static void incrementMainBannerAdShowCount() {
        int count = getMainBannerAdShowCount();
        // Same wrap-to-0 guard as the shortcut clean counter, under its own key.
        count = count >= Integer.MAX_VALUE ? 0 : ++count;
        SharedPrefHelper.putInt(mainBannerAdShowCountKey, count);
    }
    public static int getMainBannerAdShowCount() {
        return SharedPrefHelper.getInt(mainBannerAdShowCountKey, 0);
    }

    public static void incrementShortcutInsertAdShowCount() {
        int count = getShortcutInsertAdShowCount();
        // Same wrap-to-0 guard; this counter's key is declared with the other keys at the top of
        // the class.
        count = count >= Integer.MAX_VALUE ? 0 : ++count;
        SharedPrefHelper.putInt(shortcutInsertAdShowCountKey, count);
    }
    public static int getShortcutInsertAdShowCount() {
        return SharedPrefHelper.getInt(shortcutInsertAdShowCountKey, 0);
    }

}
