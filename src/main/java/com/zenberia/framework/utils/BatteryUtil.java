/*
 * Reads battery state from two sources: the battery-changed broadcast, for voltage, level, scale,
 * plug state and temperature, and a power_supply uevent file under sysfs, for charge capacity and
 * for current on older platforms or as a fallback. The broadcast comes from registering a receiver
 * that keeps the latest intent in a static field, so later calls reuse it. findUeventFile locates
 * and caches one uevent file, and readUeventValue pulls the value of a KEY=value line from it. Raw
 * readings are cut down by repeated division by 1000, so larger and smaller unit scales give
 * comparable numbers, and getPower multiplies current by voltage.
 */
package com.zenberia.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger;

import java.io.File;
import java.io.FilenameFilter;

public class BatteryUtil {
    private static final String TAG = "BatteryUtil";

    /**
     * Used when registering batteryReceiver in getBatteryIntent.
     */
    public static final IntentFilter BATTERY_FILTER = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**
     * Null until batteryReceiver's onReceive runs; once set, getBatteryIntent stops registering
     * and returns this intent.
     */
    private static Intent stickyIntent;

    public static long getNoValue() {
        return 0L;
    }

    /**
     * Cached by findUeventFile; once set it is never looked up again.
     */
    static File ueventFile;

    static final String POWER_SUPPLY_PATH = "/sys/class/power_supply";
    /**
     * Turned false when the power_supply directory lists nothing or cannot be listed, after which
     * findUeventFile gives null without looking again.
     */
    private static boolean sysfsAvailable = true;

    public static int getVoltage() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            // normalizeInt turns a reading such as 4200000 into 4200 and leaves 4200 unchanged.
            int voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            return normalizeInt(voltage);
        }
        return 0;
    }

    // Until the receiver has stored a broadcast, registering returns the current sticky one
    public static Intent getBatteryIntent() {
        Intent intent = stickyIntent;
        if (intent == null) {
            return AppContext.getContext().registerReceiver(batteryReceiver, BATTERY_FILTER);
        }
        return intent;
    }

    public static int getLevel() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null){
            return batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }
        return 0;
    }

    public static int getScale() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null)
            return batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        return 0;
    }

    public static int getChargePercent() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            // Scale is checked first so a missing or zero scale cannot divide by zero. Example:
            // level 45, scale 50 gives 4500 / 50 = 90; integer division truncates, so level 2,
            // scale 3 gives 66.
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            if (scale > 0) {
                int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                return level * 100 / scale;
            }
        }
        return 0;
    }

    public static boolean isPlugged() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null) {
            // The default -1 covers a missing extra, and 0 means not plugged, so only a positive
            // plug type counts.
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            return plugged > 0;
        }
        return false;
    }

    public static int getTemperature() {
        Intent batteryIntent = getBatteryIntent();
        if (batteryIntent != null)
            return batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        return 0;
    }

    public static float getTemperatureCelsius() {
        // The extra is in tenths of a degree: 315 becomes 31.5.
        return getTemperature() / 10f;
    }

    public static int getChargeFull() {
        String valueStr = readUeventValue("POWER_SUPPLY_CHARGE_FULL=");
        // parseMicroValue scales a value such as 3000000 down to 3000; an absent key gives 0.
        return !TextUtils.isEmpty(valueStr) ? parseMicroValue(valueStr) : 0;
    }

    public static int getChargeFullDesign() {
        String valueStr = readUeventValue("POWER_SUPPLY_CHARGE_FULL_DESIGN=");
        return !TextUtils.isEmpty(valueStr) ? parseMicroValue(valueStr) : 0;
    }

    public static int getCurrentNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
            // Integer.MIN_VALUE from an unsupported property is turned into 0 by normalizeLong.
            long val = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            return normalizeLong(val);
        }

        return normalizeLong(parseLongSafe(readUeventValue("POWER_SUPPLY_CURRENT_NOW=")));
    }

    public static int getCurrentAverage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
            long val = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
            int currentAverage = normalizeLong(val);
            // Zero is treated as no answer, so the uevent keys are tried instead.
            if (currentAverage != 0)
                return currentAverage;
        }

        // Keys are tried in CURRENT_KEYS order; the first non-empty value wins even if it parses
        // to 0.
        for (String key : CURRENT_KEYS) {
            String val = readUeventValue(key);
            if (!TextUtils.isEmpty(val))
                return normalizeLong(parseLongSafe(val));
        }

        return 0;
    }

    /**
     * @return absolute value of current times voltage, divided by 1000
     */
    public static float getPower() {
        int current = getCurrentAverage();
        Logger.debug(TAG, "avg output current", current);
        // Zero average current falls back to the instantaneous reading.
        if (current == 0) {
            current = getCurrentNow();
            Logger.debug(TAG, "output current", current);
        }
        // Example: current -350 and voltage 4000 give -350 * 4000 / 1000 = -1400, reported as
        // 1400.
        return Math.abs(current * getVoltage() / 1000f);
    }

    // Keeps the latest battery broadcast
    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast replaces the stored one, so getters read the newest state.
            BatteryUtil.stickyIntent = intent;
        }
    };

    static String[] CURRENT_KEYS = new String[] {
            "POWER_SUPPLY_CURRENT_AVG=",
            "POWER_SUPPLY_BATTERYAVERAGECURRENT="
    };

    private static long parseLongSafe(String value) {
        long retVal = 0L;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Text that is not a whole number throws, is caught and printed, and leaves 0.
                retVal = Long.valueOf(value);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return retVal;
    }

    private static String readUeventValue(String key) {
        String value = "";

        final File uevent = findUeventFile();
        if (uevent != null) {
            String ueventContents = FileUtils.findLine(uevent, key);
            if (!TextUtils.isEmpty(ueventContents)) {
                // A line such as KEY= splits into one element, so the empty default is returned.
                String[] temp = ueventContents.split("=");
                if (temp.length > 1)
                    value = temp[1];

            }
        }

        return value;
    }

    // Prefers a power supply entry named like "battery", else takes the first one
    public static File findUeventFile() {
        // Answers the cached file on later calls; after a failed listing it answers null.
        if (ueventFile == null && sysfsAvailable) {
            final File file = new File(POWER_SUPPLY_PATH);
            File[] list = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Case-insensitive, so BATTERY or Battery in a name also matches.
                    return !TextUtils.isEmpty(name) && name.toLowerCase().contains("battery");
                }
            });
            if (list != null && list.length > 0) {
                // File.listFiles gives no ordering guarantee, so with several matches any one may
                // be taken.
                ueventFile = new File(list[0], "uevent");
            } else {
                list = file.listFiles();
                if (list != null && list.length > 0) {
                    ueventFile = new File(list[0], "uevent");
                } else {
                    sysfsAvailable = false;
                    return null;
                }
            }
        }
        return ueventFile;
    }

    private static int parseMicroValue(String value) {
        int retVal = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                retVal = Integer.valueOf(value);
                // Example: 40000000 becomes 40000, still above 9999, then 40.
                while (Math.abs(retVal) > 9999) {
                    retVal /= 1000;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return retVal;
    }

    // divides by 1000 until the magnitude is at most 2000
    private static int normalizeLong(long val) {
        // BatteryManager answers Integer.MIN_VALUE for a property the device does not support
        if (val == Integer.MIN_VALUE) {
            return 0;
        }
        // Example: -350000 becomes -350.
        while (Math.abs(val) > 2000) {
            val /= 1000;
        }
        return (int) val;
    }

    // divides by 1000 until the magnitude is at most 5500
    private static int normalizeInt(int val) {
        // Example: 4200000 becomes 4200; 5500 itself is kept.
        while (Math.abs(val) > 5500) {
            val /= 1000;
        }
        return val;
    }
}
