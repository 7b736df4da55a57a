/*
 * Gives static typed get, put and remove calls over Android SharedPreferences files, where a null
 * or empty file name selects the default file. Each call first asks ProcessType whether it runs in
 * the main process. If so, it reads or edits the file directly. Otherwise it forwards the call to
 * SharedPrefProvider, whose insert, update and delete come back into this same helper. Opened
 * SharedPreferences objects are kept in one shared cache keyed by file name. Writes use apply, so
 * a new value is visible in memory at once and reaches disk later.
 */
package com.zenberia.multispace.util.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.util.ProcessType;

import java.util.HashMap;
import java.util.Map;

// Outside the main process, values are read and written through SharedPrefProvider.
public final class SharedPrefHelper
{
    /**
     * Maps a file name to its opened SharedPreferences; every lookup and insertion holds this
     * map's own lock, and the default file is stored under defaultKey.
     */
    private static final HashMap<String, SharedPreferences> prefCache = new HashMap();

    /**
     * Like every overload here without a file name, it passes null so getPrefs picks the default
     * file.
     */
    public static void removeKeys(final String[] keys)
    {
        removeKeys(keys, null);
    }

    public static void putString(final String key, final String value)
    {
        putString(key, value, null);
    }

    /**
     * Returns the cached SharedPreferences for fileName, opening it with MODE_PRIVATE on first
     * use. A null or empty name falls back to the file named by defaultKey, so passing that same
     * string explicitly reaches the same file and cache entry.
     */
    private static SharedPreferences getPrefs(final String fileName)
    {
        final Context appContext = SuperBoostApplication.getAppContext();
        SharedPreferences defaultSharedPreferences;
        if (TextUtils.isEmpty(fileName))
        {
            // Get and put happen under one lock so the check and the store cannot interleave
            // between threads.
            synchronized (SharedPrefHelper.prefCache)
            {
                defaultSharedPreferences = SharedPrefHelper.prefCache.get(PrefConstants.Keys.defaultKey);
                if (defaultSharedPreferences == null)
                {
                    defaultSharedPreferences = appContext.getSharedPreferences(PrefConstants.Keys.defaultKey, Context.MODE_PRIVATE);
                    SharedPrefHelper.prefCache.put(PrefConstants.Keys.defaultKey, defaultSharedPreferences);
                }
            }
        }
        else
        {
            synchronized (SharedPrefHelper.prefCache)
            {
                defaultSharedPreferences = SharedPrefHelper.prefCache.get(fileName);
                if (defaultSharedPreferences == null)
                {
                    defaultSharedPreferences = appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                    SharedPrefHelper.prefCache.put(fileName, defaultSharedPreferences);
                }
            }
        }
        return defaultSharedPreferences;
    }

    public static void removeKeys(final String[] keys, final String fileName)
    {
        // replaceAll and getAll never check the process. They always act on this process's
        // SharedPreferences instead of going through the provider.
        if (!ProcessType.isMainProcess())
        {
            // Each key costs its own provider delete call; removals are not batched on this path,
            // and an empty array sends none.
            for (String key : keys)
            {
                SharedPrefProvider.remove(key, fileName);
            }
            return;
        }
        // In the main process all removals go into one editor, so a single apply writes them
        // together.
        final SharedPreferences.Editor edit = getPrefs(fileName).edit();
        for (int length = keys.length, i = 0; i < length; ++i)
        {
            edit.remove(keys[i]);
        }
        edit.apply();
    }

    public static void removeKey(final String key)
    {
        removeKey(key, null);
    }

    public static long getLong(String key, long defaultValue)
    {
        return getLong(key, defaultValue, null);
    }

    /**
     * Gives defaultValue when the key is absent; on the provider path it is also returned when the
     * cross-process call fails or yields nothing.
     */
    public static long getLong(final String key, final long defaultValue, final String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(fileName).getLong(key, defaultValue);
        }
        else
        {
            return SharedPrefProvider.getLong(key, defaultValue, fileName);
        }
    }

    public static float getFloat(final String key, final float defaultValue)
    {
        return getFloat(key, defaultValue, null);
    }

    /**
     * Same shape as getLong: a direct read in the main process, a provider round trip elsewhere.
     */
    public static float getFloat(final String key, final float defaultValue, final String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(fileName).getFloat(key, defaultValue);
        }
        else
        {
            return SharedPrefProvider.getFloat(key, defaultValue, fileName);
        }
    }

    /**
     * Removing a key that is not there leaves the file unchanged.
     */
    public static void removeKey(final String key, final String fileName)
    {
        if (!ProcessType.isMainProcess())
        {
            SharedPrefProvider.remove(key, fileName);
            return;
        }
        final SharedPreferences.Editor edit = getPrefs(fileName).edit();
        edit.remove(key);
        edit.apply();
    }

    public static int getInt(String key, int defaultValue)
    {
        return getInt(key, defaultValue, null);
    }

    /**
     * Through the provider the value comes back as text and is parsed by
     * SharedPrefProvider.getInt.
     */
    public static int getInt(String key, int defaultValue, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(fileName).getInt(key, defaultValue);
        }
        else
        {
            return SharedPrefProvider.getInt(key, defaultValue, fileName);
        }
    }

    public static void putLong(String key, long value)
    {
        putLong(key, value, null);
    }

    /**
     * In the main process the new value is seen by the next getLong at once, because apply updates
     * memory before its disk write.
     */
    public static void putLong(String key, long value, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(fileName).edit();
            edit.putLong(key, value);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putLong(key, value, fileName);
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue)
    {
        return getBoolean(key, defaultValue, null);
    }

    /**
     * Through the provider, only the text "true" (any case) reads back as true.
     */
    public static boolean getBoolean(String key, boolean defaultValue, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(fileName).getBoolean(key, defaultValue);
        }
        else
        {
            return SharedPrefProvider.getBoolean(key, defaultValue, fileName);
        }
    }

    public static String getString(String key, String defaultValue)
    {
        return getString(key, defaultValue, null);
    }

    public static void putFloat(final String key, final float value)
    {
        putFloat(key, value, null);
    }

    /**
     * Through the provider a stored null comes back as a null Uri, so the caller receives
     * defaultValue; a stored empty string comes back as empty.
     */
    public static String getString(String key, String defaultValue, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(fileName).getString(key, defaultValue);
        }
        else
        {
            return SharedPrefProvider.getString(key, defaultValue, fileName);
        }
    }

    public static void putFloat(final String key, final float value, final String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            final SharedPreferences.Editor edit = getPrefs(fileName).edit();
            edit.putFloat(key, value);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putFloat(key, value, fileName);
        }
    }

    /**
     * Clears the whole file and then writes each map entry as a String, applying after the clear
     * and after every put. Every value stored here is a String, so it must be read back with
     * getString. An empty map leaves the file empty.
     */
    public static void replaceAll(String fileName, HashMap<String, String> values)
    {
        SharedPreferences.Editor edit = getPrefs(fileName).edit();
        edit.clear().apply();

        for (String key : values.keySet())
        {
            edit.putString(key, values.get(key)).apply();
        }

    }

    public static void putInt(String key, int value)
    {
        putInt(key, value, null);
    }

    public static void putInt(String key, int value, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(fileName).edit();
            edit.putInt(key, value);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putInt(key, value, fileName);
        }
    }

    public static HashMap<String, String> getAll(String fileName)
    {
        // Values written as int, long, float or boolean are handed back as their text.
        HashMap<String, String> all = new HashMap<String, String>();
        // An empty or missing file gives an empty map, and the map returned is a new one, so
        // changing it does not touch the stored preferences.
        for (Map.Entry<String, ?> entry : getPrefs(fileName).getAll().entrySet())
        {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    public static void putBoolean(String key, boolean value)
    {
        putBoolean(key, value, null);
    }

    public static void putBoolean(String key, boolean value, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(fileName).edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putBoolean(key, value, fileName);
        }
    }

    /**
     * Through SharedPreferences, putString with a null value removes the key; the provider path
     * passes the null through to this same call.
     */
    public static void putString(String key, String value, String fileName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(fileName).edit();
            edit.putString(key, value);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putString(key, value, fileName);
        }
    }
}
