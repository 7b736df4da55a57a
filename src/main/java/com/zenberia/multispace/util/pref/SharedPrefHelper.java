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
     * Maps a file name to its SharedPreferences, and "__default__" covers null or empty names.
     * Access is synchronized on the map itself.
     */
    private static final HashMap<String, SharedPreferences> prefCache = new HashMap();

    public static void removeKeys(final String[] array)
    {
        removeKeys(array, null);
    }

    /**
     * Overloads without a file name use the default file.
     */
    public static void putString(final String s, final String s2)
    {
        putString(s, s2, null);
    }

    private static SharedPreferences getPrefs(final String s)
    {
        final Context appContext = SuperBoostApplication.getAppContext();
        SharedPreferences defaultSharedPreferences;
        // Null and "" both map to "__default__", so they share a file with callers that pass that
        // name explicitly.
        if (TextUtils.isEmpty((CharSequence)s))
        {
            synchronized (SharedPrefHelper.prefCache)
            {
                defaultSharedPreferences = SharedPrefHelper.prefCache.get("__default__");
                if (defaultSharedPreferences == null)
                {
                    // Mode 0 is Context.MODE_PRIVATE.
                    defaultSharedPreferences = appContext.getSharedPreferences("__default__", 0);
                    SharedPrefHelper.prefCache.put("__default__", defaultSharedPreferences);
                }
            }
        }
        else
        {
            synchronized (SharedPrefHelper.prefCache)
            {
                defaultSharedPreferences = SharedPrefHelper.prefCache.get(s);
                if (defaultSharedPreferences == null)
                {
                    defaultSharedPreferences = appContext.getSharedPreferences(s, 0);
                    SharedPrefHelper.prefCache.put(s, defaultSharedPreferences);
                }
            }
        }
        return defaultSharedPreferences;
    }

    public static void removeKeys(final String[] array, final String s)
    {
        // replaceAll and getAll2 never check the process. They always act on this process's
        // SharedPreferences instead of going through the provider.
        if (!ProcessType.isMainProcess())
        {
            for (String key : array)
            {
                SharedPrefProvider.remove(key, s);
            }
            return;
        }
        final SharedPreferences.Editor edit = getPrefs(s).edit();
        for (int length = array.length, i = 0; i < length; ++i)
        {
            edit.remove(array[i]);
        }
        edit.apply();
    }

    public static void removeKey(final String s)
    {
        removeKey(s, null);
    }

    public static long getLong3(String s, long getLong2)
    {
        return getLong2(s, getLong2, null);
    }

    public static long getLong2(final String s, final long defValue, final String s2)
    {
        // Only the main process touches the file directly. Other processes go through
        // SharedPrefProvider, which must then serve the call in the main process.
        if (ProcessType.isMainProcess())
        {
            return getPrefs(s2).getLong(s, defValue);
        }
        else
        {
            return SharedPrefProvider.getLong(s, defValue, s2);
        }
    }

    public static float getFloat3(final String s, final float v)
    {
        return getFloat2(s, v, null);
    }

    public static float getFloat2(final String s, final float defValue, final String s2)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(s2).getFloat(s, defValue);
        }
        else
        {
            return SharedPrefProvider.getFloat(s, defValue, s2);
        }
    }

    public static void removeKey(final String s, final String s2)
    {
        if (!ProcessType.isMainProcess())
        {
            SharedPrefProvider.remove(s, s2);
            return;
        }
        final SharedPreferences.Editor edit = getPrefs(s2).edit();
        edit.remove(s);
        edit.apply();
    }

    public static int getInt3(String s, int getInt2)
    {
        return getInt2(s, getInt2, null);
    }

    public static int getInt2(String s, int getInt, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(projName).getInt(s, getInt);
        }
        else
        {
            return SharedPrefProvider.getInt(s, getInt, projName);
        }
    }

    public static void putLong(String s, long putLong)
    {
        putLong(s, putLong, null);
    }

    public static void putLong(String s, long putLong, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(projName).edit();
            edit.putLong(s, putLong);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putLong(s, putLong, projName);
        }
    }

    public static boolean getBoolean3(String s, boolean b)
    {
        return getBoolean2(s, b, null);
    }

    public static boolean getBoolean2(String s, boolean getBoolean, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(projName).getBoolean(s, getBoolean);
        }
        else
        {
            return SharedPrefProvider.getBoolean(s, getBoolean, projName);
        }
    }

    public static String getString3(String s, String s2)
    {
        return getString2(s, s2, null);
    }

    public static void putFloat(final String s, final float n)
    {
        putFloat(s, n, null);
    }

    public static String getString2(String s, String getString, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            return getPrefs(projName).getString(s, getString);
        }
        else
        {
            return SharedPrefProvider.getString(s, getString, projName);
        }
    }

    public static void putFloat(final String s, final float n, final String s2)
    {
        if (ProcessType.isMainProcess())
        {
            final SharedPreferences.Editor edit = getPrefs(s2).edit();
            edit.putFloat(s, n);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putFloat(s, n, s2);
        }
    }

    public static void replaceAll(String s, HashMap<String, String> s2)
    {
        SharedPreferences.Editor edit = getPrefs(s).edit();
        // Clearing is applied first and on its own. Each entry is then applied separately, so a
        // concurrent reader may see the file empty or only partly refilled.
        edit.clear().apply();

        for (String key : s2.keySet())
        {
            // Every value is written as a String, whatever type it had before.
            edit.putString(key, s2.get(key)).apply();
        }

    }

    public static void putInt(String s, int putInt)
    {
        putInt(s, putInt, null);
    }

    public static void putInt(String s, int putInt, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(projName).edit();
            edit.putInt(s, putInt);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putInt(s, putInt, projName);
        }
    }

    public static HashMap<String, String> getAll2(String s)
    {
        // Values written as int, long, float or boolean are handed back as their text.
        HashMap<String, String> all = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : getPrefs(s).getAll().entrySet())
        {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    public static void putBoolean(String s, boolean putBoolean)
    {
        putBoolean(s, putBoolean, null);
    }

    public static void putBoolean(String s, boolean putBoolean, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(projName).edit();
            edit.putBoolean(s, putBoolean);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putBoolean(s, putBoolean, projName);
        }
    }

    public static void putString(String s, String putString, String projName)
    {
        if (ProcessType.isMainProcess())
        {
            SharedPreferences.Editor edit = getPrefs(projName).edit();
            edit.putString(s, putString);
            edit.apply();
        }
        else
        {
            SharedPrefProvider.putString(s, putString, projName);
        }
    }
}
