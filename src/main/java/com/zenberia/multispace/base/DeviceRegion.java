/*
 * Resolves the device language and country in a static initializer that runs once, when the class
 * is first used, and needs the application instance to exist. Results go into public static fields
 * next to shared path, time and size constants.
 */
package com.zenberia.multispace.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenberia.multispace.application.SuperBoostApplication;

import java.io.File;
import java.util.Locale;

/**
 * Collects and stores device-specific information such as locale and country code. Provides
 * constants for file paths and time/size units.
 */
public class DeviceRegion {

    public static final String APP_NAME = "multispace";
    /**
     * Not assigned by the initializers below, so it stays false here.
     */
    public static boolean localeResolved = false;
    /**
     * Upper-case country code from the SIM, falling back to the default locale; stays null when no
     * telephony service is returned.
     */
    public static String countryCode;
    public static String languageCode;

    public interface StoragePaths {
        String ROOT_DIR = APP_NAME;
        String CRASH_DIR = ROOT_DIR + File.separator + "crash";
        String LOG_DIR = ROOT_DIR + File.separator + "log";
        String APK_DIR = ROOT_DIR + File.separator + "apk";
    }

    public interface TimeUnits {
        long MILLIS_PER_SECOND = 1000;
        long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
        long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
        long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    }

    public interface SizeUnits {
        long BYTES_PER_MB = 1024 * 1024;
    }

    static {
        // Language is resolved first. Both run only once per class load, so later locale or SIM
        // changes are not picked up.
        initLanguageCode();
        initCountryCode();
    }

    private static void initCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) SuperBoostApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }

        // An empty SIM country, for example with no SIM inserted, falls back to the default
        // locale's country, which may itself be empty.
        countryCode = telephonyManager.getSimCountryIso().toUpperCase();
        countryCode = TextUtils.isEmpty(countryCode)
                ? Locale.getDefault().getCountry().toUpperCase() : countryCode;
    }

    /**
     * A missing resources object, configuration or locale, or an empty language, each yields "en".
     */
    private static void initLanguageCode() {
        Resources resources = SuperBoostApplication.getInstance().getResources();
        if (resources == null) {
            languageCode = "en";
            return;
        }

        Configuration configuration = resources.getConfiguration();
        if (configuration == null) {
            languageCode = "en";
            return;
        }

        Locale locale = configuration.locale;
        if (locale == null) {
            languageCode = "en";
            return;
        }

        languageCode = locale.getLanguage();

        languageCode = TextUtils.isEmpty(languageCode) ? "en" : languageCode;
    }

}
