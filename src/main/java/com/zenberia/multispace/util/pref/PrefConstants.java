/*
 * Holds the preference key strings; defaultKey is also the file name SharedPrefHelper uses when no
 * file name is given.
 */
package com.zenberia.multispace.util.pref;

public class PrefConstants {
    public interface Keys {
        String keyMyId            = "key_my_id";
        String readableDeviceName = "readable_device_name";
        String screenWidth        = "screen_width";
        String screenHeight       = "screen_height";
        String defaultKey        = "__default__";
        String gpuName = "gpu_name";
        String cpuName = "cpu_name";
    }
}
