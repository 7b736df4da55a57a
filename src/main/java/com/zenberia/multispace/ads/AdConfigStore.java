/*
 * Keeps per-ad display settings as JSON strings in shared preferences under an ad config key, and
 * turns them into AdConfigEntry objects held in a static concurrent cache. saveConfig copies the
 * known fields out of incoming JSON and evicts any cached entry, so the next getConfig rereads
 * storage. getConfig fills in defaults when nothing usable is stored. Last-shown timestamps live
 * under the key plus a suffix, and AdConfigEntry compares them and the install time with its
 * configured windows.
 */
package com.zenberia.multispace.ads;

import android.text.TextUtils;

import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigStore {
    private static final int DEFAULT_INT_VALUE = 0;

    /**
     * Filled only by getConfig when stored JSON exists and is non-empty, so keys with no stored
     * config are rebuilt from defaults on every call.
     */
    private static ConcurrentHashMap<String, AdConfigEntry> configCache = new ConcurrentHashMap<>();

    static class AdConfigEntry {
        boolean isShow;
        int showIntervalMinutes;
        int newUserAvoidDays;
        String adId;

        /**
         * True while the time since install is shorter than newUserAvoidDays. For example, a 3-day
         * window with install 1 day ago gives true; with the default 0 it is false once the clock
         * is at or past the install time.
         */
        public boolean isWithinNewUserAvoid() {
            return System.currentTimeMillis() - AppInstallRecord.getInstallTime()
                    < TimeUnit.DAYS.toMillis(newUserAvoidDays);
        }

        /**
         * The last-shown time reads as 0 when never recorded, so an ad never shown is past any
         * interval. For example, shown 5 minutes ago with a 30-minute interval gives true.
         */
        public boolean isWithinShowInterval(String key) {
            return System.currentTimeMillis() - AdConfigStore.getLastShownTime(key)
                    < TimeUnit.MINUTES.toMillis(showIntervalMinutes);
        }
    }

    /**
     * Only the five AdConfigKeys fields are kept, and missing ones become false, 0 or the empty
     * string through the opt methods, so a stored config always has every field. value must be
     * non-null.
     */
    public static void saveConfig(String key, JSONObject value) {
        JSONObject configJson = new JSONObject();
        try {
            configJson.put(AdConfigKeys.IS_SHOW, value.optBoolean(AdConfigKeys.IS_SHOW));
            configJson.put(AdConfigKeys.SHOW_INTERVAL, value.optInt(AdConfigKeys.SHOW_INTERVAL));
            configJson.put(AdConfigKeys.NEW_USER_AVOID_TIME, value.optInt(AdConfigKeys.NEW_USER_AVOID_TIME));
            configJson.put(AdConfigKeys.AD_ID, value.optString(AdConfigKeys.AD_ID));
            configJson.put(AdConfigKeys.NEW_FACEBOOK_AD_ID, value.optString(AdConfigKeys.NEW_FACEBOOK_AD_ID));
            SharedPrefHelper.putString(key, configJson.toString());
            // Evicting after the write makes the next getConfig rebuild the entry from the new
            // JSON instead of returning stale values.
            if (AdConfigStore.configCache.containsKey(key)) {
                AdConfigStore.configCache.remove(key);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read from key + lastTimeSuffix, the same name setLastShownTime writes.
     */
    public static long getLastShownTime(String key) {
        return SharedPrefHelper.getLong(key + AppSettings.lastTimeSuffix, 0L);
    }

    interface AdConfigKeys {
        String IS_SHOW = "is_show";
        String SHOW_INTERVAL = "show_interval";
        String NEW_USER_AVOID_TIME = "new_user_avoid_time";
        String AD_ID = "ad_id";
        String NEW_FACEBOOK_AD_ID = "new_facebook_ad_id";
    }

    /**
     * Returns null when nothing is stored or the string is not valid JSON, and getConfig then
     * keeps its defaults.
     */
    private static JSONObject loadConfigJson(String key) {
        String configStr = SharedPrefHelper.getString(key, null);
        if (configStr == null) return null;
        try {
            return new JSONObject(configStr);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * A cached entry is returned as is. Otherwise defaults are set first, with isShow true except
     * for the main insert key, and are replaced only when stored JSON is non-empty; there a
     * missing is_show means shown.
     */
    public static AdConfigEntry getConfig(String key) {
        AdConfigEntry entry = AdConfigStore.configCache.get(key);
        if (entry != null) return entry;
        entry = new AdConfigEntry();
        if (TextUtils.equals(key, AppSettings.notificationNativeKey)) {
            entry.showIntervalMinutes = DEFAULT_INT_VALUE;
        }
        // Every ad except the main insert is shown by default
        if (!TextUtils.equals(key, AppSettings.mainInsertKey)) {
            entry.isShow = true;
        }
        JSONObject configJson = loadConfigJson(key);
        // Returning here skips the cache put, so default-only entries are never cached.
        if (configJson == null || configJson.length() <= 0) return entry;
        entry.isShow = configJson.optBoolean(AdConfigKeys.IS_SHOW, true);
        entry.showIntervalMinutes = configJson.optInt(AdConfigKeys.SHOW_INTERVAL, DEFAULT_INT_VALUE);
        entry.newUserAvoidDays = configJson.optInt(AdConfigKeys.NEW_USER_AVOID_TIME, DEFAULT_INT_VALUE);
        entry.adId = configJson.optString(AdConfigKeys.AD_ID);
        AdConfigStore.configCache.put(key, entry);
        return entry;
    }

    /**
     * Written under the same suffixed name that isWithinShowInterval reads through
     * getLastShownTime.
     */
    public static void setLastShownTime(String configKey, long lastShown) {
        SharedPrefHelper.putLong(configKey + AppSettings.lastTimeSuffix, lastShown);
    }
}
