/*
 * Checks whether the app may write under a storage directory, trying a platform call first and
 * falling back to creating and removing a probe file. Directory and file names are not literals:
 * lookup calls build them from the static short table, each given an offset, a length and a key,
 * through getCodeTable, which returns null when a guard call is negative. The static block fills
 * the table before setting the two text fields that are read from it.
 */
package com.zenberia.framework.storage;

import shim.core.calls.io.FileCalls;

import android.security.keystore.recovery._u6e1u6e0u6e5u6df;

import androidx.annotation.RequiresApi;
import androidx.core.OOooOo0Oo0oo._u6dfu6e7u6e6u6e0u6e2;
import androidx.core.Oo00oOooOoooO._u6e4u6dfu6e2;
import androidx.core.OoOOo0ooO00O0.OOO0Oo0o.u6e5u6dfu6e4u6e4;
import androidx.core.graphics.drawable._u6dfu6e3u6e7u6dfu6e7;
import androidx.slidingpanelayout.widget._u6dfu6e0u6e0u6e8u6e5;

import com.apm.insight.e.b._u6dfu6e1u6e2u6e2u6e2;
import com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5;
import com.applovin.impl.adview.activity.a._u6e2u6e3u6e3u6e2;
import com.applovin.mediation.adapter.listeners._u6e1u6e2u6e3u6e6;
import com.applovin.mediation.adapters.vungle._u6dfu6dfu6e1u6e0u6e7;
import com.applovin.mediation.hybridAds._u6dfu6e5u6e1u6e2u6e0;
import com.bytedance.sdk.component._u6dfu6e1u6dfu6e2;
import com.bytedance.sdk.component.g._u6e7u6e0u6e6u6e3;
import com.bytedance.sdk.openadsdk.c._u6dfu6e2u6e3u6e0u6e4;
import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e1u6e8u6e5u6e6;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e7u6e2u6dfu6e7;

import java.io.File;

public class StorageCleaner {
    /**
     * Read only as fixed slices by offset and length: 0 for 10, 10 for 26, 36 for 7, 43 for 10 and
     * 53 for 26.
     */
    private static final short[] codeTable;
    private static final String primaryText;
    private static final String secondaryText;

    @RequiresApi(api = 30)
    public static boolean canCleanStorage() {
        try {
            return _u6e7u6e2u6dfu6e7._ۨۨ۠ۢ();
        } catch (Throwable th) {
            // Fall back to the file based probe when the platform check fails
            return clearDirectoryIfAllowed();
        }
    }

    // Shared table read by the text lookups; null when the guard check fails
    public static short[] getCodeTable() {
        if (_u6dfu6dfu6e1u6e0u6e7._۟ۤۦۦ۟() < 0) {
            return null;
        }
        return codeTable;
    }

    /**
     * Returns false without touching the disk when the guard call gives a negative value.
     */
    public static boolean clearDirectoryIfAllowed() {
        if (_u6dfu6e0u6e0u6e8u6e5._ۤۤۨ۠() >= 0) {
            return clearDirectory();
        }
        return false;
    }

    /**
     * The second argument comes from the table slice at offset 36, length 7, with key 2861.
     */
    public static boolean checkRecovery() {
        return _u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(_u6dfu6e7u6e6u6e0u6e2._ۨۧ۟۟(), _u6e1u6e0u6e5u6df._۠ۦۣ۟(getCodeTable(), 36, 7, 2861));
    }

    /**
     * When the directory built from the 10-entry slice at offset 43 fails the existence check, the
     * result of another call on that directory is returned and no probe file is made.
     */
    private static boolean clearDirectory() {
        if (_u6e2u6e3u6e3u6e2._۟ۦۦۧۨ()) {
            File file3 = new File(_u6dfu6e3u6e7u6dfu6e7._ۨ۟۟ۧ(), _u6dfu6e5u6e1u6e2u6e0._ۧ۟۟۠(getCodeTable(), 43, 10, 2546));
            if (!_u6e4u6dfu6e2._۟۠ۢۥ(file3)) {
                return _u6e1u6e2u6e3u6e6._ۣ۟۠۠ۨ(file3);
            }
            // The probe name comes from the 26-entry slice at offset 53. Any Exception in the
            // sequence is passed to another call and ends in the false below.
            File file4 = new File(file3, _u6dfu6e1u6dfu6e2._ۢۥۥۤ(getCodeTable(), 53, 26, 2022));
            try {
                // Remove any leftover, try to create the file, then remove it again
                isMissingOrDeletedObject(file4);
                if (!FileCalls.createFile(file4)) {
                    return false;
                }
                isMissingOrDeletedObject(file4);
                return true;
            } catch (Exception e) {
                u6e5u6dfu6e4u6e4._ۣۤ۟۠(e);
            }
        }
        return false;
    }

    /**
     * The cast to File throws ClassCastException for a non-File argument once the guard is
     * negative. Otherwise it returns false without checking.
     */
    public static boolean isMissingOrDeletedObject(Object obj) {
        if (_u6dfu6e2u6e3u6e0u6e4._۟ۦۨۥۦ() < 0) {
            return isMissingOrDeleted((File) obj);
        }
        return false;
    }

    /**
     * False only for a non-null file that passes the first check while the second call on it
     * returns false; every other case gives true.
     */
    private static boolean isMissingOrDeleted(File file) {
        if (file != null && _u6e4u6dfu6e2._۟۠ۢۥ(file) && !_u6dfu6e1u6e2u6e2u6e2._۟ۦۨۧ۠(file)) {
            return false;
        }
        return true;
    }

    static {
        // The table must be assigned before the text fields, since their lookups (offsets 0 and
        // 10, keys 1367 and 1845) read it through getCodeTable.
        short[] table = {1338, 1314, 1339, 1315, 1342, 1316, 1319, 1334, 1332, 1330, 1819, 1878, 1886, 1898, 1875, 1884, 1881, 1872, 1898, 1876, 1878, 1878, 1872, 1862, 1862, 1898, 1861, 1872, 1863, 1880, 1884, 1862, 1862, 1884, 1882, 1883, 2880, 2882, 2904, 2883, 2905, 2888, 2889, 2463, 2439, 2462, 2438, 2459, 2433, 2434, 2451, 2449, 2455, 1992, 1925, 1933, 1977, 1920, 1935, 1930, 1923, 1977, 1927, 1925, 1925, 1923, 1941, 1941, 1977, 1942, 1923, 1940, 1931, 1935, 1941, 1941, 1935, 1929, 1928};
        codeTable = table;
        primaryText = _u6e3u6e0u6e3u6e5._ۣۢۤۦ(getCodeTable(), 0, 10, 1367);
        secondaryText = _u6dfu6e1u6e8u6e5u6e6._ۣ۟ۧۨ۟(getCodeTable(), 10, 26, 1845);
    }
}
