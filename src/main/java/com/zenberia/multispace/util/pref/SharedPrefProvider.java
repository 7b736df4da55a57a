/*
 * Carries SharedPrefHelper calls between processes through a ContentProvider at CONTENT_URI.
 * Static put methods pack a type code, key, value and file name into ContentValues and call
 * update. Static get methods pack the default value the same way and call insert, and the returned
 * Uri carries the answer after CONTENT_URI and a slash. remove calls delete with the key and file
 * name. On the receiving side insert, update and delete hand each request to SharedPrefHelper by
 * type code. Failures of the resolver call itself are not passed on: a put prints them and a get
 * returns its default.
 */
package com.zenberia.multispace.util.pref;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenberia.multispace.application.SuperBoostApplication;

public class SharedPrefProvider extends ContentProvider
{
    public static final Uri CONTENT_URI;
    /**
     * Length of CONTENT_URI's text plus one for the slash before the value. For a 40-character URI
     * it is 41, and substring(41) on the returned ".../true" yields "true".
     */
    private static final int PREFIX_LENGTH;
    /**
     * Column names both ends of every call must agree on; the static senders and the insert,
     * update and delete receivers all read them from here.
     */
    private static String    typeColumn;
    private static String    keyColumn;
    private static String    valueColumn;
    private static String    fileNameColumn; 

    static
    {
        // Needs SuperBoostApplication.getAppContext() to be available when this class first loads,
        // since the authority is the package name plus ".main.SharedPrefProvider".
        CONTENT_URI = Uri.parse("content://" + SuperBoostApplication.getAppContext().getPackageName() + ".main.SharedPrefProvider");
        PREFIX_LENGTH = CONTENT_URI.toString().length() + 1;
        typeColumn = "type";
        keyColumn = "key";
        valueColumn = "value";
        fileNameColumn  = "file_name";
    }

    /**
     * Type codes tell insert and update which SharedPrefHelper method to call; each static get and
     * put sends exactly one of them.
     */
    private static final int TYPE_BOOLEAN = 1;
    private static final int TYPE_INT     = 2;
    private static final int TYPE_LONG    = 3;
    private static final int TYPE_STRING  = 4;
    private static final int TYPE_FLOAT   = 5;

    private static ContentResolver getResolver()
    {
        return SuperBoostApplication.getAppContext().getContentResolver();
    }

    /**
     * Sent through update; an exception from the resolver is only printed, so the caller gets no
     * sign that the write did not happen.
     */
    public static void putString(String key, String value, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_STRING);
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(fileNameColumn, fileName);
        try
        {
            getResolver().update(CONTENT_URI, cv, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Reads are served through insert: the stored value is appended to the returned Uri.
    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues)
    {
        // result starts empty, so an unknown type code yields CONTENT_URI followed by a bare
        // slash.
        String result = "";
        // Unboxing needs the type column present, which every static get in this class supplies.
        int type = contentValues.getAsInteger(typeColumn);
        if (type == TYPE_BOOLEAN)
        {
            // String concatenation turns the boolean into "true" or "false", which getBoolean
            // parses back.
            result = result + SharedPrefHelper.getBoolean(contentValues.getAsString(keyColumn), contentValues.getAsBoolean(valueColumn), contentValues.getAsString(fileNameColumn));
        }
        else if (type == TYPE_STRING)
        {
            String value = SharedPrefHelper.getString(contentValues.getAsString(keyColumn), contentValues.getAsString(valueColumn), contentValues.getAsString(fileNameColumn));
            // A null value comes back as a null Uri, which getString answers with its default.
            if (value == null)
            {
                return null;
            }
            result = result + value;
        }
        else if (type == TYPE_INT)
        {
            // Int, long and float results are appended as decimal text; for example, 42 gives
            // CONTENT_URI + "/42".
            result = result + SharedPrefHelper.getInt(contentValues.getAsString(keyColumn), contentValues.getAsInteger(valueColumn), contentValues.getAsString(fileNameColumn));
        }
        else if (type == TYPE_LONG)
        {
            result = result + SharedPrefHelper.getLong(contentValues.getAsString(keyColumn), contentValues.getAsLong(valueColumn), contentValues.getAsString(fileNameColumn));
        }
        else if (type == TYPE_FLOAT)
        {
            result = result + SharedPrefHelper.getFloat(contentValues.getAsString(keyColumn), contentValues.getAsFloat(valueColumn), contentValues.getAsString(fileNameColumn));
        }

        // The caller strips this prefix by cutting at PREFIX_LENGTH.
        return Uri.parse(CONTENT_URI.toString() + "/" + result);
    }

    @Nullable
    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Answers null; values are read through insert instead of a cursor.
        return null;
    }

    @Override
    public boolean onCreate()
    {
        // There is nothing to set up, because each request goes straight to SharedPrefHelper.
        return true;
    }

    /**
     * Returns defaultValue when there is no resolver, the call throws, or insert gives a null Uri.
     * Otherwise everything after the prefix is the value, so a stored empty string comes back
     * empty rather than as the default.
     */
    public static String getString(String key, String defaultValue, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_STRING);
        cv.put(keyColumn, key);
        cv.put(valueColumn, defaultValue);
        cv.put(fileNameColumn, fileName);
        Uri tempUri = null;
        try
        {
            ContentResolver resolver = getResolver();
            if (resolver == null)
            {
                return defaultValue;
            }
            tempUri = resolver.insert(CONTENT_URI, cv);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

        if (tempUri == null)
        {
            return defaultValue;
        }
        return tempUri.toString().substring(PREFIX_LENGTH);
    }


    public static void putBoolean(String key, boolean value, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_BOOLEAN);
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(fileNameColumn, fileName);

        try
        {
            getResolver().update(CONTENT_URI, cv, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Catches Throwable rather than only Exception. Boolean.valueOf is true only for "true"
     * ignoring case, so any other tail, including an empty one, reads as false.
     */
    public static boolean getBoolean(String key, boolean defaultValue, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_BOOLEAN);
        cv.put(keyColumn, key);
        cv.put(valueColumn, defaultValue);
        cv.put(fileNameColumn, fileName);
        Uri tempUri = null;
        try
        {
            tempUri = getResolver().insert(CONTENT_URI, cv);
        }
        catch (Throwable e)
        {
            return defaultValue;
        }

        if (tempUri != null)
        {
            return Boolean.valueOf(tempUri.toString().substring(PREFIX_LENGTH));
        }
        else
        {
            return defaultValue;
        }
    }

    /**
     * Same update path as putString; the int travels boxed in the value column.
     */
    public static void putInt(String key, int value, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_INT);
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(fileNameColumn, fileName);
        try
        {
            getResolver().update(CONTENT_URI, cv, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The parse happens after the try, so a tail that is not an integer throws
     * NumberFormatException to the caller instead of giving defaultValue.
     */
    public static int getInt(String key, int defaultValue, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_INT);
        cv.put(keyColumn, key);
        cv.put(valueColumn, defaultValue);
        cv.put(fileNameColumn, fileName);
        Uri tempUri;
        try
        {
            tempUri = getResolver().insert(CONTENT_URI, cv);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

        if (tempUri != null)
        {
            return Integer.valueOf(tempUri.toString().substring(PREFIX_LENGTH));
        }
        else
        {
            return defaultValue;
        }

    }

    public static void putLong(String key, long value, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_LONG);
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(fileNameColumn, fileName);
        try
        {
            getResolver().update(CONTENT_URI, cv, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getInt, this checks the Uri text first: an empty string, or one no longer than
     * PREFIX_LENGTH (nothing after the slash), returns defaultValue instead of parsing.
     */
    public static long getLong(String key, long defaultValue, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_LONG);
        cv.put(keyColumn, key);
        cv.put(valueColumn, defaultValue);
        cv.put(fileNameColumn, fileName);
        Uri tempUri;
        try
        {
            tempUri = getResolver().insert(CONTENT_URI, cv);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

        if (tempUri != null)
        {
            String str = tempUri.toString();
            if (TextUtils.isEmpty(str))
            {
                return defaultValue;
            }
            else
            {
                if (str.length() <= PREFIX_LENGTH)
                {
                    return defaultValue;
                }
                else
                {
                    return Long.valueOf(tempUri.toString().substring(PREFIX_LENGTH));
                }
            }
        }
        else
            return defaultValue;
    }

    /**
     * Same update path as the other puts, with the float boxed in the value column.
     */
    public static void putFloat(String key, float value, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_FLOAT);
        cv.put(keyColumn, key);
        cv.put(valueColumn, value);
        cv.put(fileNameColumn, fileName);
        try
        {
            getResolver().update(CONTENT_URI, cv, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same length checks as getLong before parsing the tail with Float.valueOf.
     */
    public static float getFloat(String key, float defaultValue, String fileName)
    {
        ContentValues cv = new ContentValues();
        cv.put(typeColumn, TYPE_FLOAT);
        cv.put(keyColumn, key);
        cv.put(valueColumn, defaultValue);
        cv.put(fileNameColumn, fileName);
        Uri tempUri;
        try
        {
            tempUri = getResolver().insert(CONTENT_URI, cv);
        }
        catch (Exception e)
        {
            return defaultValue;
        }

        if (tempUri != null)
        {
            String str = tempUri.toString();
            if (TextUtils.isEmpty(str))
            {
                return defaultValue;
            }
            else
            {
                if (str.length() <= PREFIX_LENGTH)
                {
                    return defaultValue;
                }
                else
                {
                    return Float.valueOf(tempUri.toString().substring(PREFIX_LENGTH));
                }
            }
        }
        else
            return defaultValue;
    }

    /**
     * A failed delete is only printed; the caller is not told.
     */
    public static void remove(String key, String fileName)
    {
        try
        {
            // The key travels as the selection and the file name as its only argument.
            getResolver().delete(CONTENT_URI, key, new String[] {fileName});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the key from selection and the file name from selectionArgs[0], the layout remove
     * sends; a null file name there selects the default file. It reports 1 whether or not the key
     * existed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        SharedPrefHelper.removeKey(selection, selectionArgs[0]);
        return 1;
    }

    /**
     * Dispatches on the type code to the matching SharedPrefHelper put. An unknown code writes
     * nothing, yet 1 is returned in every case.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int type = values.getAsInteger(typeColumn);
        if (type == TYPE_BOOLEAN)
        {
            // The boolean, int, long and float puts unbox these values to primitives, so the value
            // column must be set. Only putString accepts a null value.
            SharedPrefHelper.putBoolean(values.getAsString(keyColumn), values.getAsBoolean(valueColumn), values.getAsString(fileNameColumn));
        }
        else if (type == TYPE_STRING)
        {
            SharedPrefHelper.putString(values.getAsString(keyColumn), values.getAsString(valueColumn), values.getAsString(fileNameColumn));
        }
        else if (type == TYPE_INT)
        {
            SharedPrefHelper.putInt(values.getAsString(keyColumn), values.getAsInteger(valueColumn), values.getAsString(fileNameColumn));
        }
        else if (type == TYPE_LONG)
        {
            SharedPrefHelper.putLong(values.getAsString(keyColumn), values.getAsLong(valueColumn), values.getAsString(fileNameColumn));
        }
        else if (type == TYPE_FLOAT)
        {
            SharedPrefHelper.putFloat(values.getAsString(keyColumn), values.getAsFloat(valueColumn), values.getAsString(fileNameColumn));
        }

        return 1;
    }
}
