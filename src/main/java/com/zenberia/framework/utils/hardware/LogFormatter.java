package com.zenberia.framework.utils.hardware;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns one log entry into the line that the log file gets.
 */
public abstract class LogFormatter {

    public abstract String format(Logger.LogLevel level, String tag, String msg, Throwable throwable);

    /** "yyyy-MM-dd HH:mm:ss.SSS L/tag: message", then the stack trace where there is one. */
    public static class DefaultLogFormatter extends LogFormatter {
        @Override
        public String format(Logger.LogLevel level, String tag, String msg, Throwable throwable) {
            StringBuilder line = new StringBuilder()
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                    .append(' ').append(level.getLevelString()).append('/').append(tag)
                    .append(": ").append(msg);
            if (throwable != null) {
                line.append('\n').append(Log.getStackTraceString(throwable));
            }
            return line.append('\n').toString();
        }
    }
}
