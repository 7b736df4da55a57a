package com.zenberia.framework.utils.hardware;

import android.os.Environment;

import java.io.File;

/**
 * Chooses the file that log entries are written to.
 */
public abstract class LogHandler {

    public abstract String getOutputPath();

    /** One file in the app's folder on external storage. */
    public static class DefaultLogHandler extends LogHandler {
        @Override
        public String getOutputPath() {
            return new File(Environment.getExternalStorageDirectory(), "multispace/log/log.txt").getPath();
        }
    }
}
