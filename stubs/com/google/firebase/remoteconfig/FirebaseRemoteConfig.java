/*
 * STAND-IN for Firebase Remote Config, which is not served here: no server; it answers the values set as
 * defaults, and its fetch and activate tasks are finished at once.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Works without an initialized FirebaseApp, unlike the real getInstance, which throws then; fetch
 * ignores its interval and activate always gives false.
 */
public final class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** No server: the fetch finishes with nothing new. */
    public Task<Void> fetch(long minimumFetchIntervalSeconds) {
        return Tasks.forResult(null);
    }

    /** Activates what was fetched: nothing new, so the values stay the defaults. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The value of the key; "" when it has none. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = defaults.get(key);
        return new FirebaseRemoteConfigValue(value != null ? value : "");
    }
}
