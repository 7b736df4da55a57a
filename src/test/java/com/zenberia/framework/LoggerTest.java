/*
 * Drives the static Logger end to end. setUp points its output at a file in the app's files folder
 * and gives it a single-thread executor, the default formatter and granted all-files access; each
 * test logs and then reads the file back through written(). Interceptors decide which entries
 * reach the file, while storage access and the logging switch decide whether anything is written
 * at all. Because Logger state is static, setUp and tearDown reset the interceptors and the
 * handler switch around every test.
 */
package com.zenberia.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AppOpsManager;
import android.os.Environment;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.hardware.Filter;
import com.zenberia.framework.utils.hardware.LogFormatter;
import com.zenberia.framework.utils.hardware.LogHandler;
import com.zenberia.framework.utils.hardware.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private File logFile;
    private ExecutorService executor;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        // the phone's shared storage
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted by default; the access test flips this to MODE_ERRORED to show nothing is
        // written without it.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        logFile = new File(app.getFilesDir(), "log/test.txt");
        // One thread keeps the writes in call order and lets written() drain them.
        executor = Executors.newSingleThreadExecutor();
        Logger.setExecutor(executor);
        Logger.setLoggingEnabled(true);
        Logger.setHandlerEnabled(true);
        Logger.setFormatter(new LogFormatter.DefaultLogFormatter());
        Logger.setLogHandler(new LogHandler() {
            @Override
            public String getOutputPath() {
                return logFile.getPath();
            }
        });
        Logger.clearInterceptors();
    }

    /** The user's answer on the all-files access screen. */
    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    @After
    public void tearDown() {
        // Otherwise the static Logger state would carry into the next test.
        Logger.clearInterceptors();
        Logger.setHandlerEnabled(false);
    }

    /**
     * Shutting down and waiting up to five seconds lets every queued write finish before the file
     * is read, so this is called once per test, after all logging; a missing file yields an empty
     * string.
     */
    private String written() throws Exception {
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        return logFile.exists() ? new String(Files.readAllBytes(logFile.toPath()), "UTF-8") : "";
    }

    @Test
    public void writesFormattedEntriesThatNoFilterIntercepts() throws Exception {
        // Only ERROR entries pass here, so the debug entry is dropped.
        Logger.addInterceptor(new Filter.LevelFilter(Logger.LogLevel.ERROR));
        Logger.debug("Tag", "quiet");
        Logger.error("Tag", "loud", 7);

        String text = written();
        assertFalse(text.contains("quiet"));
        // level letter, tag, the caller's place (ART's stack depth, so not checked on the JVM)
        // and the joined arguments
        assertTrue(text, text.contains("E/Tag: ["));
        // Arguments after the tag are joined with commas, so "loud" and 7 become loud,7.
        assertTrue(text, text.contains("]loud,7"));
    }

    @Test
    public void tagAndKeywordFiltersKeepOnlyMatchingEntries() throws Exception {
        Logger.addInterceptor(new Filter.TagFilter("Keep"));
        Logger.addInterceptor(new Filter.KeywordExcludeFilter("needle"));
        Logger.info("Other", "needle elsewhere");
        Logger.info("Keep", "hay");
        Logger.info("Keep", "a needle here");
        // An untagged entry fails the tag filter as well.
        Logger.log("plain trace");

        String text = written();
        assertFalse(text.contains("elsewhere"));
        assertFalse(text.contains("hay"));
        assertFalse(text.contains("plain trace"));
        // An entry must pass both filters: as the results show, it needs the Keep tag and the word
        // needle.
        assertTrue(text, text.contains("I/Keep: [") && text.contains("]a needle here"));
    }

    @Test
    public void nothingIsWrittenWithoutStorageAccessOrWithTheSwitchesOff() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Logger.error("Tag", "no access");
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Logger.setLoggingEnabled(false);
        Logger.error("Tag", "switched off");
        Logger.setLoggingEnabled(true);

        assertFalse(written().contains("E/"));
        // Confirms access was restored, so the second entry is missing only because logging was
        // off.
        assertTrue(Environment.isExternalStorageManager());
    }
}
