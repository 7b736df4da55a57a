/*
 * Reads device facts: system properties by running the getprop command and reading its output,
 * MIUI detection from two properties, MediaTek detection from /proc/cpuinfo plus a property, and
 * the kernel version from /proc/version. getSystemProperty is the shared path for all property
 * lookups here. isMiui stores in a static field the answer it gets from the version code property.
 */
package com.zenberia.framework.utils;

import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtil {
    private static final String TAG = "SystemUtil";
    /**
     * Null until isMiui has checked the version code property.
     */
    private static Boolean cachedMiui;

    /**
     * Get a system property value.
     *
     * @param key The system property name.
     * @return the value read through getprop, null if the key is empty or reading failed
     */
    public static String getSystemProperty(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                StringBuilder commandBuilder = new StringBuilder();
                commandBuilder.append("getprop ");
                commandBuilder.append(key);
                // Runtime.exec splits this command on whitespace, so a key holding spaces becomes
                // several getprop arguments.
                Process process = Runtime.getRuntime().exec(commandBuilder.toString());
                value = FileUtils.readStream(process.getInputStream());
                // the output was read to its end; the process and its streams are let go
                process.destroy();

            } catch (Throwable throwable) {
                // Any failure, including a failed exec, is logged and leaves value null.
                Logger.warn(TAG, "Unable to read sysprop " + key, throwable);
            }
        }
        Logger.debug(TAG, "getSystemProperty: " + key + " = " + value);
        return value;
    }

    public static boolean isMiui() {
        if (null != cachedMiui) {
            return cachedMiui;
        }

        if (!TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.name"))) {
            // This answer is returned without being stored, so the name property is queried again
            // on each later call.
            return true;
        }

        cachedMiui = !TextUtils.isEmpty(SystemUtil.getSystemProperty("ro.miui.ui.version.code"));
        return cachedMiui;
    }

    public static boolean isMediaTek(){
        // Only these four chip names match, compared exactly after lowercasing and trimming.
        String[] mtk = {"mt6575", "mt6573","mt6577", "mt6589"};
        boolean isMTK = false;
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                line = line.toLowerCase();
                // Lines are already lowercased, so "Hardware : MT6589" gives value[1] " mt6589",
                // which trims to a match.
                if (line.contains("hardware")) {
                    String value[] = line.split(":");
                    if(value != null && value.length >= 2) {
                        for (int i = 0; i < mtk.length; i++) {
                            if (mtk[i].equals(value[1].toLowerCase().trim())) {
                                // a matching chip also needs the gemini property; stays true if that lookup throws
                                isMTK = true;
                                String systemPro = SystemUtil
                                        .getSystemProperty("ro.mediatek.gemini_support");
                                // parseBoolean gives true only for "true" in any case; null or
                                // other text gives false.
                                isMTK = Boolean.parseBoolean(systemPro);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "read cpu info file exception : ", e);
        } finally {
            // Closing br also closes the FileReader; br stays null if opening the file threw.
            if(null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    Logger.warn(TAG, "close cpu info file exception : ", e);
                }
            }
        }
        return isMTK;
    }

    public static String getKernelVersion() {
        String kernelVersion = FileUtils.readFile("/proc/version");
        if(kernelVersion != null){
            // Newlines are removed so the version is one line; a null read gives an empty string.
            kernelVersion = kernelVersion.replaceAll("\n","");
        } else {
            kernelVersion = "";
        }
        return kernelVersion;
    }

}
