/*
 * Runs as a Robolectric lifecycle plugin, whose onSetupApplicationState is called before each
 * test's application is created. For each class in SINGLETONS it nulls the static, non-final
 * fields typed as that class, so the next accessor call builds a new instance. It also nulls the
 * class#field entries in CACHES, empties two static maps, resets two static booleans, and clears
 * the billing store's purchases before ending its connection. Any reflective failure aborts setup
 * with IllegalStateException.
 */
package com.zenberia.multispace;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The host's part: every Robolectric test is a new start of the app, so each begins in a fresh
 * process. The JVM keeps the app's static singletons between tests; this drops them before the
 * application is created, as a new process would not have them.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    /**
     * A class listed here that declares no field of its own type is loaded and left unchanged.
     */
    private static final String[] SINGLETONS = {
            "com.zenberia.multispace.util.crash.CrashHandler",
            "com.zenberia.multispace.util.analytics.StatisticsManager",
            "com.zenberia.multispace.util.analytics.AnalyticsTracker",
            "com.zenberia.multispace.report.ReportManager",
            "com.zenberia.multispace.pay.PayManager",
            "com.zenberia.multispace.settings.VaPkgInfoStore",
            "com.zenberia.multispace.settings.VaPkgManager",
            "com.zenberia.multispace.settings.RecommendAppCache",
            "com.zenberia.multispace.settings.NullAppRepository",
            "com.zenberia.multispace.settings.WallpaperBitmapCache",
            "com.zenberia.multispace.settings.PackageInfoRegistry",
            "com.zenberia.multispace.settings.BoostAppList",
            "com.zenberia.multispace.adcallback.AdManager",
            "com.zenberia.multispace.download.cache.DownloadManager",
            "com.zenberia.multispace.va.VappManager",
            "com.zenberia.multispace.ads.AdMgr",
            "com.google.firebase.remoteconfig.FirebaseRemoteConfig",
            "com.applovin.sdk.AppLovinSdk",
    };

    /** Values a process reads once and keeps. */
    private static final String[] CACHES = {
            "com.zenberia.multispace.util.DeviceIdUtils#deviceId",
            "com.zenberia.multispace.download.cache.ApkPaths#cacheDir",
            "com.zenberia.multispace.download.cache.ImagePaths#cacheDir",
            "com.zenberia.multispace.feedback.FeedbackActivity#feedbackText",
            "com.zenberia.multispace.feedback.FeedbackActivity#contactText",
    };

    @Override
    public void onSetupApplicationState() {
        ClassLoader loader = getClass().getClassLoader();
        try {
            for (String name : SINGLETONS) {
                // Passing false loads the class without running its static initialiser, so a class
                // that is not yet in use is not started just to be reset.
                Class<?> type = Class.forName(name, false, loader);
                for (Field field : type.getDeclaredFields()) {
                    // Only fields whose type is exactly the class itself are cleared; a field
                    // typed as a supertype or interface keeps its value.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            // Each entry is split at its first #, so Foo#bar sets the static field bar of Foo to
            // null.
            for (String field : CACHES) {
                int hash = field.indexOf('#');
                setStatic(field.substring(0, hash), field.substring(hash + 1), null, loader);
            }
            // These maps are cleared in place rather than replaced, so any code holding a
            // reference to them sees them empty.
            Field adConfigs = Class.forName("com.zenberia.multispace.ads.AdConfigStore", false, loader)
                    .getDeclaredField("configCache");
            adConfigs.setAccessible(true);
            ((java.util.Map<?, ?>) adConfigs.get(null)).clear();
            Field prefs = Class.forName("com.zenberia.multispace.util.pref.SharedPrefHelper", false, loader)
                    .getDeclaredField("prefCache");
            prefs.setAccessible(true);
            ((java.util.Map<?, ?>) prefs.get(null)).clear();
            setStatic("com.zenberia.multispace.ads.AdMgr", "canShowInsert", false, loader);
            setStatic("com.zenberia.multispace.settings.AppSettings", "sessionFlag", false, loader);
            // StoreBilling is the one class initialised here, because getInstance is invoked on it
            // next.
            Class<?> billing = Class.forName("billing.StoreBilling", true, loader);
            Object store = billing.getMethod("getInstance").invoke(null);
            billing.getMethod("clearPurchasesForTest").invoke(store);
            billing.getMethod("endConnection").invoke(store);
        } catch (ReflectiveOperationException e) {
            // A missing class, field or method fails the whole setup, so a renamed member shows up
            // at once instead of leaving state behind from an earlier test.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets a declared static field, private or not, on a class loaded without initialisation.
     * Setting null on a primitive field throws IllegalArgumentException.
     */
    private static void setStatic(String className, String fieldName, Object value, ClassLoader loader)
            throws ReflectiveOperationException {
        Field field = Class.forName(className, false, loader).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
