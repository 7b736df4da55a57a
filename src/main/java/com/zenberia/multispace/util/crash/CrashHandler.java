/*
 * Records crashes to a report file on disk and uploads the stored report on a later call.
 * uncaughtException and saveCrash build a header of '==='-separated values, add the flattened and
 * scrubbed cause chain, and overwrite the crash_report file. reportPreviousCrash later reads that
 * file, applies a daily quota kept in shared preferences, and posts the report as a form to the
 * crash server. After a successful upload, finishReport moves the file to crash_reported so the
 * same text is not sent twice, and updates the quota counters. install must run before uncaught
 * crashes reach this handler.
 */
package com.zenberia.multispace.util.crash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.DateFormatter;
import com.zenberia.framework.utils.FileHelper;
import com.zenberia.framework.utils.FileUtils;
import com.zenberia.framework.utils.NetworkUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.framework.utils.permission.PermissionUtils;
import com.zenberia.framework.utils.permission.StorageUtils;
import com.zenberia.multispace.BuildConstants;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.base.DeviceRegion;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.DeviceIdUtils;
import com.zenberia.multispace.util.ProcessType;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.elrozo.virtual.client.core.VirtualCore;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String EMPTY = "";
    /**
     * Delimiter between header values and the stack trace; uploadCrash splits on it, so a trace
     * that itself contains '===' changes the field count.
     */
    private static final String SEPARATOR = "===";

    private static final String CRASH_DIR = "crash";
    private static final String CRASH_REPORT_FILE = "crash_report";
    /**
     * Holds the last report the server accepted; its content is compared with crash_report so
     * identical text is not re-sent.
     */
    private static final String CRASH_REPORTED_FILE = "crash_reported";

    /**
     * Start of the current daily window in epoch millis, plus the number of uploads counted in it;
     * shouldReportCrash reads both and finishReport writes both.
     */
    private static final String LAST_REPORT_CRASH_TIME_KEY = "last_report_crash_time";
    private static final String REPORT_CRASH_COUNT_KEY = "report_crash_count";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CrashHandler instance;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns without touching any file when offline or over the quota, so the report waits on
     * disk for a later call.
     */
    public static void reportPreviousCrash() {
        // if no network just skip
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (!shouldReportCrash()) {
            return;
        }

        File reportFile = new File(getCrashDir(), CRASH_REPORT_FILE);
        String report = FileUtils.readFile(reportFile);
        String reportedCrash = FileUtils.readFile(new File(getCrashDir(), CRASH_REPORTED_FILE));

        // Deleting the file here means later calls find nothing to send until a new crash is
        // written.
        if (TextUtils.isEmpty(report) || TextUtils.equals(report, reportedCrash)) {
            FileUtils.deleteFile(reportFile);
            return;
        }

        uploadCrash(report);
    }

    @SuppressLint("DefaultLocale")
    private static void uploadCrash(String report) {
        if (TextUtils.isEmpty(report)) {
            return;
        }

        try {
            String finalReport = report.trim();
            String appVersionCode = "";
            String myAppInfo = "";
            String vAppPkg = "";
            String vAppVersion = "";
            String vAppBit = "";
            // A 3-field report comes from uncaughtException and a 6-field one from saveCrash; for
            // example '42===flavor===trace' gives appVersionCode 42, myAppInfo flavor and the
            // trace as the log. Any other count, such as a trace containing '===', takes the else
            // branch, which sends the whole trimmed text with the running build's values.
            String[] fields = finalReport.split(SEPARATOR);

            if (fields.length == 3) {        // source app crash
                appVersionCode = fields[0];
                myAppInfo = fields[1];
                finalReport = fields[2];
            } else if (fields.length == 6) {        // virtual app crash
                appVersionCode = fields[0];
                myAppInfo = fields[1];
                vAppPkg = fields[2];
                vAppVersion = fields[3];
                vAppBit = fields[4];
                finalReport = fields[5];
            } else {
                appVersionCode = String.valueOf(BuildConstants.VERSION_CODE);
                myAppInfo = BuildConstants.FLAVOR;
            }

            myAppInfo = TextUtils.isEmpty(myAppInfo) ? EMPTY : myAppInfo;

            final String salt = "TOKEN_SALT";
            // The token depends on the exact log text being posted plus a fixed salt, and is sent
            // both as a form field and in the query string.
            final String token = FileHelper.computeToken(finalReport + "!" + salt + "!");

            RequestBody form = new FormBody.Builder()
                    .add("APP_VERSION_CODE", appVersionCode)
                    .add("APP_VERSION_NAME", AppUtil.getVersionName())
                    .add("PHONE_MODEL", Build.MODEL)
                    .add("ANDROID_VERSION", Build.VERSION.RELEASE)
                    .add("BRAND", Build.BRAND)
                    .add("LOGCAT", finalReport)
                    .add("MID", DeviceIdUtils.getDeviceId())
                    .add("my_app_info", myAppInfo)
                    .add("appVer", appVersionCode)
                    .add("lang", DeviceRegion.languageCode)
                    .add("area", "apse")
                    .add("pname", "sstart_guojiban")
                    .add("vapp_pkg", vAppPkg)
                    .add("vapp_version", vAppVersion)
                    .add("vapp_bit", vAppBit)
                    .add("app_bit",
                            com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O() ? "64" : "32")
                    .add("token", token)
                    .build();

            String url = "?pname=sstart_guojiban&token=" + token;
            Request request = new Request.Builder()
                    .url(AppSettings.getCrashServerUrl() + url)
                    .post(form)
                    .build();
            // execute() runs synchronously on the calling thread; on Android's main thread the
            // network call throws and ends in the catch below, leaving the report in place.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("crash server answered " + response.code());
                }
            }
            // Runs once the server took the report. Any exception skips it, so the report stays
            // on disk for the next attempt.
            finishReport();
        } catch (Throwable ex) {
            // Every failure, including a non-success reply, ends here with only a log entry; the
            // report file and the quota counters stay untouched.
            Logger.warn(TAG, ex);
        }
    }

    private static boolean shouldReportCrash() {
        long lastReportTime = SharedPrefHelper.getLong(LAST_REPORT_CRASH_TIME_KEY, 0L);
        // 未上报过或者已超过1天，则允许上报
        if (lastReportTime == 0 || DateFormatter.daysSince(lastReportTime) > 0) {
            return true;
        } else {
            int reportCount = SharedPrefHelper.getInt(REPORT_CRASH_COUNT_KEY, 0);
            return reportCount < 10;
        }
    }

    /**
     * Prefers a folder under external storage and creates it if it is missing; if that fails it
     * uses 'crash' under the app's files directory. The method itself returns null only when
     * getFilesDir is null, and callers then pass null as the parent to new File, which resolves
     * the name on its own.
     */
    private static File getCrashDir() {
        File crashDir = new File(Environment.getExternalStorageDirectory(),
                DeviceRegion.StoragePaths.CRASH_DIR);
        if (crashDir.exists()) {
            return crashDir;
        }

        if (crashDir.mkdirs()) {
            return crashDir;
        }

        // Fallback to use app own directory
        File ownDataDirectory = SuperBoostApplication.getInstance().getFilesDir();
        if (ownDataDirectory != null) {
            return FileUtils.ensureDir(
                    new File(ownDataDirectory.getAbsolutePath(), CRASH_DIR));
        }
        return null;
    }


    /**
     * Runs only after a successful upload. The old copy is deleted first because File.renameTo
     * does not reliably replace an existing target; if the rename still fails, the report is
     * deleted so it cannot be uploaded again.
     */
    private static void finishReport() {
        File reportedFile = new File(getCrashDir(), CRASH_REPORTED_FILE);
        FileUtils.deleteFile(reportedFile);

        File reportFile = new File(getCrashDir(), CRASH_REPORT_FILE);
        if (reportFile.exists() && !reportFile.renameTo(reportedFile)) {
            FileUtils.deleteFile(reportFile);
        }

        // 记录上报次数
        long lastReportTime = SharedPrefHelper.getLong(LAST_REPORT_CRASH_TIME_KEY, 0L);
        // A new window starts with count 1 and a fresh timestamp. Within a window only the count
        // grows, so the timestamp stays at the window's first upload.
        if (lastReportTime == 0 || DateFormatter.daysSince(lastReportTime) > 0) {
            SharedPrefHelper.putInt(REPORT_CRASH_COUNT_KEY,
                    1);
            SharedPrefHelper.putLong(LAST_REPORT_CRASH_TIME_KEY,
                    System.currentTimeMillis());
        } else {
            SharedPrefHelper.putInt(REPORT_CRASH_COUNT_KEY,
                    SharedPrefHelper.getInt(REPORT_CRASH_COUNT_KEY, 0) + 1);
        }
    }

    /**
     * Records a caught throwable together with the virtual app's package, version and bitness. The
     * six '===' fields make uploadCrash treat it as a virtual app crash. It overwrites any report
     * already waiting and does not end the process.
     */
    public void saveCrash(Throwable throwable,
                          int appInfo,
                          String vApkPkg,
                          String vApkVersion,
                          String vApkBit) {
        Logger.error(TAG, "Crash Log BEGIN");
        Logger.error(TAG, throwable);
        Logger.error(TAG, "Crash Log END");

        String pname = TextUtils.isEmpty(BuildConstants.FLAVOR) ? "NULL" : BuildConstants.FLAVOR;

        String report = appInfo + BuildConstants.VERSION_CODE + SEPARATOR + pname + SEPARATOR + vApkPkg + SEPARATOR + vApkVersion + SEPARATOR + vApkBit + SEPARATOR;
        report += buildStackTrace(throwable);
        writeReportFile(report);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.error(TAG, "Crash Log BEGIN");
        Logger.error(TAG, ex);
        Logger.error(TAG, "Crash Log END");

        String pname = TextUtils.isEmpty(BuildConstants.FLAVOR) ? "NULL" : BuildConstants.FLAVOR;
        String report = BuildConstants.VERSION_CODE + SEPARATOR + pname + SEPARATOR;
        report += buildStackTrace(ex);
        writeReportFile(report);

        System.exit(1);
    }

    /**
     * Without storage permission the crash is only logged and nothing is written, so no upload
     * will ever follow for it.
     */
    private static void writeReportFile(String log) {
        if (!hasStoragePermission()) {
            return;
        }
        File crashDir = getCrashDir();
        File report = new File(crashDir, CRASH_REPORT_FILE);
        FileUtils.writeFile(log, report);
    }

    /**
     * Other processes keep their existing default handler; VirtualCore.get().o00o0O00OO0() decides
     * the third case.
     */
    public void install() {
        if (ProcessType.isMainProcess()
                || ProcessType.isServiceProcess()
                || VirtualCore.get().o00o0O00OO0()) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Walks the cause chain outward from ex, writing each throwable's toString line and then its
     * non-empty frames, one per line, and scrubs the joined text.
     */
    private String buildStackTrace(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        Throwable cause = ex;
        while (cause != null) {
            String className = cause.toString();
            if (!TextUtils.isEmpty(className)) {
                sb.append(className).append("\n");
            }
            StackTraceElement[] elements = cause.getStackTrace();
            for (StackTraceElement element : elements) {
                className = element.toString();
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                sb.append(className).append("\n");
            }
            cause = cause.getCause();
        }

        return sanitize(sb.toString());
    }

    /**
     * Replaces numeric ids with fixed values: 'pid=1234, uid=10087' becomes 'pid=1, uid=2', 'user
     * 0' becomes 'user 3', and 'uid 10087' becomes 'uid 4'. The same crash then yields the same
     * text, which the duplicate check in reportPreviousCrash relies on.
     */
    private String sanitize(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        String result = string.replaceAll("pid=\\d+, uid=\\d+", "pid=1, uid=2");
        return result.replaceAll("user \\d+", "user 3")
                .replaceAll("uid \\d+", "uid 4");
    }

    /**
     * When VirtualCore.get().OOOoooooOOO() is true, the check before R goes through the package
     * manager from oOO00OO0Ooo0o() for this app's id. On R and later both branches ask for
     * all-files access. If that package manager is null, the method falls through to true.
     */
    private static boolean hasStoragePermission() {
        if (VirtualCore.get().OOOoooooOOO()) {
            PackageManager pm = VirtualCore.get().oOO00OO0Ooo0o();
            if (pm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 30以上需要判断所有文件访问权限
                    return StorageUtils.hasAllFilesAccess();
                } else {
                    return pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            BuildConstants.APPLICATION_ID)
                            == PackageManager.PERMISSION_GRANTED;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 30以上需要判断所有文件访问权限
                return StorageUtils.hasAllFilesAccess();
            } else {
                return PermissionUtils.hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return true;
    }
}
