/*
 * Answers package and process questions for the app's own package and for other installed packages
 * through PackageManager and ActivityManager: process name, version, installed-package lists,
 * installer, a signature digest, and helpers that end processes or launch an APK install. All text
 * values come from one short table returned by encodedStrings(); each call passes that table with
 * an offset, a length and a key to a helper. loadProcessName computes the process name once and
 * stores it in the static cachedProcessName field, which getCachedProcessName reads, so callers
 * should run loadProcessName before relying on the getter. Most lookups catch their exceptions and
 * return a default such as 0, -1, false or an empty list instead of throwing.
 */
package com.zenberia.framework.helper;

import common.helper.StringDecoder;
import common.util.Lists;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.job._u6e2u6e8u6e2u6e6;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.u6e6u6e5u6e7u6e8;
import android.net.wifi._u6dfu6e8u6e7u6e1;
import android.support.v4.app._u6e0u6e3u6e7u6e2;

import androidx.annotation.oO0O0Oo0OOoo._u6dfu6dfu6dfu6e5;
import androidx.appcompat._u6e0u6e7u6e3u6e1;
import androidx.appcompat.app._u6e3u6e6u6e8u6e5;
import androidx.asynclayoutinflater.Oo00oOooOoooO._u6dfu6e7u6dfu6e2u6e2;
import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;
import androidx.browser.trusted._u6dfu6e2u6e1u6e1u6e3;
import androidx.coordinatorlayout._u6dfu6e4u6e8u6e7u6e4;
import androidx.core.Oo00oOooOoooO._u6e4u6dfu6e2;
import androidx.core.Oo00oOooOoooO.u6e6u6e0u6e8u6e7;
import androidx.core.oO0ooOOOO0o00.O0ooO0O0ooo0o._u6e8u6e3u6dfu6e5;
import androidx.core.oO0ooOOOO0o00._u6e0u6dfu6e3u6df;
import androidx.slidingpanelayout.u6e5u6e2u6e3u6e2;
import androidx.swiperefreshlayout._u6e0u6dfu6e5u6e2;
import androidx.work.impl.diagnostics._u6dfu6dfu6e3u6e0u6e1;
import androidx.work.impl.diagnostics._u6dfu6e2u6e2u6e2u6e7;
import androidx.work.impl.workers._u6dfu6e1u6e3u6e5u6e3;

import com.android.dx.cf.cst._u6dfu6e5u6e8u6e3u6e1;
import com.android.dx.command.findusages._u6e7u6dfu6e1u6df;
import com.android.dx.rop.code._u6e0u6e5u6dfu6e7;
import com.android.installreferrer._u6dfu6e1u6e6u6e7u6e5;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight._u6dfu6e0u6e6u6e1u6e1;
import com.apm.insight.e._u6dfu6e2u6dfu6dfu6e5;
import com.apm.insight.e.b.u6e5u6e2u6e7u6e1;
import com.apm.insight.i.u6e5u6e5u6e5u6e8;
import com.apm.insight.j._u6dfu6e1u6e3u6e6u6e0;
import com.applovin.creative._u6dfu6e1u6e7u6e2u6e1;
import com.applovin.exoplayer2.d._u6e2u6e4u6e4u6e0;
import com.applovin.exoplayer2.e.a._u6dfu6e3u6e0u6e1u6e1;
import com.applovin.exoplayer2.e.f._u6e1u6e1u6e7u6e8;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.e.i._u6dfu6e2u6e1u6dfu6e7;
import com.applovin.exoplayer2.f._u6dfu6e0u6e6u6e2u6e8;
import com.applovin.exoplayer2.g._u6e2u6e2u6e1u6e8;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.exoplayer2.i.d._u6e8u6e7u6e8u6e2;
import com.applovin.exoplayer2.i.e._u6dfu6dfu6e2u6e0u6e7;
import com.applovin.exoplayer2.i.f._u6e7u6e8u6e8u6e5;
import com.applovin.exoplayer2.scheduler.u6e6u6e0u6e8u6e6;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.mediation.debugger.ui.a._u6e3u6e0u6e3;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.impl.mediation.debugger.ui.testmode._u6e2u6e3u6e7;
import com.applovin.impl.sdk.array._u6dfu6e4u6e3u6e0u6e5;
import com.applovin.impl.sdk.nativeAd._u6dfu6e4u6e0u6e4u6e0;
import com.applovin.mediation.adapter.listeners._u6e1u6e2u6e3u6e6;
import com.applovin.mediation.adapters._u6e4u6e1u6e0u6e1;
import com.bykv.vk.openvk.component.video.a.a.b._u6dfu6e7u6e1u6e4u6e8;
import com.bykv.vk.openvk.component.video.a.b.b._u6dfu6e0u6e8u6e7u6e0;
import com.bykv.vk.openvk.component.video.api._u6dfu6e2u6e6u6e7u6e6;
import com.bytedance.frameworks.encryptor._u6dfu6e1u6e4u6e3u6e0;
import com.bytedance.metasec._u6e8u6e7u6e2u6e2;
import com.bytedance.sdk.component.a._u6e1u6e8u6e8u6e6;
import com.bytedance.sdk.component.adexpress.dynamic.interact._u6dfu6e1u6e5u6e5;
import com.bytedance.sdk.component.b.a.b._u6dfu6e1u6e7u6e8u6e3;
import com.bytedance.sdk.component.d.c.a.b._u6dfu6e4u6e8u6e2u6e0;
import com.bytedance.sdk.component.d.c.b._u6dfu6e6u6e5u6dfu6df;
import com.bytedance.sdk.component.f.a.u6e6u6e8u6e4u6e7;
import com.bytedance.sdk.component.g._u6e7u6e0u6e6u6e3;
import com.bytedance.sdk.component.widget.b._u6e7u6e2u6e4u6e2;
import com.bytedance.sdk.openadsdk.a.c._u6dfu6e7u6e3u6e1u6e3;
import com.bytedance.sdk.openadsdk.a.d._u6e8u6e8u6e6u6e6;
import com.bytedance.sdk.openadsdk.adapter._u6dfu6e7u6e0u6e3;
import com.bytedance.sdk.openadsdk.adapter._u6e3u6e7u6e0u6e4;
import com.bytedance.sdk.openadsdk.api.banner.u6e6u6e6u6e0u6e2;
import com.bytedance.sdk.openadsdk.c._u6dfu6dfu6e3u6dfu6df;
import com.bytedance.sdk.openadsdk.c._u6dfu6e2u6e3u6e0u6e4;
import com.bytedance.sdk.openadsdk.c._u6dfu6e3u6e5u6e8u6e3;
import com.bytedance.sdk.openadsdk.c.b._u6e0u6e3u6e7u6e0;
import com.bytedance.sdk.openadsdk.c.c.b._u6dfu6e4u6dfu6e3u6e6;
import com.bytedance.sdk.openadsdk.component.e._u6e2u6e2u6e8u6e5;
import com.bytedance.sdk.openadsdk.component.reward.top._u6dfu6e6u6e5u6e8u6e2;
import com.bytedance.sdk.openadsdk.component.reward.u6e6u6e4u6e1u6e4;
import com.bytedance.sdk.openadsdk.component.u6e5u6e6u6e7u6e3;
import com.bytedance.sdk.openadsdk.core.g.c._u6e8u6e8u6e4;
import com.bytedance.sdk.openadsdk.core.video.c._u6e4u6dfu6e8;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.u6e6u6e8u6e8u6e6;
import com.bytedance.sdk.openadsdk.i._u6e1u6e3u6e6u6e0;
import com.bytedance.sdk.openadsdk.l._u6dfu6e0u6dfu6e7u6e4;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e3u6e0u6e3u6e5;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e7u6e2u6dfu6e7;
import com.zenberia.framework.collections.PackageFunction;
import com.zenberia.multispace.ads.support.TextDecoder;
import com.zenberia.multispace.ads.text.TextCipher;
import com.zenberia.multispace.support.PackageInfoAccess;
import com.zenberia.multispace.va.PackageNames;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Has only static members, and the only mutable state is cachedProcessName. That field is written
 * without synchronization, so two threads making the first call to loadProcessName at the same
 * time can both run the lookup.
 */
public class PackageUtils {
    // Encoded string table; each string is decoded from an offset, a length and a key.
    private static final short[] encoded = {1685, 1700, 1700, 1665, 1696, 1725, 1720, 1811, 1880, 1885, 1864, 1885, 1811,
            1880, 1885, 1864, 1885, 1811, 1439, 1431, 1414, 1427, 1535, 1435, 1436, 1428, 1533, 1425, 1434, 1427, 1436,
            1436, 1431, 1438, 1541, 1566, 1559, 1639, 2296, 2237, 2254, 2265, 2265, 2244, 2265, 1936, 1931, 1934, 1931,
            1930, 1938, 1931, 716, 718, 729, 708, 731, 708, 729, 724, 3019, 3017, 3038, 3011, 3036, 3011, 3038, 3027,
            1351, 1398, 1398, 1363, 1394, 1391, 1386, 1152, 1154, 1173, 1160, 1175, 1160, 1173, 1176, 1226, 1222, 1220,
            1159, 1221, 1222, 1229, 1232, 1159, 1247, 1216, 1243, 1245, 1244, 1224, 1221, 1159, 1226, 1221, 1216, 1228,
            1223, 1245, 1159, 1242, 1245, 1244, 1227, 1159, 1274, 1245, 1244, 1227, 1256, 1226, 1245, 1216, 1247, 1216,
            1245, 1232, 1834, 1832, 1849, 1806, 1829, 1836, 1827, 1827, 1832, 1825, 1520, 1473, 1473, 1508, 1477, 1496,
            1501, 611, 619, 634, 623, 515, 615, 608, 616, 513, 621, 614, 623, 608, 608, 619, 610, 2984, 2493, 2486,
            2495, 2480, 2480, 2491, 2482, 1102, 1089, 1099, 1117, 1088, 1094, 1099, 1025, 1094, 1089, 1115, 1098, 1089,
            1115, 1025, 1102, 1100, 1115, 1094, 1088, 1089, 1025, 1145, 1126, 1130, 1144, 2785, 2800, 2800, 2796, 2793,
            2787, 2785, 2804, 2793, 2799, 2798, 2735, 2806, 2798, 2788, 2734, 2785, 2798, 2788, 2802, 2799, 2793, 2788,
            2734, 2800, 2785, 2787, 2795, 2785, 2791, 2789, 2733, 2785, 2802, 2787, 2792, 2793, 2806, 2789, 1193, 1195,
            1212, 1185, 1214, 1185, 1212, 1201, 567, 557, 543, 558, 558, 535, 560, 557, 554, 575, 562, 562, 571, 570,
            520, 567, 575, 538, 567, 556, 571, 573, 554, 561, 556, 551, 535, 560, 552, 571, 560, 554, 561, 556, 551};

    /**
     * Static initializers run in textual order, so the encoded array above is already set when
     * encodedStrings() runs here; placed above the array, these lines would read null. Offset 0
     * with length 7 covers entries 0 through 6, and the next slice starts at 7.
     */
    private static final String hiddenText = _u6e3u6e7u6e0u6e4._۟ۤۨۤ۠(encodedStrings(), 0, 7, 1748);

    /**
     * Public and not final, so other code can replace it after class load. Its slice covers
     * entries 7 through 17 and ends where hiddenConstant's slice begins at 18.
     */
    public static String hiddenValue = _u6dfu6e1u6e7u6e8u6e3._۟ۥۣۧۨ(encodedStrings(), 7, 11, 1852);

    /**
     * Covers entries 18 through 33; slices run back to back here, and the next one, used in
     * getSignatureHash, starts at 34.
     */
    public static final String hiddenConstant = _u6dfu6e0u6dfu6e7u6e4._ۨۤۦۦ(encodedStrings(), 18, 16, 1490);

    /**
     * Package-private cache that loadProcessName fills; it stays null until then and is read back
     * through getCachedProcessName.
     */
    static String cachedProcessName;

    /**
     * First passes a message to a helper, built from a decoded prefix and the currently cached
     * value, together with a decoded format. If the getter then yields null, it stores a fallback,
     * tries a value read from an entry inside the APK file, and, if that result is empty, tries
     * the package's meta-data. Once a non-null value is cached, later calls skip the lookup and
     * return the cached value.
     */
    public static String loadProcessName() {
        Object[] args = new Object[1];
        StringBuilder sb = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, TextCipher.decode(encodedStrings(), 124, 10, 1869));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, getCachedProcessName());
        args[0] = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        _u6dfu6e4u6e8u6e7u6e4._۟ۡۥ۟ۤ(_u6dfu6e0u6dfu6e7u6e4._ۨۤۦۦ(encodedStrings(), 134, 7, 1457), args);
        // The lookup also runs again whenever the getter's guard returns a negative number,
        // because the getter then reports null even if the field is set.
        if (getCachedProcessName() == null) {
            // Stored in the cache right away, so the field holds a value even if both later
            // lookups throw.
            String fallback = u6e6u6e5u6e7u6e8._۟ۧۦۨ۠();
            cachedProcessName = fallback;
            // The APK path comes from one helper applied to another helper's result. An
            // IOException from opening or reading the ZipFile lands in the catch below.
            String apkPath = _u6dfu6e7u6e3u6e1u6e3._۟ۢۧۤ(_u6dfu6e7u6e0u6e3._۟ۧۦۧۤ());
            try {
                // First read the value from an entry of the installed APK
                cachedProcessName = _u6e3u6e0u6e3._ۢ۠۟۟(cachedProcessName = u6e5u6e2u6e7u6e1._ۧ۟ۥۦ(_u6dfu6e1u6e6u6e7u6e5._ۣۥۣۧ(new ZipFile(apkPath),
                        new ZipEntry(_u6dfu6e4u6e3u6e0u6e5._ۨۦۣۡ(encodedStrings(), 141, 16, 558)))),
                        _u6e0u6e3u6e7u6e2._ۤۧۦۥ(encodedStrings(), 157, 1, 2978), fallback);
            } catch (IOException e) {
                // After an I/O failure the cache keeps the last value assigned, normally the
                // fallback, and the code goes on to the emptiness check.
                _u6e3u6e7u6e5u6e0._ۨۥ۠ۦ(e);
            }
            // The meta-data lookup runs only when a helper judges the cached value empty, so a
            // non-empty result from the APK skips it.
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(getCachedProcessName())) {
                // The flag 128 equals PackageManager.GET_META_DATA, the flag needed for the
                // meta-data this step reads.
                try {
                    // Otherwise fall back to the application's meta-data
                    cachedProcessName = u6e6u6e5u6e7u6e8._ۣ۟ۦۦ۟(_u6dfu6e1u6e3u6e5u6e3._ۤ۠ۦۤ(_u6dfu6dfu6e3u6e0u6e1._ۣۡۤۢ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ()),
                            PackageNames.of(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ()), 128)),
                            _u6dfu6e0u6e6u6e2u6e8._۟ۥ۠ۨ۟(encodedStrings(), 158, 7, 2526));
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package is passed to a helper, and the code falls through to the
                    // null check below.
                    _u6dfu6e2u6e3u6e0u6e4._۟۠ۨۡۡ(e);
                }
                // Restores the fallback when the meta-data step stored null, so after this block
                // the cache holds either a found value or the fallback.
                if (getCachedProcessName() == null) {
                    cachedProcessName = fallback;
                }
            }
        }
        // Reads the value back through the getter, so the getter's guard also applies to the
        // returned value.
        return getCachedProcessName();
    }

    /**
     * Returns the field only when the guard helper reports a non-negative number and null
     * otherwise; it never starts a lookup itself.
     */
    public static String getCachedProcessName() {
        return _u6e8u6e3u6dfu6e5._۟ۤۤۥۡ() >= 0 ? cachedProcessName : null;
    }

    /**
     * Starts at 0 and keeps 0 when the package info is null or any Throwable is raised, so a
     * caller cannot tell a failure from a real version code of 0.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            Context from = _u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ();
            PackageInfo packageInfo = _u6e2u6e2u6e1u6e8._۟۟۟ۡۧ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(from), PackageNames.of(from), 0);
            if (packageInfo != null) {
                versionCode = _u6dfu6e7u6dfu6e2u6e2._ۣۣۨۦ(packageInfo);
            }
        } catch (Throwable th) {
            _u6e2u6e2u6e8u6e5._۟ۧۢ۠۠(th);
        }
        return versionCode;
    }

    /**
     * Has no local default: on null info or a caught Throwable it returns the result of the same
     * helper that loadProcessName uses for its fallback.
     */
    public static String getVersionName() {
        try {
            Context from = _u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ();
            PackageInfo packageInfo = _u6e2u6e2u6e1u6e8._۟۟۟ۡۧ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(from), PackageNames.of(from), 0);
            if (packageInfo != null) {
                return _u6dfu6e7u6e0u6e3._ۣ۟۟ۨ۠(packageInfo);
            }
        } catch (Throwable th) {
            _u6e2u6e2u6e8u6e5._۟ۧۢ۠۠(th);
        }
        return u6e6u6e5u6e7u6e8._۟ۧۦۨ۠();
    }

    /**
     * Maps each running process record to element 0 of an array read from it and collects the
     * results into a HashSet, so duplicate names collapse. A helper then tests whether str is in
     * the set.
     */
    public static boolean isProcessRunning(Context context, String str) {
        List processes = _u6dfu6e2u6e1u6e1u6e3._ۨۤۢ۠((ActivityManager) _u6e3u6e6u6e8u6e5._۟ۤۢۨ(context,
                _u6e0u6dfu6e5u6e2._ۢ۠۠(encodedStrings(), 60, 8, 2986)));
        List transform = u6e6u6e0u6e8u6e7._ۧۦ۟ۦ(processes, new PackageFunction<ActivityManager.RunningAppProcessInfo, String>() {
            public String firstPackage(ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
                return _u6dfu6dfu6e3u6e4u6e3._۠ۦۡ۟(runningAppProcessInfo)[0];
            }

            @Override
            public String apply(ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
                // When the guard returns a negative number the mapper yields null for that record,
                // and that null also goes into the set.
                return _u6e1u6e1u6e7u6e8.ۦۨ۟ۨ() >= 0 ? firstPackage(runningAppProcessInfo) : null;
            }
        });
        return _u6e1u6e3u6e6u6e0._ۣ۟ۧۥ(new HashSet<>(transform), str);
    }

    /**
     * Checks a permission rather than a process. If a helper judges packageName empty, the
     * context's own package is checked instead. The result is true only when the check returns 0;
     * any other result gives false, and a Throwable is logged with a decoded message and also
     * gives false.
     */
    public static boolean isProcessRunning(Context context, String permission, String packageName) {
        String target = packageName;
        boolean granted = false;
        try {
            String resolved = _u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(packageName) ? PackageNames.of(context) : target;
            return _u6dfu6e5u6e8u6e3u6e1._۟ۡۤۤۢ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(context), permission, resolved) == 0 ? true : granted;
        } catch (Throwable th) {
            _u6dfu6e3u6e5u6e8u6e3._ۧۨۨ۟(_u6e0u6e3u6e7u6e0._۟ۤۧۤۢ(encodedStrings(), 68, 7, 1286), th);
            return false;
        }
    }

    /**
     * Depends only on whether the lookup throws: a normal return gives true whatever the call
     * returned, and any Throwable, including a missing package, gives false.
     */
    public static boolean isPackageInstalled(String str) {
        try {
            _u6dfu6dfu6e3u6e0u6e1._ۣۡۤۢ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(_u6dfu6e7u6e0u6e3._۟ۧۦۧۤ()), str, 0);
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Scans the installed-package list in order and returns true at the first name the comparison
     * helper accepts. A null list, no match or an Exception all give false.
     */
    public static boolean hasInstalledPackage(Context context, String str) {
        try {
            List installed = _u6dfu6e6u6e5u6dfu6df.ۥ۠ۢ۠(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(context), 0);
            if (installed != null) {
                for (int i = 0; i < _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(installed); i++) {
                    if (_u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(u6e5u6e5u6e5u6e8._ۢۢۡۤ((PackageInfo) Lists.get(installed, i)), str)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            _u6e2u6e2u6e8u6e5._۟ۧۢ۠۠(e);
        }
        return false;
    }

    /**
     * With a null filter the raw list is returned as it is, and it may itself be null; a non-null
     * filter is applied by another helper. Only an Exception is caught, and that case returns a
     * new empty ArrayList.
     */
    public static List<PackageInfo> getInstalledPackages(PackageFunction<PackageInfo, Boolean> filter) {
        try {
            List installed = _u6dfu6e6u6e5u6dfu6df.ۥ۠ۢ۠(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ()), 0);
            if (filter != null) {
                return _u6dfu6e2u6e1u6dfu6e7._ۣ۟۟ۧۦ(installed, filter);
            }
            return installed;
        } catch (Exception unused) {
            return new ArrayList<>();
        }
    }

    /**
     * Fetches the installed list with no filter, keeps the entries the first function accepts,
     * then maps the kept entries to names with the second function.
     */
    public static List<String> getNonSystemPackageNames() {
        return u6e6u6e0u6e8u6e7._ۧۦ۟ۦ(_u6dfu6e2u6e1u6dfu6e7._ۣ۟۟ۧۦ(_u6dfu6dfu6dfu6e5._ۣ۟۠ۥ۟(null),
                new PackageFunction<PackageInfo, Boolean>() {
            // Accepts only packages with an application uid that are not flagged as system apps
            public Boolean isUserPackage(PackageInfo packageInfo) {
                ApplicationInfo applicationInfo = PackageInfoAccess.applicationInfo(packageInfo);
                int uid = _u6e4u6dfu6e8._۟ۤۢۧ۟(applicationInfo);
                Boolean rejected = _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(false);
                // 10000 is Process.FIRST_APPLICATION_UID; lower uids belong to system components,
                // so those packages are rejected.
                if (uid < 10000) {
                    return rejected;
                }
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM; any package with it set is rejected even
                // when its uid is in the application range.
                if ((u6e5u6e6u6e7u6e3._۟ۤۢۢ(applicationInfo) & 1) > 0) {
                    return rejected;
                }
                return _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(true);
            }

            @Override
            public Boolean apply(PackageInfo packageInfo) {
                // When the guard result is zero or negative the filter returns null instead of a
                // Boolean, and the filtering helper decides what a null result means.
                return _u6e2u6e4u6e4u6e0._۟ۧۦۨۡ() > 0 ? isUserPackage(packageInfo) : null;
            }
        }), new PackageFunction<PackageInfo, String>() {
            public String nameOf(PackageInfo packageInfo) {
                return u6e5u6e5u6e5u6e8._ۢۢۡۤ(packageInfo);
            }

            @Override
            public String apply(PackageInfo packageInfo) {
                // Yields the name only when the guard result is zero or below; otherwise the entry
                // becomes null in the output list.
                return _u6dfu6e2u6e2u6e2u6e7._ۣ۠ۢۦ() <= 0 ? nameOf(packageInfo) : null;
            }
        });
    }

    /**
     * Same mapping as getNonSystemPackageNames without the filter, so system packages are
     * included. The mapper here yields names only when its guard is negative, which is the
     * opposite sign test.
     */
    public static List<String> getInstalledPackageNames() {
        return u6e6u6e0u6e8u6e7._ۧۦ۟ۦ(_u6dfu6dfu6dfu6e5._ۣ۟۠ۥ۟(null), new PackageFunction<PackageInfo, String>() {
            public String nameOf(PackageInfo packageInfo) {
                return u6e5u6e5u6e5u6e8._ۢۢۡۤ(packageInfo);
            }

            @Override
            public String apply(PackageInfo packageInfo) {
                return _u6dfu6dfu6e3u6dfu6df.ۦۤۢۤ() < 0 ? nameOf(packageInfo) : null;
            }
        });
    }

    /**
     * Returns true when the current process name equals the package name or equals a second
     * decoded name. A null package name or a null process name returns false before any
     * comparison.
     */
    public static boolean isMainProcess() {
        String of = PackageNames.of(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ());
        String processName = androidx.core.oO0ooOOOO0o00._u6e3u6e0u6e3u6e5._۟ۡۡۧۡ();
        if (of == null || processName == null) {
            return false;
        }
        if (!_u6dfu6e1u6e4u6e3u6e0._ۣ۠ۢ۟(processName, of) && !_u6dfu6e1u6e4u6e3u6e0._ۣ۠ۢ۟(processName, u6e6u6e6u6e0u6e2._ۨۡ۠ۧ(encodedStrings(), 83, 41, 1193))) {
            return false;
        }
        return true;
    }

    /**
     * Hashes element 0 of an array taken from the package info and writes each digest byte as hex
     * text with a decoded separator between bytes. A missing package or an unavailable algorithm
     * returns a decoded default instead.
     */
    public static String getSignatureHash() {
        try {
            byte[] hash = _u6dfu6e0u6e8u6e7u6e0._۟۟ۢۡ۠(_u6dfu6e4u6e0u6e4u6e0._ۣ۠۠ۨ(_u6e2u6e2u6e1u6e8._۟۟۟ۡۧ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(_u6dfu6e7u6e0u6e3._۟ۧۦۧۤ()), _u6e4u6e1u6e0u6e1._ۢۢۤ۟(), 64))[0]);
            byte[] encode = u6e5u6e2u6e3u6e2._ۧۤۨ۠(_u6e8u6e7u6e8u6e2._۟ۥۦۥۢ(_u6e3u6e0u6e3u6e5._۠ۤۡ۠(encodedStrings(), 34, 4, 1622)), hash);
            StringBuilder sb = new StringBuilder();
            // The & 255 mask turns a signed byte into the range 0 to 255; for example, byte -1
            // becomes 255 instead of sign-extending to -1.
            for (int i = 0; i < encode.length; i++) {
                String hexString = _u6e1u6e2u6e3u6e6._۟ۤۥۣۡ(_u6e7u6dfu6e1u6df._۟۟ۤ۟ۨ(encode[i] & 255), _u6dfu6e2u6dfu6dfu6e5._۟ۦۣۡ۟());
                // Pad single-digit bytes
                if (u6e6u6e8u6e4u6e7.ۦۥۣۤ(hexString) == 1) {
                    // A byte whose hex text has one character gets a decoded pad placed before it,
                    // so every byte uses the same width.
                    _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6e2u6e8u6e2u6e6._۟ۤۥۧۧ(encodedStrings(), 38, 1, 2248));
                }
                _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, hexString);
                // The separator goes after every byte except the one at encode.length - 1; a
                // 3-byte digest comes out as b0, sep, b1, sep, b2.
                if (i != encode.length - 1) {
                    _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, TextDecoder.decode(encodedStrings(), 39, 1, 2183));
                }
            }
            return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        } catch (PackageManager.NameNotFoundException e) {
            _u6dfu6e2u6e3u6e0u6e4._۟۠ۨۡۡ(e);
        } catch (NoSuchAlgorithmException e) {
            _u6dfu6e1u6e3u6e6u6e0._۟۟ۥۦۣ(e);
        }
        // Reached only after one of the two catches above logs its exception; other exception
        // types propagate to the caller.
        return _u6dfu6e3u6e0u6e1u6e1.ۦ۟۟۟(encodedStrings(), 40, 5, 2219);
    }

    public static String getOwnPackageName() {
        return PackageNames.of(_u6dfu6e7u6e0u6e3._۟ۧۦۧۤ());
    }

    /**
     * Starts from a decoded default and replaces it only when a helper judges the lookup result
     * non-empty; an Exception keeps the default.
     */
    public static String getInstallerPackage() {
        String installer = _u6e0u6e7u6e3u6e1._۟ۦۨۦۦ(encodedStrings(), 45, 7, 2021);
        try {
            String found = _u6dfu6e2u6e2u6e2u6e7._۟ۦۤۨ(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(_u6dfu6e7u6e0u6e3._۟ۧۦۧۤ()),
                    _u6e4u6e1u6e0u6e1._ۢۢۤ۟());
            if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(found)) {
                installer = found;
            }
        } catch (Exception ignored) {
            // keep the default value when the lookup fails
        }
        return installer;
    }

    /**
     * Uses the same scan as hasInstalledPackage but returns the first match's version code. It
     * returns -1 for a null list, no match or any Throwable, so -1 means not found.
     */
    public static int getPackageVersion(Context context, String str) {
        try {
            List installed = _u6dfu6e6u6e5u6dfu6df.ۥ۠ۢ۠(_u6dfu6e1u6e7u6e2u6e1._ۣۨۦۥ(context), 0);
            if (installed != null) {
                for (int i = 0; i < _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(installed); i++) {
                    if (_u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(u6e5u6e5u6e5u6e8._ۢۢۡۤ((PackageInfo) Lists.get(installed, i)), str)) {
                        return _u6dfu6e7u6dfu6e2u6e2._ۣۣۨۦ((PackageInfo) Lists.get(installed, i));
                    }
                }
            }
        } catch (Throwable th) {
            _u6e2u6e2u6e8u6e5._۟ۧۢ۠۠(th);
        }
        return -1;
    }

    /**
     * Returns false for a null context or an empty name. Otherwise it always returns true, because
     * killBackgroundProcess reports nothing back. The platform call it reaches requires the
     * KILL_BACKGROUND_PROCESSES permission.
     */
    public static boolean killPackage(String str) {
        Context context = _u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ();
        if (context == null || _u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(str)) {
            return false;
        }
        killBackgroundProcess((ActivityManager) _u6e3u6e6u6e8u6e5._۟ۤۢۨ(context, _u6dfu6dfu6e2u6e0u6e7._۟ۥۣۢۢ(encodedStrings(), 230, 8, 1224)), str);
        return true;
    }

    /**
     * Passes to exitProcess the pid of every running process whose name differs from the name the
     * helpers derive from the activity, so only the matching process is spared. A null list does
     * nothing.
     */
    public static void killOtherProcesses(Activity activity) {
        List running = _u6dfu6e2u6e1u6e1u6e3._ۨۤۢ۠((ActivityManager) _u6e0u6e7u6e3u6e1._۟ۦۣ۟ۧ(activity, _u6e0u6dfu6e3u6df._۟ۡ۟ۧۡ(encodedStrings(), 52, 8, 685)));
        if (running != null) {
            for (int i = 0; i < _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(running); i++) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) Lists.get(running, i);
                if (!_u6dfu6e1u6e4u6e3u6e0._ۣ۠ۢ۟(_u6dfu6e6u6e5u6e8u6e2._۟۠ۦۢۤ(runningAppProcessInfo), _u6e8u6e8u6e4._ۨۦ۠ۥ(_u6dfu6e4u6e8u6e2u6e0._۟ۢۨۧ۠(activity)))) {
                    exitProcess(_u6e8u6e8u6e6u6e6._۟۠ۧۧۧ(runningAppProcessInfo));
                }
            }
        }
    }

    /**
     * Creates an intent with a decoded action and passes it, a value built from new File(str) and
     * a decoded type string to a helper before starting it. The file's existence is not checked
     * here.
     */
    public static void installApk(Context context, String str) {
        Intent intent = new Intent(_u6dfu6e1u6e5u6e5._ۣ۟ۢۤۡ(encodedStrings(), 165, 26, 1071));
        _u6e7u6e2u6e4u6e2._ۣۥۡۡ(intent, _u6e8u6e7u6e2u6e2._ۧۥۧۥ(new File(str)), StringDecoder.decode(encodedStrings(), 191, 39, 2688));
        _u6e0u6e5u6dfu6e7._ۣۢۡۥ(context, intent);
    }

    public static String getTopActivityPackage() {
        // The argument 1 limits the task list to a single entry; when a helper reports the list
        // empty the method returns null.
        List runningTasks = _u6e2u6e3u6e7._۟ۥ۟ۥۢ((ActivityManager) _u6e3u6e6u6e8u6e5._۟ۤۢۨ(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ(), u6e6u6e4u6e1u6e4._ۣ۟ۡۨۥ(encodedStrings(), 75, 8, 1249)), 1);
        if (!_u6e1u6e8u6e8u6e6._۟۟ۡ۠ۦ(runningTasks)) {
            return _u6dfu6e7u6e1u6e4u6e8._۟ۦۣۧۢ(u6e6u6e0u6e8u6e6.ۦۥۧ۟((ActivityManager.RunningTaskInfo) Lists.get(runningTasks, 0)));
        }
        return null;
    }

    /**
     * Builds a path from a helper's prefix followed by an encoded form of str, hands the File to a
     * helper, logs the encoded name together with the boolean result, and returns that result.
     */
    public static boolean writeFlagFile(String str) {
        String encode = _u6dfu6e2u6e6u6e7u6e6._ۣۦۧ۟(str);
        StringBuilder sb = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e8u6e7u6e1._۟ۡۧ۟۠());
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, encode);
        File file = new File(u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb));
        boolean delete = _u6e4u6dfu6e2._۟۠ۢۥ(file);
        _u6dfu6e4u6e8u6e7u6e4._۟ۡۥ۟ۤ(_u6dfu6e0u6e6u6e1u6e1._۟۟ۦۤ۠(encodedStrings(), 238, 35, 606), new Object[]{encode, _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(delete)});
        return delete;
    }

    /**
     * Kills only when the guard returns a negative number. Process.killProcess can end only
     * processes the calling uid is allowed to signal.
     */
    public static void exitProcess(int pid) {
        if (_u6e7u6e2u6dfu6e7._ۣۤۡۧ() < 0) {
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Takes Object parameters and casts them, so an argument of the wrong type fails with a
     * ClassCastException at runtime.
     */
    public static void killBackgroundProcess(Object activityManager, Object packageName) {
        if (_u6dfu6e4u6dfu6e3u6e6._ۣ۟ۧۢۧ() >= 0) {
            ((ActivityManager) activityManager).killBackgroundProcesses((String) packageName);
        }
    }

    /**
     * Every decoding call gets its table from here. When the guard is not positive it returns null
     * instead of the table, and the decoders receive null.
     */
    public static short[] encodedStrings() {
        return u6e6u6e8u6e8u6e6._۟ۦۧۨۧ() > 0 ? encoded : null;
    }

}
