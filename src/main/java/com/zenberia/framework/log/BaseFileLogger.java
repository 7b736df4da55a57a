/*
 * Builds log files in a directory whose path is each logger's logTag, with three concrete
 * strategies nested in the abstract base. DailyFileLogger names a file from suffix, a one-entry
 * slice, a formatted timestamp and the extension. SimpleFileLogger joins only suffix and
 * extension. RotatingFileLogger may reuse the file chosen by prepareLogFile; otherwise it names a
 * new file, with an optional processName part, and then deletes older names beyond maxFiles. Only
 * writeLogFile and prepareLogFile assign currentFile: every constructor leaves it null, and each
 * needsRotation condition is true while it stays null. Constant strings come from calls on slices
 * of short arrays, and most field reads go through static accessors that return the field only
 * when a value passes a comparison, and otherwise return null, 0 or false.
 */
package com.zenberia.framework.log;

import support.base.common.io.FileOps;
import support.state.StateCheck;
import support.collections.ListOps;
import support.text.StringDecoder;
import support.text.StringOps;

import android.content.pm.u6e6u6e5u6e7u6e8;
import android.location.u6e5u6e3u6e1;
import android.support.v4.app._u6e0u6dfu6e5u6e5;

import androidx.annotation._u6dfu6e2u6e8u6e5u6e1;
import androidx.annotation.oO0O0Oo0OOoo._u6e4u6e4u6dfu6e1;
import androidx.appcompat.oOoOOooO0o._u6e4u6e1u6e5u6e4;
import androidx.appcompat.view.menu._u6dfu6e2u6e5u6e2u6e6;
import androidx.browser.trusted._u6dfu6e3u6e2u6e8u6e2;
import androidx.core.O000OOOooOO._u6e8u6e4u6e0u6e2;
import androidx.core.OOO0ooOoO0O._u6e4u6e6u6e8;
import androidx.core.Oo00oOooOoooO._u6e4u6dfu6e2;
import androidx.core.graphics.drawable._u6dfu6e3u6e7u6dfu6e7;
import androidx.recyclerview._u6dfu6e3u6e4u6e1u6e0;
import androidx.room._u6dfu6e3u6e7u6e3u6e5;
import androidx.room.o0oO00O00Oo._u6dfu6e0u6e4u6e2u6e3;
import androidx.slidingpanelayout.widget._u6dfu6e0u6e0u6e8u6e5;
import androidx.swiperefreshlayout._u6e4u6dfu6e8u6e3;
import androidx.vectordrawable.Oo00oOooOoooO.Oo00oOooOoooO.u6e5u6e5u6e3u6e2;
import androidx.work.impl.diagnostics._u6dfu6dfu6e3u6e0u6e1;
import androidx.work.impl.diagnostics._u6dfu6e0u6e8u6e2;

import com.android.dex._u6dfu6e0u6e5u6e3u6e4;
import com.android.dx.cf.attrib._u6dfu6e6u6dfu6e0u6e5;
import com.android.dx.command.dexer._u6e7u6e0u6dfu6e8;
import com.android.dx.dex.file._u6e0u6e2u6e1u6e8;
import com.android.dx.rop.code._u6e0u6e5u6dfu6e7;
import com.android.installreferrer.commons._u6dfu6e0u6dfu6e0u6e0;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.android.internal.widget._u6e7u6e0u6e6u6e3;
import com.apm.insight.e.b._u6dfu6e1u6e2u6e2u6e2;
import com.apm.insight.entity._u6e4u6e4u6e0u6e0;
import com.apm.insight.h._u6e2u6e1u6e3u6e2;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.exoplayer2.i.d._u6e8u6e7u6e8u6e2;
import com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5;
import com.applovin.impl.a.a.b.a.a._u6e0u6e3u6e6u6e2;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.adview.activity.b._u6e1u6e2u6e5;
import com.applovin.impl.b._u6dfu6e3u6e3u6e3u6e2;
import com.applovin.impl.mediation.debugger.c._u6dfu6e7u6e0u6dfu6e6;
import com.applovin.impl.mediation.debugger.ui.a._u6e3u6e0u6e3;
import com.applovin.impl.mediation.debugger.ui.c._u6e0u6e6u6e4;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.mediation.adapter.listeners._u6e1u6e2u6e3u6e6;
import com.bykv.vk.openvk.component.video.a.a.b._u6dfu6e7u6e1u6e4u6e8;
import com.bykv.vk.openvk.component.video.a.b._u6e8u6e7u6e1u6e1;
import com.bykv.vk.openvk.component.video.a.d.u6e6u6e1u6e8u6e3;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e2u6e7u6e3u6e7;
import com.bytedance.frameworks.encryptor._u6dfu6e3u6e7u6e3u6e6;
import com.bytedance.metasec._u6dfu6e5u6e6u6e1u6df;
import com.bytedance.sdk.component.adexpress.dynamic.interact._u6dfu6e1u6e5u6e5;
import com.bytedance.sdk.component.d.b._u6dfu6e2u6e2u6e3u6e2;
import com.bytedance.sdk.component.d.c.a.b._u6dfu6e4u6e8u6e2u6e0;
import com.bytedance.sdk.component.d.d._u6dfu6e6u6e5u6e4u6e5;
import com.bytedance.sdk.component.e.a.a.b._u6e1u6dfu6e8u6e3;
import com.bytedance.sdk.component.e.a.b.b._u6e0u6e7u6e3u6e2;
import com.bytedance.sdk.component.f.a.u6e6u6e8u6e4u6e7;
import com.bytedance.sdk.openadsdk.a.d._u6e8u6e8u6e6u6e6;
import com.bytedance.sdk.openadsdk.adapter._u6dfu6e0u6e8u6e2u6e0;
import com.bytedance.sdk.openadsdk.api.init._u6dfu6e2u6e6u6e4u6e5;
import com.bytedance.sdk.openadsdk.c._u6dfu6e2u6e3u6e0u6e4;
import com.bytedance.sdk.openadsdk.c.c.b._u6e7u6e4u6e1u6e8;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.u6e6u6e8u6e8u6e6;
import com.bytedance.sdk.openadsdk.k.a._u6e3u6e0u6e7u6e0;
import com.bytedance.sdk.openadsdk.multipro.aidl.a._u6e0u6e3u6e8;
import com.zenberia.multispace.applist.DateFormats;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import runtime.base.common.shared.core.text.TableDecoder;
import runtime.base.common.shared.core.state.RuntimeCheck;

/**
 * Base File Logger
 */
public abstract class BaseFileLogger {
    /**
     * 2 * 1024 * 1024 evaluates to 2,097,152. Only RotatingFileLogger's no-argument constructor
     * keeps it as maxSize; the other two overwrite it with maxFileSize straight away.
     */
    protected static final int DEFAULT_MAX_SIZE = 2 * 1024 * 1024; // 2M
    /**
     * Every RotatingFileLogger constructor uses this as maxFiles, and deleteOldFiles starts
     * deleting only when the listing value exceeds it.
     */
    protected static final int DEFAULT_MAX_FILES = 5;

    /**
     * The second and third arguments at the call sites step through this array contiguously: 0 and
     * 10, 10 and 4, 14 and 15, and so on up to 116 and 1, then 117 and 1, covering all 118
     * entries. Lengthening one slice therefore means moving every later offset.
     */
    private static final short[] encodedTable
            = new short[]{2623, 2599, 2622, 2598, 2619, 2593, 2594, 2611, 2609, 2615, 690, 752, 755, 763, 2566, 2628, 2652, 2629, 2653, 2624, 2650, 2649, 2632, 2634, 2636, 2566, 2629, 2630, 2638, 1186, 1248, 1272, 1249, 1273, 1252, 1278, 1277, 1260, 1262, 1256, 1186, 1249, 1250, 1258, 2100, 2092, 2101, 2093, 2096, 2090, 2089, 2104, 2106, 2108, 710, 644, 647, 655, 3169, 3107, 3131, 3106, 3130, 3111, 3133, 3134, 3119, 3117, 3115, 3169, 3106, 3105, 3113, 1507, 1531, 1506, 1530, 1511, 1533, 1534, 1519, 1517, 1515, 2189, 2255, 2252, 2244, 677, 743, 767, 742, 766, 739, 761, 762, 747, 745, 751, 677, 742, 741, 749, 854, 846, 855, 847, 850, 840, 843, 858, 856, 862, 2821, 2887, 2884, 2892, 1809, 1530};
    /**
     * Static initialisers run in textual order, so encodedTable above is already assigned when
     * these calls read it through getEncodedTable.
     */
    protected static final String LOG_KEY_A = StringDecoder.decode(getEncodedTable(), 0, 10, 2642);
    protected static final String LOG_KEY_B = _u6e1u6e2u6e3u6e6._۟ۦ۠ۢۥ(getEncodedTable(), 10, 4, 668);
    protected static final String LOG_KEY_C = _u6e7u6e0u6dfu6e8._۟ۦۦۣۦ(getEncodedTable(), 14, 15, 2601);

    /**
     * Assigned first in every constructor and used only as the start of the default logTag.
     */
    protected String fileNamePrefix;
    protected String fileExtension;
    protected String fileSuffix;
    /**
     * Also serves as the directory path: each writeLogFile builds a File from it, and returns null
     * before creating any File when the check on it succeeds.
     */
    protected String logTag;
    /**
     * Starts null and changes only in getLogFilePath.
     */
    protected String logFilePath = null;
    /**
     * Stays null until writeLogFile or RotatingFileLogger.prepareLogFile assigns it.
     */
    protected File currentFile;

    public abstract String writeLogFile();
    public abstract void log(String tag, String msg);
    public abstract Boolean needsRotation();

    /**
     * Replaces logFilePath only when the check on this logger succeeds. The call before the
     * assignment receives both the new path and the previous value, so the field must not be
     * overwritten earlier. The result goes through logFilePathOf, so it can be null even after the
     * field is set.
     */
    public final String getLogFilePath() {
        if (_u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟(_u6e1u6dfu6e8u6e3.ۥۨ۟۠(this))) {
            String tmpFilePath = _u6dfu6e0u6e8u6e2u6e0._۟ۦ۠ۤۡ(this);
            _u6e8u6e7u6e1u6e1._ۣ۟۟ۤۢ(this, tmpFilePath, logFilePathOf(this));
            logFilePath = tmpFilePath;
        }
        return logFilePathOf(this);
    }

    /**
     * Returns null when the path from the static call passes the check, or when it contains
     * neither one-entry slice. Otherwise it returns the text that starts one past the first match.
     */
    public final String extractFileName() {
        String filePath = _u6e3u6e0u6e3.ۦۢۥۨ();
        if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(filePath)) {
            return null;
        } else {
            int filePathIdx = _u6dfu6e3u6e2u6e8u6e2.ۦۣ۠۟(filePath, _u6dfu6dfu6e3u6e0u6e1._ۤ۟ۡ۠(getEncodedTable(), 116, 1, 1835));
            // The second search runs only when the first returns -1, so the first slice takes
            // precedence when both occur.
            if (filePathIdx == -1) {
                filePathIdx = _u6dfu6e3u6e2u6e8u6e2.ۦۣ۠۟(filePath, _u6e4u6e4u6dfu6e1._ۣۢۢۨ(getEncodedTable(), 117, 1, 1492));
            }
            if (filePathIdx == -1) {
                return null;
            }

            // Pre-increment skips the matched character itself; for example, a match at index 4
            // makes the result start at index 5.
            int fileNameStartIdx = ++filePathIdx;
            return StringOps.substring(filePath, fileNameStartIdx);
        }
    }

    /**
     * All three base constructors run the same sequence with different table slices of equal
     * lengths (15, 10, 4). fileNamePrefix is assigned first because logTag is built from it
     * through fileNamePrefixOf.
     */
    public BaseFileLogger() {
        fileNamePrefix = _u6dfu6e2u6e2u6e3u6e2._۟ۦۨۥۤ(_u6dfu6e3u6e7u6dfu6e7._ۨ۟۟ۧ());
        StringBuilder logTagBuilder = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, fileNamePrefixOf(this));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, _u6e4u6e1u6e5u6e4._ۣ۟ۢۦۡ(getEncodedTable(), 29, 15, 1165));
        logTag = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(logTagBuilder);
        currentFile = null;
        fileSuffix = _u6dfu6e0u6e5u6e3u6e4._۟۠ۥۦۣ(getEncodedTable(), 44, 10, 2137);
        fileExtension = _u6e7u6e0u6e6u6e3._۟ۨۢ۠(getEncodedTable(), 54, 4, 744);
    }

    public BaseFileLogger(String suffix, String extension) {
        fileNamePrefix = _u6dfu6e2u6e2u6e3u6e2._۟ۦۨۥۤ(_u6dfu6e3u6e7u6dfu6e7._ۨ۟۟ۧ());
        StringBuilder logTagBuilder = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, fileNamePrefixOf(this));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, _u6dfu6e0u6e0u6e8u6e5._۟ۢۤ۠ۨ(getEncodedTable(), 58, 15, 3150));
        logTag  = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(logTagBuilder);
        currentFile = null;
        fileSuffix = _u6e2u6e1u6e3u6e2._ۢۡۡۨ(getEncodedTable(), 73, 10, 1422);
        fileExtension = _u6dfu6e0u6e8u6e2._ۣۣۣۢ(getEncodedTable(), 83, 4, 2211);

        // An argument replaces a default only when the check fails for it; a value that passes the
        // check keeps the default from the table.
        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(suffix)) {
            fileSuffix = suffix;
        }

        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(extension)) {
            fileExtension = extension;
        }
    }

    public BaseFileLogger(String tag, String suffix, String extension) {
        fileNamePrefix = _u6dfu6e2u6e2u6e3u6e2._۟ۦۨۥۤ(_u6dfu6e3u6e7u6dfu6e7._ۨ۟۟ۧ());
        StringBuilder logTagBuilder = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, fileNamePrefixOf(this));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(logTagBuilder, _u6e4u6dfu6e8u6e3._۟ۥ۟ۧ(getEncodedTable(), 87, 15, 650));
        logTag = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(logTagBuilder);
        currentFile = null;
        fileSuffix = _u6dfu6e3u6e7u6e3u6e6._ۢۢۦۥ(getEncodedTable(), 102, 10, 827);
        fileExtension = _u6dfu6e2u6e3u6e0u6e4._۟ۦۦۢۢ(getEncodedTable(), 112, 4, 2859);

        // The same rule applies to tag. An explicit tag replaces the built one, so the resulting
        // logTag no longer starts with fileNamePrefix.
        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(tag)) {
            logTag = tag;
        }

        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(suffix)) {
            fileSuffix = suffix;
        }

        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(extension)) {
            fileExtension = extension;
        }
    }

    /**
     * Names each file by a formatted timestamp. Calls whose formatted time matches resolve to the
     * same file, and a new formatted value starts a new file.
     */
    public static class DailyFileLogger extends BaseFileLogger {
        /**
         * Eleven entries: a ten-entry slice for the date pattern and a one-entry slice placed
         * between suffix and timestamp.
         */
        private static final short[] encodedTableDaily = new short[]{3323, 3323, 3323, 3323, 3247, 3279, 3279, 3247, 3302, 3302, 3131};

        /**
         * Implicitly calls the base no-argument constructor, so every default comes from
         * encodedTable.
         */
        public DailyFileLogger() {
        }

        public DailyFileLogger(String suffix, String extension) {
            super(suffix, extension);
        }

        public DailyFileLogger(String tag, String suffix, String extension) {
            super(tag, suffix, extension);
        }

        @Override
        public String writeLogFile() {
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(logTagOf(this))) {
                return null;
            } else {
                String logFilePathPrefix = logTagOf(this);
                // The same check decides whether the directory creating call runs and, later,
                // whether the file creating call runs. The directory call's return value is not
                // read.
                File logFilePrefixDir = new File(logFilePathPrefix);
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(logFilePrefixDir)) {
                    _u6e1u6e2u6e3u6e6._ۣ۟۠۠ۨ(logFilePrefixDir);
                }

                Date currentTime = new Date();
                // A new SimpleDateFormat is built on each call, so no formatter is shared between
                // calls; this matters because SimpleDateFormat is not thread-safe.
                SimpleDateFormat dateFormatter = new SimpleDateFormat(_u6e0u6dfu6e5u6e5._۟ۢۡۧۢ(getEncodedTableDaily(), 0, 10, 3202));
                String timeStamp = DateFormats.format(dateFormatter, currentTime);
                StringBuffer fileNameBuffer = new StringBuffer();
                // The name order is suffix, one-entry slice, timestamp, extension. Nothing is
                // inserted before the extension, so any separator must already be part of it.
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuffer, fileSuffixOf(this));
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuffer, _u6e2u6e1u6e3u6e2._ۢۡۡۨ(getEncodedTableDaily(), 10, 1, 3094));
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuffer, timeStamp);
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuffer, fileExtensionOf(this));
                currentFile = new File(logFilePrefixDir, _u6dfu6e3u6e7u6e3u6e5._۟ۡۧۤۨ(fileNameBuffer));
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(currentFile)){
                    // An IOException is handed to the call in the catch block and the method still
                    // returns the call on currentFile, so a result comes back even when creation
                    // failed.
                    try {
                        FileOps.createNewFile(currentFileOf(this));
                    } catch (IOException ex) {
                        _u6e3u6e7u6e5u6e0._ۨۥ۠ۦ(ex);
                    }
                }

                return _u6e7u6e4u6e1u6e8._۟ۥ۟۟ۡ(currentFileOf(this));
            }
        }

        @Override
        public void log(String tag, String msg) {

        }

        @Override
        public Boolean needsRotation() {
            File file = currentFileOf(this);
            return _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(file == null || !_u6e4u6dfu6e2._۟۠ۢۥ(file));
        }

        /**
         * Each accessor casts its Object argument, so a non-logger throws ClassCastException
         * whenever the comparison passes. When the comparison fails, the accessor returns null
         * whatever the field holds.
         */
        public static String logTagOf(Object logger) {
            return _u6dfu6e7u6e0u6dfu6e6._ۢۦۨۢ() > 0 ? ((BaseFileLogger)logger).logTag : null;
        }

        public static File currentFileOf(Object logger) {
            return StateCheck.value() <= 0 ? ((BaseFileLogger)logger).currentFile : null;
        }

        /**
         * Returns the shared array itself, not a copy, or null when the value is negative.
         */
        public static short[] getEncodedTableDaily() {
            return _u6e0u6e5u6dfu6e7._ۣ۟۠ۢۡ() >= 0 ? encodedTableDaily : null;
        }

        public static String fileExtensionOf(Object logger) {
            return _u6e0u6e2u6e1u6e8._ۣ۟۟ۡۤ() > 0 ? ((BaseFileLogger)logger).fileExtension : null;
        }

        public static String fileSuffixOf(Object logger) {
            return u6e5u6e3u6e1._ۡۥۣ۠() < 0 ? ((BaseFileLogger)logger).fileSuffix : null;
        }
    }

    /**
     * Without a timestamp the name is just suffix plus extension, so every writeLogFile call with
     * the same tag, suffix and extension resolves to a single file.
     */
    public static class SimpleFileLogger extends BaseFileLogger {
        public SimpleFileLogger() {
        }

        public SimpleFileLogger(String suffix, String extension) {
            super(suffix, extension);
        }

        public SimpleFileLogger(String tag, String suffix, String extension) {
            super(tag, suffix, extension);
        }

        @Override
        public String writeLogFile() {
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(logTagOf(this))) {
                return null;
            } else {
                String logDirPath = logTagOf(this);
                File filePrefixDir = new File(logDirPath);
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(filePrefixDir)) {
                    _u6e1u6e2u6e3u6e6._ۣ۟۠۠ۨ(filePrefixDir);
                }

                // No separator is inserted, so suffix and extension are joined exactly as stored.
                StringBuilder fileNameBuilder = new StringBuilder();
                _u6e2u6e4u6e5u6e6._ۣۡۡ(fileNameBuilder, fileSuffixOf(this));
                _u6e2u6e4u6e5u6e6._ۣۡۡ(fileNameBuilder, fileExtensionOf(this));
                String fileName = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(fileNameBuilder);
                currentFile = new File(filePrefixDir, fileName);
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(currentFile)){
                    try {
                        FileOps.createNewFile(currentFileOf(this));
                    } catch (IOException ex) {
                        _u6e3u6e7u6e5u6e0._ۨۥ۠ۦ(ex);
                    }
                }

                return _u6e7u6e4u6e1u6e8._۟ۥ۟۟ۡ(currentFileOf(this));
            }
        }

        @Override
        public void log(String tag, String msg) {

        }

        @Override
        public Boolean needsRotation() {
            File file = currentFileOf(this);
            return _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(file == null || !_u6e4u6dfu6e2._۟۠ۢۥ(file));
        }

        /**
         * Each nested class defines its own static accessors with different comparisons, so one
         * field can read as null through one class's accessor and as set through another's.
         */
        public static String logTagOf(Object logger) {
            return _u6dfu6e2u6e5u6e2u6e6._۟ۡۧۡۨ() > 0 ? ((BaseFileLogger)logger).logTag : null;
        }

        public static File currentFileOf(Object logger) {
            return _u6e1u6e2u6e5._ۣ۟ۢۨۤ() > 0 ? ((BaseFileLogger)logger).currentFile : null;
        }

        public static String fileExtensionOf(Object logger) {
            return _u6dfu6e5u6e6u6e1u6df._ۣ۠ۧۡ() <= 0 ? ((BaseFileLogger)logger).fileExtension : null;
        }

        public static String fileSuffixOf(Object logger) {
            return _u6e4u6e4u6e0u6e0.ۥۧۦۤ() <= 0 ? ((BaseFileLogger)logger).fileSuffix : null;
        }
    }

    /**
     * Rotates by size as well as by presence: needsRotation also holds once the value from
     * currentFile reaches maxSize, and writeLogFile prunes the directory after naming a new file.
     */
    public static class RotatingFileLogger extends BaseFileLogger {
        /**
         * 76 entries, sliced as 0 and 28 (prepareLogFile's lookup), 28 and 19 (timestamp pattern),
         * 47 and 1 (separator), and 48 and 28 (the first argument passed with the new file name).
         */
        private static final short[] encodedTableRotating = new short[]{1161, 1170, 1179, 1160, 1183, 1182, 1189, 1169, 1183, 1155, 1189, 1174, 1179, 1161, 1166, 1189, 1174, 1173, 1181, 1189, 1180, 1171, 1174, 1183, 1172, 1179, 1175, 1183, 2420, 2420, 2420, 2420, 2336, 2368, 2368, 2336, 2409, 2409, 2336, 2373, 2373, 2336, 2400, 2400, 2336, 2430, 2430, 2953, 1875, 1864, 1857, 1874, 1861, 1860, 1919, 1867, 1861, 1881, 1919, 1868, 1857, 1875, 1876, 1919, 1868, 1871, 1863, 1919, 1862, 1865, 1868, 1861, 1870, 1857, 1869, 1861};
        /**
         * Compared with >=, so a file whose value equals maxSize already needs rotation.
         */
        private int maxSize;
        private int maxFiles;

        public RotatingFileLogger() {
            maxSize = DEFAULT_MAX_SIZE;
            maxFiles = DEFAULT_MAX_FILES;
        }

        /**
         * maxSize is set to the default and then overwritten, so its final value is maxFileSize.
         * With zero or a negative value, needsRotation is true for any non-negative value from
         * currentFile.
         */
        public RotatingFileLogger(String suffix, String extension, int maxFileSize) {
            super(suffix, extension);
            maxSize = DEFAULT_MAX_SIZE;
            maxFiles = DEFAULT_MAX_FILES;
            maxSize = maxFileSize;
        }

        public RotatingFileLogger(String tag, String suffix, String extension, int maxFileSize) {
            super(tag, suffix, extension);
            maxSize = DEFAULT_MAX_SIZE;
            maxFiles = DEFAULT_MAX_FILES;
            maxSize = maxFileSize;
        }

        @Override
        public String writeLogFile() {
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(logTagOf(this))) {
                return null;
            } else {
                File logFileDir = new File(logTagOf(this));
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(logFileDir)) {
                    _u6e1u6e2u6e3u6e6._ۣ۟۠۠ۨ(logFileDir);
                }

                // When prepareLogFile returns true, the existing currentFile is returned at once,
                // skipping name building, the recording call and deleteOldFiles.
                if (callPrepareLogFile(this, logFileDir)) {
                    return _u6e7u6e4u6e1u6e8._۟ۥ۟۟ۡ(currentFileOf(this));
                }

                Date currentTime = new Date();
                // Uses the 19-entry slice as the pattern; as in DailyFileLogger, a fresh formatter
                // is created per call.
                SimpleDateFormat timeFormatter = new SimpleDateFormat(TableDecoder.decode(getEncodedTableRotating(), 28, 19, 2317));
                String timeStamp = DateFormats.format(timeFormatter, currentTime);
                String processName = _u6e0u6e3u6e6u6e2._ۣۡۤۨ(this);
                StringBuffer fileNameBuilder = new StringBuffer();
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, fileSuffixOf(this));
                String separator = _u6e8u6e7u6e8u6e2._۟ۡۥۢۥ(getEncodedTableRotating(), 47, 1, 2980);
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, separator);
                // A processName that passes the check is left out together with its trailing
                // separator. The name is then suffix, separator, timestamp, extension, instead of
                // suffix, separator, processName, separator, timestamp, extension.
                if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(processName)) {
                    u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, processName);
                    u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, separator);
                }

                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, timeStamp);
                u6e5u6e5u6e3u6e2._۟ۧۥۦ(fileNameBuilder, fileExtensionOf(this));
                currentFile = new File(logFileDir, _u6dfu6e3u6e7u6e3u6e5._۟ۡۧۤۨ(fileNameBuilder));
                if (!_u6e4u6dfu6e2._۟۠ۢۥ(currentFile)){
                    try {
                        FileOps.createNewFile(currentFileOf(this));
                    } catch (IOException ex) {
                        _u6e3u6e7u6e5u6e0._ۨۥ۠ۦ(ex);
                    }
                }

                // Rebuilds the same string used for currentFile, since the buffer is not changed
                // in between.
                String fileName = _u6dfu6e3u6e7u6e3u6e5._۟ۡۧۤۨ(fileNameBuilder);
                _u6dfu6e3u6e3u6e3u6e2._۟ۤۤ۟ۨ(u6e6u6e8u6e8u6e6._۟ۡۡ۟۟(getEncodedTableRotating(), 48, 28, 1824), fileName);
                // Pruning runs after the creation attempt, so a newly created file can be among
                // the names that deleteOldFiles counts.
                callDeleteOldFiles(this, logFileDir);
                return _u6e7u6e4u6e1u6e8._۟ۥ۟۟ۡ(currentFileOf(this));
            }
        }

        @Override
        public void log(String tag, String msg) {

        }

        @Override
        public Boolean needsRotation() {
            File file = currentFileOf(this);
            // Three conditions in short-circuit order: missing currentFile, failed check, then the
            // call on currentFile compared with maxSizeOf. maxSizeOf yields 0 when its comparison
            // fails, and then any non-negative value counts as reaching the limit.
            return _u6e8u6e8u6e6u6e6._۟ۤۥ۠ۤ(file == null || !_u6e4u6dfu6e2._۟۠ۢۥ(file) || _u6e2u6e1u6e3u6e2._۟ۤۤ۠ۧ(currentFileOf(this)) >= maxSizeOf(this));
        }

        /**
         * Returns false without touching currentFile when the name passes the check. Otherwise
         * currentFile is replaced before the final check, so it changes even when false is
         * returned and writeLogFile goes on to overwrite it.
         */
        private boolean prepareLogFile(File logFileDir) {
            String fileName = _u6dfu6e4u6e8u6e2u6e0._ۧۤ۠ۤ(_u6e0u6e7u6e3u6e2.ۥۡۡۢ(getEncodedTableRotating(), 0, 28, 1274), u6e6u6e5u6e7u6e8._۟ۧۦۨ۠());
            if (_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(fileName)) {
                return false;
            } else {
                currentFile = new File(logFileDir, fileName);
                return !_u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟(_u6e8u6e4u6e0u6e2._ۤ۟ۤۦ(this));
            }
        }

        /**
         * Does nothing for a null directory or a null listing. The listing call runs twice: once
         * for the null test and once to build the list.
         */
        private void deleteOldFiles(File logFileDir) {
            if (logFileDir != null) {
                if (_u6e0u6e3u6e8._۟ۡۡۦ۟(logFileDir) != null) {
                    List logFileNames = u6e6u6e1u6e8u6e3._۟ۢۧ۠ۤ(_u6e0u6e3u6e8._۟ۡۡۦ۟(logFileDir));
                    // With n the value from the call on logFileNames, nothing is deleted unless n
                    // exceeds maxFiles.
                    if (_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(logFileNames) > maxFilesOf(this)) {
                        // Orders names by their last 23 characters; shorter names sort after
                        _u6dfu6e2u6e8u6e5u6e1._ۧ۟ۥۦ(logFileNames, new Comparator<String>() {
                            public int compareNames(String first, String second) {
                                // Two names below 23 compare as equal, so the sort leaves their
                                // relative order as it finds it.
                                if (u6e6u6e8u6e4u6e7.ۦۥۣۤ(first) >= 23 && u6e6u6e8u6e4u6e7.ۦۥۣۤ(second) >= 23) {
                                    String firstTail = StringOps.substring(first, u6e6u6e8u6e4u6e7.ۦۥۣۤ(first) - 23);
                                    String secondTail = StringOps.substring(second, u6e6u6e8u6e4u6e7.ۦۥۣۤ(second) - 23);
                                    return _u6e4u6e6u6e8._۟ۦۥۧۨ(firstTail, secondTail);
                                } else if (u6e6u6e8u6e4u6e7.ۦۥۣۤ(first) >= 23) {
                                    return -1;
                                } else if (u6e6u6e8u6e4u6e7.ۦۥۣۤ(second) >= 23) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }

                            public int compare(String o1, String o2) {
                                // Delegates only when the value is non-negative; otherwise every
                                // pair compares equal and the sort imposes no order.
                                return _u6dfu6e0u6dfu6e0u6e0._۟ۢۧ۟ۥ() >= 0 ? this.compareNames(o1, o2) : 0;
                            }
                        });

                        // Deletes indices n-1-maxFiles down to 0 after sorting. With n = 8 and
                        // maxFiles = 5, i runs 2, 1, 0, deleting three entries and leaving indices
                        // 3 to 7 alone. If maxFilesOf returns 0, every listed name is deleted.
                        for (int i = _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(logFileNames) - 1 - maxFilesOf(this); i >= 0; --i) {
                            // Entries are cast to String and resolved against logFileDir before
                            // the delete call.
                            _u6dfu6e1u6e2u6e2u6e2._۟ۦۨۧ۠(new File(logFileDir, (String) ListOps.get(logFileNames, i)));
                        }
                    }
                }
            }

        }

        public static String fileExtensionOf(Object logger) {
            return _u6dfu6e7u6e1u6e4u6e8._۟ۡۥ۠۠() > 0 ? ((BaseFileLogger)logger).fileExtension : null;
        }

        public static short[] getEncodedTableRotating() {
            return _u6e3u6e0u6e3u6e5.ۦۡۧۨ() >= 0 ? encodedTableRotating : null;
        }

        /**
         * Returns 0 when the comparison fails, which would make deleteOldFiles treat every listed
         * name as over the limit.
         */
        public static int maxFilesOf(Object logger) {
            return _u6e3u6e0u6e7u6e0._۟ۥۣۢ۠() >= 0 ? ((RotatingFileLogger)logger).maxFiles : 0;
        }

        /**
         * Returns false when the comparison fails, which sends writeLogFile down the path that
         * names a new file.
         */
        public static boolean callPrepareLogFile(Object logger, Object logFileDir) {
            return _u6e0u6e6u6e4._ۤ۟ۥ۟() >= 0 ? ((RotatingFileLogger)logger).prepareLogFile((File)logFileDir) : false;
        }

        public static String logTagOf(Object logger) {
            return RuntimeCheck.value() >= 0 ? ((BaseFileLogger)logger).logTag : null;
        }

        /**
         * Calls deleteOldFiles only when the value is zero or less; otherwise pruning is skipped
         * and nothing reports it.
         */
        public static void callDeleteOldFiles(Object logger, Object logFileDir) {
            if (_u6dfu6e3u6e4u6e1u6e0._ۣ۟ۧ۟ۢ() <= 0) {
                ((RotatingFileLogger)logger).deleteOldFiles((File)logFileDir);
            }

        }

        public static int maxSizeOf(Object logger) {
            return _u6dfu6e6u6dfu6e0u6e5._۟ۦۦۣ۟() > 0 ? ((RotatingFileLogger)logger).maxSize : 0;
        }

        public static File currentFileOf(Object logger) {
            return _u6dfu6e1u6e5u6e5._ۧۥۤ() < 0 ? ((BaseFileLogger)logger).currentFile : null;
        }

        public static String fileSuffixOf(Object logger) {
            return FileOps.stateCode() > 0 ? ((BaseFileLogger)logger).fileSuffix : null;
        }
    }

    /**
     * Returns the shared array itself, not a copy, so writing into the result would change every
     * later slice.
     */
    public static short[] getEncodedTable() {
        return _u6dfu6e0u6e4u6e2u6e3.ۥۦۡۦ() >= 0 ? encodedTable : null;
    }

    /**
     * Called from each base constructor right after fileNamePrefix is assigned, while the object
     * is still being constructed.
     */
    public static String fileNamePrefixOf(Object logger) {
        return _u6dfu6e2u6e6u6e4u6e5._۟ۦۣ۠۠() >= 0 ? ((BaseFileLogger)logger).fileNamePrefix : null;
    }

    /**
     * The field is returned only when the value is negative, so getLogFilePath yields null
     * whenever it is zero or more, even after logFilePath was set.
     */
    public static String logFilePathOf(Object logger) {
        return _u6dfu6e6u6e5u6e4u6e5._۟ۤۦۡۦ() < 0 ? ((BaseFileLogger)logger).logFilePath : null;
    }
}
