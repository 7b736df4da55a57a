/*
 * Wraps Android SharedPreferences with typed put, get and remove helpers in two families. The
 * variants without a store name pass key and value to outside helpers, with null as the trailing
 * argument. The variants with a prefsName resolve a SharedPreferences through prefsOf and
 * getPrefs, which keep one instance per resolved name in the static prefsCache and lock on that
 * map. Named writes take an editor from the resolved store, put one or more values, then pass the
 * editor to the same finishing call. The named int, long and float reads fall back to reading the
 * value as a string and converting it, and then to the caller's default.
 */
package com.zenberia.framework.helper;

import base.common.base.prefs.EditorBooleans;
import base.store.base.DefaultStrings;

import android.app.job._u6e2u6e8u6e2u6e6;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.u6e5u6e3u6e1;
import android.net.wifi._u6dfu6e8u6e7u6e1;

import androidx.annotation.oO0O0Oo0OOoo._u6e4u6e4u6dfu6e1;
import androidx.appcompat._u6dfu6e2u6e3u6e2u6e8;
import androidx.asynclayoutinflater.Oo00oOooOoooO._u6dfu6dfu6e1u6e8u6e6;
import androidx.browser.customtabs._u6dfu6e2u6e8u6dfu6e8;
import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;
import androidx.browser.trusted.u6e5u6e0u6e6u6e7;
import androidx.core.o0OooOoo00o._u6dfu6e5u6e1;
import androidx.lifecycle.oOO00OO0Ooo0o._u6dfu6e3u6e0u6e1u6e7;
import androidx.slidingpanelayout.u6e5u6e2u6e3u6e2;

import com.android.dex.u6e5u6e8u6e7u6e1;
import com.android.dx._u6e3u6dfu6e6u6e5;
import com.android.dx.dex.cf._u6e0u6e7u6e7u6e5;
import com.android.installreferrer._u6dfu6e0u6dfu6e5;
import com.android.installreferrer._u6dfu6e6u6e4u6e1u6e4;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight.a._u6dfu6e0u6e1u6e5;
import com.apm.insight.g._u6dfu6e1u6dfu6e1u6e0;
import com.apm.insight.j._u6dfu6e1u6e3u6e6u6e0;
import com.applovin.creative._u6dfu6e1u6e7u6e2u6e1;
import com.applovin.exoplayer2.common.b._u6e0u6e0u6e8u6e7;
import com.applovin.exoplayer2.f._u6dfu6e0u6e6u6e2u6e8;
import com.applovin.exoplayer2.g.f._u6dfu6e3u6e7u6e0u6e5;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.exoplayer2.i.f._u6e7u6e8u6e8u6e5;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.communicator.u6e6u6e4u6e5u6e8;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.applovin.impl.mediation.debugger.b.a._u6dfu6e3u6e1u6e4u6e0;
import com.applovin.impl.mediation.debugger.ui.a._u6e3u6e0u6e3;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.impl.mediation.nativeAds._u6e0u6e0u6e7u6e0;
import com.applovin.mediation.adapters._u6e4u6e1u6e0u6e1;
import com.applovin.mediation.hybridAds._u6dfu6e4u6e6u6e8;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e2u6e7u6e3u6e7;
import com.bykv.vk.openvk.component.video.api.renderview._u6e4u6e7u6e8u6e1;
import com.bytedance.frameworks.encryptor._u6dfu6e1u6e4u6e3u6e0;
import com.bytedance.frameworks.encryptor._u6dfu6e3u6e7u6e3u6e6;
import com.bytedance.sdk.component.a._u6e1u6e8u6e8u6e6;
import com.bytedance.sdk.component.adexpress.c._u6e8u6e8u6e6u6e7;
import com.bytedance.sdk.component.adexpress.d._u6e2u6e5u6e3u6e8;
import com.bytedance.sdk.component.adexpress.dynamic.d._u6dfu6e6u6e2u6e1u6e5;
import com.bytedance.sdk.component.b.a.b._u6dfu6e1u6e7u6e8u6e3;
import com.bytedance.sdk.component.e.a.d.a._u6dfu6e4u6dfu6dfu6e8;
import com.bytedance.sdk.component.e.a.e._u6dfu6e8u6e0u6e4;
import com.bytedance.sdk.component.f.d._u6e3u6e8u6e4u6e1;
import com.bytedance.sdk.component.widget._u6dfu6e0u6e1u6dfu6e5;
import com.bytedance.sdk.openadsdk.b._u6e4u6e8u6e6u6e8;
import com.bytedance.sdk.openadsdk.c._u6dfu6dfu6e3u6dfu6df;
import com.bytedance.sdk.openadsdk.component._u6dfu6e1u6e6u6e4u6e0;
import com.bytedance.sdk.openadsdk.component.h._u6e8u6e1u6e3u6e2;
import com.bytedance.sdk.openadsdk.component.reward.a._u6dfu6e4u6e8u6e0u6e0;
import com.bytedance.sdk.openadsdk.component.reward.view._u6e3u6e5u6e7u6e2;
import com.bytedance.sdk.openadsdk.core.f.u6e6u6e5u6e5;
import com.bytedance.sdk.openadsdk.core.video.c._u6e4u6dfu6e8;
import com.bytedance.sdk.openadsdk.i._u6e1u6e3u6e6u6e0;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e7u6e2u6dfu6e7;
import com.bytedance.sdk.openadsdk.multipro.aidl.a._u6dfu6e7u6dfu6e7u6e5;
import com.zenberia.multispace.util.DefaultFloats;
import com.zenberia.multispace.va.ContextNames;
import com.zenberia.multispace.va.DefaultInts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A static-only utility; all of its state sits in static fields shared by every caller in the
 * process.
 */
public final class SharedPrefsHelper {

    /**
     * Holds 51 values read in three adjacent slices: positions 0 to 27 for DECODED_STRING,
     * position 28 alone, and positions 29 to 50 for the name built in getPrefs. Changing the
     * length or order moves those offsets.
     */
    private static final short[] ENCODED_TABLE = new short[]{2262, 2253, 2244, 2263, 2240, 2241, 2298, 2254, 2240, 2268,
            2298, 2249, 2244, 2262, 2257, 2298, 2249, 2250, 2242, 2298, 2243, 2252, 2249, 2240, 2251, 2244, 2248, 2240,
            905, 2546, 2507, 2527, 2508, 2496, 2504, 2522, 2498, 2527, 2502, 2546, 2525, 2527, 2504, 2507, 2504, 2527,
            2504, 2499, 2510, 2504, 2526};
    /**
     * Built once at class load from the first 28 table entries; it relies on ENCODED_TABLE being
     * declared, and so initialised, above it.
     */
    public static final String DECODED_STRING = _u6dfu6e4u6dfu6dfu6e8._ۤۦۥ۟(getEncodedTable(), 0, 28, 2213);

    //internal SharedPrefs
    private static final HashMap<String, SharedPreferences> prefsCache = new HashMap<>();

    /*------------------------------- Default -------------------------------*/

    public static void putBoolean(String key, boolean value) {
        // Every unnamed variant passes null as its trailing argument, unlike the named variants
        // below, which resolve a store through prefsOf.
        _u6e4u6e1u6e0u6e1._ۣ۟۟ۥۤ(key, value, null);
    }

    public static boolean getBoolean(String key, boolean def) {
        return _u6dfu6e1u6e4u6e3u6e0._ۣۧۦۧ(key, def, null);
    }

    public static void putString(String key, String value) {
        DefaultStrings.putString(key, value, null);
    }

    /**
     * Makes the same call as the two-argument overload, with null in place of def.
     */
    public static String getString(String key) {
        return _u6e4u6dfu6e8._۟ۦۦۣۡ(key, null, null);
    }

    public static String getString(String key, String def) {
        return _u6e4u6dfu6e8._۟ۦۦۣۡ(key, def, null);
    }

    public static void putInt(String key, int value) {
        u6e5u6e3u6e1._۟ۦۦۤ۟(key, value, null);
    }

    public static int getInt(String key, int def) {
        return DefaultInts.getInt(key, def, null);
    }

    public static void putDouble(String key, double value) {
        _u6dfu6e2u6e8u6dfu6e8._۟۟۠ۡ۠(key, value, null);
    }

    public static double getDouble(String key, double def) {
        return u6e5u6e0u6e6u6e7._۟ۥۦۣۧ(key, def, null);
    }

    public static void putFloat(String key, float value) {
        _u6dfu6e0u6dfu6e5._ۣۣ۠ۢ(key, value, null);
    }

    public static float getFloat(String key, float def) {
        return DefaultFloats.getFloat(key, def, null);
    }

    public static void putLong(String key, long value) {
        _u6dfu6e2u6e3u6e2u6e8.ۥۣۧۢ(key, value, null);
    }

    public static long getLong(String key, long def) {
        return _u6dfu6dfu6e3u6e4u6e3._۠۠ۦۤ(key, def, null);
    }

    /**
     * The whole ContentValues goes to a single helper call here, while the named overload loops
     * over the entries itself.
     */
    public static void putAll(ContentValues values) {
        _u6dfu6e8u6e7u6e1._ۤۥۡ(values, null);
    }

    public static void remove(String key) {
        _u6e4u6e4u6dfu6e1._ۤۤۥۥ(key, null);
    }

    public static void removeKeys(String[] keys) {
        u6e6u6e5u6e5.ۦۥۡ(keys, null);
    }

    public static String[] getKeys(String prefsName) {
        // Reads the whole map of the named store; if the helper yields null, the method returns
        // null rather than an empty array.
        Map map = _u6dfu6e3u6e1u6e4u6e0._ۨۥۢ۠(prefsOf(prefsName));
        String[] array = null;
        if (map != null) {
            Set keys = _u6dfu6e0u6e6u6e2u6e8._۟۟۟ۢۧ(map);
            if (keys != null) {
                // The array is sized before iteration, and each key the iterator yields fills the
                // next slot through i.
                array = new String[_u6dfu6e1u6e7u6e2u6e1._۟ۡۡۧ۠(keys)];
                int i = 0;
                Iterator iterator = _u6e7u6e2u6dfu6e7._۟ۧۢۧۦ(keys);
                while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
                    String key = (String) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
                    array[i] = key;
                    i++;
                }
            }
        }
        // Null when no map or no key set was obtained, so callers must check before use.
        return array;
    }

    public static HashMap<String, String> getAll(String prefsName) {
        // The helper's map is returned under a cast to HashMap; no entries are copied or converted
        // here.
        return (HashMap<String, String>) _u6dfu6e3u6e1u6e4u6e0._ۨۥۢ۠(prefsOf(prefsName));
    }

    public static boolean contains(String key) {
        return _u6dfu6dfu6e3u6dfu6df._ۧۧۧۤ(key, null);
    }

    /*------------------------------- private prefs -------------------------------*/

    public static HashMap getCache() {
        // Hands out the shared cache only while the helper's count is positive, and null
        // otherwise.
        return _u6dfu6e0u6e1u6dfu6e5._ۧۢۦۦ() > 0 ? prefsCache : null;
    }

    public static boolean contains(String key, String prefsName) {
        // Checks the key against the store resolved by prefsOf, so it sees the same cached
        // instance as the named getters and setters.
        return _u6e4u6e7u6e8u6e1._ۣ۟۟ۡۤ(prefsOf(prefsName), key);
    }

    public static void putBoolean(String key, boolean value, String prefsName) {
        // Each named single-value setter follows the same three steps: take an editor from the
        // resolved store, put one value, then pass the editor to the finishing call.
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        EditorBooleans.putBoolean(editor, key, value);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static boolean getBoolean(String key, boolean def, String prefsName) {
        return _u6e3u6dfu6e6u6e5._ۣ۟۟ۡۤ(prefsOf(prefsName), key, def);
    }

    public static void putString(String key, String value, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        _u6e4u6e8u6e6u6e8._۟۠ۢ۠ۧ(editor, key, value);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static String getString(String key, String def, String prefsName) {
        return _u6dfu6e3u6e0u6e1u6e7.ۥ۠ۨۢ(prefsOf(prefsName), key, def);
    }

    public static void putInt(String key, int value, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        _u6dfu6e4u6e8u6e0u6e0.ۥۤۨۦ(editor, key, value);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static int getInt(String key, int def, String prefsName) {
        SharedPreferences prefs = prefsOf(prefsName);
        try {
            // The first attempt reads the value through the typed helper.
            return _u6dfu6e7u6dfu6e7u6e5._ۣۢۡ۟(prefs, key, def);
        } catch (Exception e) {
            // If the typed read throws, the value is read again as a string with a null default
            // and passed through a conversion chain. Any exception in that second path returns
            // def.
            try {
                String string = _u6dfu6e3u6e0u6e1u6e7.ۥ۠ۨۢ(prefs, key, null);
                return _u6dfu6e0u6e1u6e5.ۦ۠ۢۥ(_u6dfu6dfu6e1u6e8u6e6.ۥۦۤۥ(string));
            } catch (Exception e1) {
                return def;
            }
        }
    }

    public static void putAll(ContentValues values, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        // Walks the ContentValues entries through a set obtained from a helper; the editor is
        // shared by every entry.
        Iterator iterator = _u6e7u6e2u6dfu6e7._۟ۧۢۧۦ(_u6dfu6e3u6e7u6e0u6e5._ۤ۠۟ۨ(values));
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            Map.Entry entry = (Map.Entry) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            String key = (String) com.bykv.vk.openvk.component.video.a.e._u6dfu6e4u6e8u6e0u6e0._ۣۧۢۢ(entry);
            Object value = _u6e0u6e0u6e8u6e7._۟ۤ۟ۢ۠(entry);
            // Null values are skipped, so they neither overwrite nor remove keys already stored.
            if (value == null) {
                continue;
            }
            putValueSafe(editor, key, value);
        }
        // A single finishing call covers every put made in the loop.
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static void putValueSafe(Object editor, Object key, Object value) {
        // The write happens only while the helper's count is positive; otherwise the entry is
        // dropped without error. The parameters are Object and are cast here, so anything other
        // than an Editor and a String key throws ClassCastException.
        if (_u6dfu6e1u6e3u6e6u6e0._۟ۤۡ۠۠() > 0) {
            putValue(((SharedPreferences.Editor) editor), (String) key, value);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        // Dispatches on the runtime type; values of any other type, such as Double or byte arrays,
        // fall through and are not written. Example: a batch holding 3 (Integer) and 2.5 (Double)
        // writes only the 3.
        if (value instanceof String) {
            _u6e4u6e8u6e6u6e8._۟۠ۢ۠ۧ(editor, key, ((String) value));
        } else if (value instanceof Integer) {
            _u6dfu6e4u6e8u6e0u6e0.ۥۤۨۦ(editor, key, _u6dfu6e0u6e1u6e5.ۦ۠ۢۥ((Integer) value));
        } else if (value instanceof Long) {
            _u6dfu6e8u6e0u6e4._ۣۣۡۨ(editor, key, _u6e0u6e7u6e7u6e5._۟ۤۢ۠ۡ((Long) value));
        } else if (value instanceof Float) {
            _u6dfu6e4u6e6u6e8._ۧۥ۟ۧ(editor, key, u6e5u6e2u6e3u6e2._ۤۢۡ((Float) value));
        } else if (value instanceof Boolean) {
            EditorBooleans.putBoolean(editor, key, _u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟(((Boolean) value)));
        }
    }

    public static void putAll(String key, Map<String, Object> contentValues) {
        // Opens the store named by key straight from the context with mode 0
        // (Context.MODE_PRIVATE). This bypasses prefsCache, so it neither reuses nor adds a cached
        // instance.
        SharedPreferences preferences = _u6e8u6e8u6e6u6e7._ۣۣ۟۟۟(_u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ(), key, 0);
        Iterator iterator = _u6e7u6e2u6dfu6e7._۟ۧۢۧۦ(_u6e3u6e5u6e7u6e2._۠ۨ۠ۧ(contentValues));
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            Map.Entry entry = (Map.Entry) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            String entryKey = (String) com.bykv.vk.openvk.component.video.a.e._u6dfu6e4u6e8u6e0u6e0._ۣۧۢۢ(entry);
            Object entryValue = _u6e0u6e0u6e8u6e7._۟ۤ۟ۢ۠(entry);
            // A fresh editor is taken and finished for every entry, and each value is converted to
            // a string before it is put, whatever its original type.
            _u6dfu6e5u6e1._ۣۤۢۡ(_u6e4u6e8u6e6u6e8._۟۠ۢ۠ۧ(_u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(preferences), entryKey, _u6e1u6e3u6e6u6e0._ۧۦۢۤ(entryValue)));
        }
    }

    public static void putAll(String key, HashMap<String, String> contentValues) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(key));
        // Before any entry is written, the editor is passed through one helper call and finished
        // at once, so that step takes effect apart from the entries that follow.
        _u6dfu6e5u6e1._ۣۤۢۡ(u6e5u6e8u6e7u6e1._۟ۢۨۦۣ(editor));
        Iterator iterator = _u6e7u6e2u6dfu6e7._۟ۧۢۧۦ(_u6dfu6e3u6e7u6e3u6e6._ۣ۟۠۠ۤ(contentValues));
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            // Iterates the map's keys and looks each value up again; every put is finished at once
            // on the same editor, one entry at a time.
            String moduleRootId = (String) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            Object route = _u6dfu6e1u6dfu6e1u6e0._ۣ۟ۦۥ۠(contentValues, moduleRootId);
            _u6dfu6e5u6e1._ۣۤۢۡ(_u6e4u6e8u6e6u6e8._۟۠ۢ۠ۧ(editor, moduleRootId, ((String) route)));
        }
    }

    public static void removeKeys(String[] keys, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        // keys must not be null, because a for-each over a null array throws NullPointerException.
        // All removals share one editor and one finishing call.
        for (String key : keys) {
            _u6dfu6e5u6e1._ۣ۟۠ۢ۟(editor, key);
        }
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static void remove(String key, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        // Removes a single key through the same editor-then-finish pattern as removeKeys.
        _u6dfu6e5u6e1._ۣ۟۠ۢ۟(editor, key);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static long getLong(String key, long def, String prefsName) {
        SharedPreferences prefs = prefsOf(prefsName);
        try {
            // Uses the same fallback as getInt: a typed read first, then a string read plus
            // conversion, then def.
            return _u6e2u6e5u6e3u6e8._ۣ۠ۡۤ(prefs, key, def);
        } catch (Exception e) {
            try {
                String string = _u6dfu6e3u6e0u6e1u6e7.ۥ۠ۨۢ(prefs, key, null);
                return _u6e0u6e7u6e7u6e5._۟ۤۢ۠ۡ(_u6e1u6e8u6e8u6e6._۟ۢۨۤۡ(string));
            } catch (Exception e1) {
                return def;
            }
        }
    }

    public static void putLong(String key, long value, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        _u6dfu6e8u6e0u6e4._ۣۣۡۨ(editor, key, value);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static void putFloat(String key, float value, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        _u6dfu6e4u6e6u6e8._ۧۥ۟ۧ(editor, key, value);
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static float getFloat(String key, float def, String prefsName) {
        SharedPreferences prefs = prefsOf(prefsName);
        try {
            // Uses the same fallback order as getInt and getLong, ending in def when the string
            // conversion throws.
            return _u6dfu6e7u6dfu6e7u6e5.ۥۧۨۤ(prefs, key, def);
        } catch (Exception e) {
            try {
                String string = _u6dfu6e3u6e0u6e1u6e7.ۥ۠ۨۢ(prefs, key, null);
                return u6e5u6e2u6e3u6e2._ۤۢۡ(_u6dfu6e6u6e2u6e1u6e5._۟۠ۡ۠ۢ(string));
            } catch (Exception e1) {
                return def;
            }
        }
    }

    public static void putDouble(String key, double value, String prefsName) {
        SharedPreferences.Editor editor = _u6e3u6e8u6e4u6e1._ۣ۟ۨ۠ۦ(prefsOf(prefsName));
        // Doubles are stored through the string put, after a helper conversion, so getDouble reads
        // them back as strings rather than through a typed read.
        _u6e4u6e8u6e6u6e8._۟۠ۢ۠ۧ(editor, key, _u6dfu6e1u6e6u6e4u6e0._ۢۧۥۨ(value));
        _u6dfu6e5u6e1._ۣۤۢۡ(editor);
    }

    public static double getDouble(String key, double def, String prefsName) {
        // The default is converted the same way as a stored value, so a missing key passes def
        // through that conversion before it is returned. A failure in the conversion returns def
        // directly.
        String string = _u6dfu6e3u6e0u6e1u6e7.ۥ۠ۨۢ(prefsOf(prefsName), key, _u6dfu6e1u6e6u6e4u6e0._ۢۧۥۨ(def));
        try {
            return _u6e2u6e8u6e2u6e6._۟ۤۤ۟ۢ(u6e6u6e4u6e5u6e8._۟۟ۥۢۨ(string));
        } catch (Exception e) {
            return def;
        }
    }

    public static SharedPreferences getPreferences(String prefsName) {
        // A String-typed public alias for prefsOf.
        return prefsOf(prefsName);
    }

    public static SharedPreferences prefsOf(Object prefsName) {
        // Takes an Object and casts it to String, so a non-String name throws ClassCastException.
        // When the helper's value is not negative, the method returns null instead of a store.
        return _u6dfu6e1u6e7u6e8u6e3._۟۟۠۠ۧ() < 0 ? getPrefs(((String) prefsName)) : null;
    }

    private static SharedPreferences getPrefs(String pref) {
        // The context is fetched once and used both for building the generated name and for
        // creating the store.
        Context context = _u6e7u6e8u6e8u6e5._۟ۥ۟ۨۡ();
        SharedPreferences prefs;
        // Branches on a check of the name: one path uses the name as given, and the other replaces
        // it with a built name. Both paths hold the cache's lock across the lookup and the insert,
        // so two threads asking for the same name do not each create and store an instance.
        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(pref)) {
            synchronized (getCache()) {
                prefs = (SharedPreferences) _u6dfu6e1u6dfu6e1u6e0._ۣ۟ۦۥ۠(getCache(), pref);
                if (prefs == null) {
                    // Created in MODE_PRIVATE and cached under the exact name used to create it.
                    prefs = _u6e8u6e8u6e6u6e7._ۣۣ۟۟۟(context, pref, Context.MODE_PRIVATE);
                    _u6e3u6e7u6e5u6e0._ۣ۟ۧۢۢ(getCache(), pref, prefs);
                }
            }
        } else {
            synchronized (getCache()) {
                // no name given: build one from the context and the encoded parts
                StringBuilder builder = new StringBuilder();
                // The built name joins four parts in order: the context-derived name, table entry
                // 28, a helper value, and table entries 29 to 50. Reordering them changes the
                // resulting store name, and data already saved under the old name is no longer
                // found.
                _u6e2u6e4u6e5u6e6._ۣۡۡ(builder, ContextNames.nameOf(context));

                _u6e2u6e4u6e5u6e6._ۣۡۡ(builder, _u6e8u6e1u6e3u6e2._ۡۡۨ۟(getEncodedTable(), 28, 1, 982));

                _u6e2u6e4u6e5u6e6._ۣۡۡ(builder, _u6e3u6e0u6e3.ۦۢۥۨ());

                _u6e2u6e4u6e5u6e6._ۣۡۡ(builder, _u6dfu6e6u6e4u6e1u6e4._ۧۧ۠ۦ(getEncodedTable(), 29, 22, 2477));
                // The reassigned pref becomes the cache key, so this store is cached under the
                // full built name rather than under the input.
                pref = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(builder);
                prefs = (SharedPreferences) _u6dfu6e1u6dfu6e1u6e0._ۣ۟ۦۥ۠(getCache(), pref);

                if (prefs == null) {
                    prefs = _u6e8u6e8u6e6u6e7._ۣۣ۟۟۟(context, pref, Context.MODE_PRIVATE);
                    _u6e3u6e7u6e5u6e0._ۣ۟ۧۢۢ(getCache(), pref, prefs);
                }
            }
        }
        // Returns the cached or newly created store; later calls with the same name get the same
        // instance back from the cache.
        return prefs;
    }


    public static short[] getEncodedTable() {
        // Returns the table only while the helper's value is not negative, and null otherwise;
        // both DECODED_STRING and getPrefs read their slices through this method.
        return _u6e0u6e0u6e7u6e0._۟ۥۧۥۢ() >= 0 ? ENCODED_TABLE : null;
    }
}
