/*
 * STAND-IN for Firebase Remote Config (see FirebaseRemoteConfig.java): one value.
 */
package com.google.firebase.remoteconfig;

/**
 * Only asString here; the real class also has asLong and asBoolean.
 */
public final class FirebaseRemoteConfigValue {

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }
}
