/*
 * Sends Firebase Analytics events, each carrying a Bundle of shared device and app fields added by
 * addCommonParams. A lazily created singleton holds the FirebaseAnalytics handle, which is taken
 * from the application object. That object must therefore exist before the first getInstance call.
 * The fixed-name methods add their own fields, such as the previous version or today's date.
 * logEvent and logEventWithKeys let callers choose the event name and the extra entries.
 */
package com.zenberia.multispace.util.analytics;

import android.os.Build;
import android.os.Bundle;

import com.zenberia.framework.utils.DateFormatter;
import com.zenberia.multispace.BuildConstants;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.base.DeviceRegion;
import com.zenberia.multispace.util.DeviceIdUtils;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class AnalyticsTracker {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built tracker, not a partly constructed one.
     */
    private static volatile AnalyticsTracker instance;
    private FirebaseAnalytics firebaseAnalytics;
    private AnalyticsTracker() {
        initFirebase();
    }

    /**
     * Reads region and device id from other classes at call time, so each event carries their
     * current values rather than values captured at construction.
     */
    private void addCommonParams(Bundle bundle) {
        bundle.putString("region", DeviceRegion.countryCode);
        bundle.putString("android_version", Build.VERSION.RELEASE);
        bundle.putInt("app_version", BuildConstants.VERSION_CODE);
        bundle.putString("mid", DeviceIdUtils.getDeviceId());
        bundle.putString("brand", Build.BRAND);
        bundle.putString("model", Build.MODEL);
    }

    public static final String SHOW_CACHE = "show_cache";
    public static final String SHOW_REAL = "show_real";

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating a tracker.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    private void initFirebase() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(SuperBoostApplication.getInstance());
    }

    public void logAppUpdate() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        // Stored version from the install-record preference file; 0 when nothing has been saved
        // yet.
        bundle.putInt("old_version", SharedPrefHelper.getInt(AppInstallRecord.KEY_APP_UPDATE,
                0, AppInstallRecord.PREF_FILE_NAME));
        firebaseAnalytics.logEvent("appupdate", bundle);
    }


    public void logServiceAlive() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        // Current time formatted by DateFormatter, so repeated calls on the same day share one
        // date value.
        bundle.putString("date", DateFormatter.formatDate(new Date()));
        firebaseAnalytics.logEvent("service_alive", bundle);
    }

    public void logMainOpen() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        firebaseAnalytics.logEvent("main_open", bundle);
    }

    public void logServiceStart() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        bundle.putString("date", DateFormatter.formatDate(new Date()));
        firebaseAnalytics.logEvent("service_start", bundle);
    }

    public void logEvent(String eventName, String values) {
        Bundle bundle = new Bundle();
        // Caller entries go in before the common fields, so a caller string equal to a common key
        // such as "region" is overwritten by the common value.
        bundle.putString(values, values);
        addCommonParams(bundle);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void logEventWithKeys(String eventName, String key, String values) {
        Bundle bundle = new Bundle();
        // When key and values are equal, the second put replaces the first, leaving one entry.
        bundle.putString(key, key);
        bundle.putString(values, values);
        addCommonParams(bundle);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void logNewInstall() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        firebaseAnalytics.logEvent("new_install", bundle);
    }

    public void logMainInsertState(String showState) {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        bundle.putString("show_state", showState);
        firebaseAnalytics.logEvent("MainInsertState", bundle);
    }
}
