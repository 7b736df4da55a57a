/*
 * A static logging bridge over android.util.Log. Every public level method funnels into the
 * private log method. If the master switch is on, log records the calling frame, resolves a tag
 * and prefixes the message with the caller's method and line. It then prints to Logcat when
 * console output is on and passes the entry to the handler path when handler output is on. The
 * handler path also needs storage access, creates a default handler and formatter on first use,
 * and skips writing when any registered Filter accepts the entry.
 */
package com.zenberia.framework.utils.hardware;

import android.text.TextUtils;
import android.util.Log;

import com.zenberia.framework.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Description:
 *
 *             <ul>
 *             <li>提供一层桥接功能，方便直接更改后台的日志输出工具；
 *             <li>经常需要设置一些日志到配置输出的地方，可以在这里动态修改，方便Debug；
 *             <li>API与Android的Log对齐，并且提供MODE_CONSOLE,MODE_FILE和MODE_BOTH等常量；
 *             </ul>
 *
 */
public final class Logger {

    /**
     * Used to format log messages.
     */
    private static LogFormatter logFormatter;


    /**
     * Third choice for the tag, used only when no explicit tag is given and the caller's file name
     * is empty.
     */
    public static String globalTag = "";

    /**
     * Stays null until the first addInterceptor call. Any filter in it that accepts an entry stops
     * that entry from being written by the handler.
     */
    private static List<Filter> interceptors;
    /**
     * Together with callerFile and callerMethod, this is overwritten by each log call before
     * resolveTag and withCallerInfo read it.
     */
    private static int callerLine;
    /**
     * The mode values are bit flags, so MODE_BOTH is MODE_CONSOLE | MODE_FILE, which is 1 | 2 = 3.
     */
    public static final int MODE_BOTH = 0x00000003;
    private static String callerFile;
    protected static int logLevelThreshold;
    private static LogHandler logHandler;
    /**
     * Master switch, checked before any other work, so turning it off also skips the stack walk.
     */
    protected static boolean loggingEnabled = true;
    private static String callerMethod;
    protected static boolean consoleEnabled = true;
    public static final int MODE_FILE = 0x00000002;
    public static final int MODE_NONE = 0x00000000;
    public static final int MODE_CONSOLE = 0x00000001;
    /**
     * Defaults to false, so the handler path is off until setHandlerEnabled(true) is called.
     */
    protected static boolean handlerEnabled;

    public static boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    /**
     * Records file, method and line of the code that called the public logging method.
     */
    private static void captureCallerInfo() {
        // Index 5 assumes the frames above the caller are the stack-walking frames, this method,
        // the private log and exactly one public entry method. An entry point that added another
        // wrapper would record the wrong frame. With fewer than six frames, the previous call's
        // values are kept.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces.length >= 6) {
            StackTraceElement caller = traces[5];
            callerFile = caller.getFileName();
            callerMethod = caller.getMethodName();
            callerLine = caller.getLineNumber();
        }
    }

    public static String getGlobalTag() {
        return globalTag;
    }

    private static boolean isLoggingAllowed() {
        // Handler output is dropped quietly whenever this storage check fails, even if
        // handlerEnabled is true.
        return PermissionUtils.hasStorageAccess();
    }

    public static List<Filter> getInterceptors() {
        return interceptors;
    }

    /**
     * Returns null until a handler is set or the first handler write creates the default one.
     */
    public static String getHandlerOutput() {
        if (logHandler == null) {
            return null;
        }

        return logHandler.getOutputPath();
    }

    public static boolean getConsoleEnabled() {
        return Logger.consoleEnabled;
    }

    /**
     * Each constant pairs an android.util.Log priority with a one-letter label.
     */
    public enum LogLevel {
        VERBOSE(Log.VERBOSE, "V"), DEBUG(Log.DEBUG, "D"), INFO(Log.INFO, "I"), WARN(Log.WARN, "W"), ERROR(Log.ERROR,"E"), ASSERT(Log.ASSERT, "A");

        final int level;
        final String levelString;

        /**
         * No constant uses this constructor; it throws if invoked.
         */
        LogLevel() {
            throw new AssertionError();
        }

        public int getLevel() {
            return level;
        }

        public String getLevelString() {
            return levelString;
        }

        LogLevel(int level, String levelString) {
            this.level = level;
            this.levelString = levelString;
        }
    }

    private Logger() {
        throw new AssertionError();
    }

    /**
     * Order matters: the permission gate runs first, so no default handler or formatter is created
     * when storage access is missing.
     */
    private static void logToHandler(LogLevel level, String tag, String msg, Throwable throwable) {
        if (!isLoggingAllowed()) {
            return;
        }
        if (logHandler == null) {
            logHandler = new LogHandler.DefaultLogHandler();
        }

        if (logFormatter == null) {
            logFormatter = new LogFormatter.DefaultLogFormatter();
        }

        boolean interceptedBySomebody = false;

        // The list is read into a local before the scan, so the loop uses one list reference for
        // its whole run.
        List<Filter> interceptors = Logger.interceptors;
        if (interceptors != null) {
            for (Filter interceptor : interceptors) {
                // A true result means the filter claims the entry. The scan stops at the first
                // claimant and nothing is written.
                if (interceptor.accept(level, tag, msg)) {
                    interceptedBySomebody = true;
                    break;
                }
            }
        }

        if (!interceptedBySomebody) {
            // The target path is read from the handler on every call, so a handler swapped in with
            // setLogHandler applies to the next entry.
            LogExecutor.write(logHandler.getOutputPath(), logFormatter.format(level, tag, msg, throwable));
        }
    }

    public static boolean isHandlerEnabled() {
        return handlerEnabled;
    }


    /**
     * For WARN and ASSERT with an empty message, only the throwable is passed, through the Log
     * overloads that take no message. The other levels always pass the message, even when it is
     * empty.
     */
    protected static void printToLogcat (LogLevel level, String tag, String msg, Throwable throwable) {

        switch (level) {
            case VERBOSE:
                if (throwable == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, throwable);
                }
                break;
            case DEBUG:
                if (throwable == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, throwable);
                }
                break;
            case INFO:
                if (throwable == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, throwable);
                }
                break;
            case WARN:
                if (throwable == null) {
                    Log.w(tag, msg);
                } else if (TextUtils.isEmpty(msg)) {
                    Log.w(tag, throwable);
                } else {
                    Log.w(tag, msg, throwable);
                }
                break;
            case ERROR:
                if (throwable == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, throwable);
                }
                break;
            case ASSERT:
                if (throwable == null) {
                    Log.wtf(tag, msg);
                } else if (TextUtils.isEmpty(msg)) {
                    Log.wtf(tag, throwable);
                } else {
                    Log.wtf(tag, msg, throwable);
                }
                break;
        }
    }


    private static String resolveTag(String tag) {
        // Example: a null tag with callerFile "Main.java" gives "Main.java". If the tag, the file
        // name and globalTag are all empty, the result is null.
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        } else if (!TextUtils.isEmpty(callerFile)) {
            return callerFile;
        } else if (!TextUtils.isEmpty(globalTag)) {
            return globalTag;
        }
        return null;
    }

    public static LogFormatter getFormatter() {
        return logFormatter;
    }

    public static void info(String message) {
        log(LogLevel.INFO, null, message, null);
    }

    public static void log(String message) {
        log(LogLevel.DEBUG, null, message, null);
    }

    private static void log(LogLevel level, String tag, String msg, Throwable throwable ) {
        if (!loggingEnabled) {
            return;
        }
        // Must run before resolveTag and withCallerInfo, which read the caller fields it sets.
        captureCallerInfo();

        tag = resolveTag(tag);
        // The prefixed message is built once and shared by the Logcat and handler outputs.
        String message = withCallerInfo(msg);

        if (consoleEnabled) {
            printToLogcat(level, tag, message, throwable);
        }

        if (handlerEnabled) {
            logToHandler(level, tag, message, throwable);
        }

    }

    public static void setGlobalTag(String globalTag) {
        Logger.globalTag = globalTag;
    }

    public static void verbose(String message) {
        log(LogLevel.VERBOSE, null, message, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        log(LogLevel.WARN, tag, msg, tr);
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        log(LogLevel.ASSERT, tag, msg, tr);
    }

    public static void assertMessage(String message) {
        log(LogLevel.ASSERT, null, message, null);
    }

    /**
     * Two-argument throwable overloads like this pass the first argument as the message and leave
     * the tag null. The tag then comes from the caller's file name or globalTag.
     */
    public static void warn(String tag, Throwable tr) {
        log(LogLevel.WARN, null, tag, tr);
    }

    public static void wtf(String tag, Throwable tr) {
        log(LogLevel.ASSERT, null, tag, tr);
    }

    public static void warn(String message) {
        log(LogLevel.WARN, null, message, null);
    }

    public static LogHandler getLogHandler() {
        return logHandler;
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        log(LogLevel.VERBOSE, tag, msg, tr);
    }

    public static void verbose(String tag, Throwable tr) {
        log(LogLevel.VERBOSE, null, tag, tr);
    }

    public static void wtf(String tag, String msg) {
        log(LogLevel.ASSERT, tag, msg, null);
    }

    /**
     * Append the method name and line number of the caller.
     */
    private static String withCallerInfo(String message){
        return new StringBuffer().append("[").append(callerMethod)
                .append(":").append(callerLine).append("]").append(message)
                .toString();
    }

    public static ExecutorService getExecutor() {
        return LogExecutor.getExecutor();
    }

    public static void setHandlerEnabled(boolean handlerEnabled) {
        Logger.handlerEnabled = handlerEnabled;
    }

    public static void error(String message) {
        log(LogLevel.ERROR, null, message, null);
    }

    public static void info(String tag, String msg, Throwable throwable) {
        log(LogLevel.INFO, tag, msg, throwable);
    }

    public static void info(String tag, Throwable throwable) {
        log(LogLevel.INFO, null, tag, throwable);
    }

    public static void warn(String tag, String msg) {
        log(LogLevel.WARN, tag, msg, null);
    }

    public static void wtf(Throwable throwable) {
        // A null message here reaches Logcat as "[method:line]null", because withCallerInfo has
        // already turned it into text. So the throwable-only WARN and ASSERT branches in
        // printToLogcat are not taken on this path.
        log(LogLevel.ASSERT, null, null, throwable);
    }

    public static void setExecutor(ExecutorService executor) {
        LogExecutor.setExecutor(executor);
    }

    public static void removeInterceptor(Filter filter) {
        // Does nothing for a null filter or an empty or uninitialized list. Removal is by equals,
        // unlike addInterceptor, which matches by class name.
        if ((filter != null) && (interceptors != null) && (!interceptors.isEmpty())) {
            if (interceptors.contains(filter)) {
                interceptors.remove(filter);
            }
        }
    }

    public static void setLogHandler(LogHandler handler) {
        logHandler = handler;
    }

    public static void setFormatter(LogFormatter formatter) {
        logFormatter = formatter;
    }

    public static boolean addInterceptor(Filter filter) {
        if (filter == null) {
            return false;
        } else if (interceptors == null) {
            interceptors = new ArrayList<Filter>();
        }

        boolean add = true;

        // Duplicates are judged by class name, not by equals. A second instance of a Filter class
        // already present is rejected and the method returns false.
        for (Filter interceptor : interceptors) {
            String filterName = filter.getClass().getName();
            String interceptorName = interceptor.getClass().getName();

            if (filterName.equals(interceptorName)) {
                add = false;
                break;
            }

        }

        if (add) {
            interceptors.add(filter);
        }

        return add;
    }

    public static void clearInterceptors() {
        if ((interceptors != null) && (!interceptors.isEmpty())) {
            interceptors.clear();
        }
    }

    public static void setConsoleEnabled(boolean consoleEnabled) {
        Logger.consoleEnabled = consoleEnabled;
    }

    public static void debug(String message) {
        log(LogLevel.DEBUG, null, message, null);
    }

    public static void error(String tag, Object... args) {
        // Arguments are joined with "," here, while the varargs debug method uses " , ".
        log(LogLevel.ERROR, tag, TextUtils.join(",", args), null);
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        Logger.loggingEnabled = loggingEnabled;
    }

    public static boolean isLoggable(String tag, int level) {
        // This method and println call android.util.Log directly. They ignore loggingEnabled,
        // consoleEnabled, the caller prefix and the handler path.
        return Log.isLoggable(tag, level);
    }

    public static void error(String tag, String msg, Throwable tr) {
        log(LogLevel.ERROR, tag, msg, tr);
    }

    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    public static void error(String tag, Throwable throwable) {
        log(LogLevel.ERROR, null, tag, throwable);
    }

    public static String stackTraceToString(Throwable tr) {
        // Delegates to Log.getStackTraceString without logging anything.
        return Log.getStackTraceString(tr);
    }

    public static void verbose(String tag, String msg) {
        log(LogLevel.VERBOSE, tag, msg, null);
    }

    public static void debug(String tag , Object... args) {
        // Each argument's string form is joined in order. For example, args 1 and "a" give "1 , a"
        // before the caller prefix is added.
        log(LogLevel.DEBUG, tag, TextUtils.join(" , ", args), null);
    }

    public static void warn(Throwable throwable) {
        log(LogLevel.WARN, null, null, throwable);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        log(LogLevel.DEBUG, tag, msg, tr);
    }

    public static void debug(String tag, Throwable tr) {
        log(LogLevel.DEBUG, null, tag, tr);
    }

    public static void info(String tag, String msg) {
        log(LogLevel.INFO, tag, msg, null);
    }
}
