/*
 * Reads the install and update timestamps kept in one shared-preference file, and defines the
 * preference keys that other code uses for that file. Each method reads the stored value on every
 * call, with no caching.
 */
package com.zenberia.multispace.base;

import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.util.concurrent.TimeUnit;

public class AppInstallRecord {

    public static final String PREF_FILE_NAME = "sp_app_file";
    public static final String KEY_INSTALL_TIME = "sp_app_install_time";
    public static final String KEY_NEW_INSTALL = "sp_app_new_install";
    public static final String KEY_APP_UPDATE = "sp_app_update";
    public static final String KEY_LAST_UPDATE_TIME = "sp_app_last_update_time";
    public static final String KEY_FROM_SHORTCUT = "from_shortcut";
    public static final String KEY_DAILY_NOTIFY_SUCC_TIMESTAMP
            = "sp_report_daily_notify_succ_timestamp";
    public static final String KEY_DAILY_NOTIFY_FAILED_TIMESTAMP
            = "sp_report_daily_notify_failed_timestamp";

    public static final String KEY_REPORT_PREFIX = "sp_cache_report_prefix_";
    public static final String KEY_REPORT_PREFIX_APP_OPEN = KEY_REPORT_PREFIX + "app_open";
    public static final String KEY_REPORT_PREFIX_APP_NEW_INSTALL = KEY_REPORT_PREFIX + "app_new_install";
    public static final String KEY_REPORT_PREFIX_APP_UPDATE = KEY_REPORT_PREFIX + "app_update";

    public static long getInstallTime() {
        return SharedPrefHelper.getLong(KEY_INSTALL_TIME, 0L, PREF_FILE_NAME);
    }

    /**
     * True only within 24 hours of the stored install time. With no stored time, the default of 0
     * makes the age nearly the whole epoch, so the result is false. Example: an install time 1,000
     * ms before now gives 1,000 < 86,400,000, which is true.
     */
    public static boolean isNewInstall() {
        long newInstallTimeLimit = TimeUnit.HOURS.toMillis(24);
        long aliveTime = System.currentTimeMillis()
                - SharedPrefHelper.getLong(KEY_INSTALL_TIME, 0L, PREF_FILE_NAME);
        return aliveTime < newInstallTimeLimit;
    }

    public static boolean hasUpdateRecord() {
        long lastUpdateTime = SharedPrefHelper.getLong(KEY_LAST_UPDATE_TIME,
                0L, PREF_FILE_NAME);
        // Any positive stored update time counts as an update record.
        return lastUpdateTime > 0;
    }
}
