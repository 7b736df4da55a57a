/*
 * Gives a random id for this install. It is read from preferences on first use, made and saved
 * when missing, and then held in a static field for every later call.
 */
package com.zenberia.multispace.util;

import com.zenberia.multispace.util.pref.PrefConstants;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import java.util.UUID;

/**
 * An id of this installation, made once and kept in the preferences.
 */
public class DeviceIdUtils {

    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = SharedPrefHelper.getString(PrefConstants.Keys.keyMyId, null);
            // An empty value or the text "null" also counts as missing; a new id is a UUID without
            // dashes, 32 hex characters.
            if (deviceId == null || deviceId.isEmpty() || "null".equals(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                SharedPrefHelper.putString(PrefConstants.Keys.keyMyId, deviceId);
            }
        }
        return deviceId;
    }
}
