/*
 * Saves one object to a private file in the app's internal storage with Java serialization, and
 * reads it back. Both methods catch every exception and only print its stack trace. A failed save
 * therefore gives the caller no signal. A missing or unreadable file loads as null, which looks
 * the same as a stored null.
 */
package com.zenberia.multispace.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStorage {
    public static void saveObject(Context context, String fileName, Object obj) {
        FileOutputStream fos = null;
        ObjectOutputStream out = null;
        try {
            // Private mode replaces any existing file of that name, so each file holds exactly one
            // object. obj and everything it references must be Serializable, or writeObject throws
            // and the exception is caught below.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fos);
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object loadObject(Context context, String fileName) {
        // A missing file returns null before any stream is opened, so a first load prints no stack
        // trace.
        if (!context.getFileStreamPath(fileName).exists()) {
            return null;
        }
        FileInputStream in = null;
        ObjectInputStream ois = null;
        try {
            in = context.openFileInput(fileName);
            ois = new ObjectInputStream(in);
            // The caller must cast the result to the saved type. If the saved class has changed
            // since the save, readObject throws and the method returns null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
