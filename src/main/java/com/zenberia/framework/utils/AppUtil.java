/*
 * Wraps PackageManager and ActivityManager queries about this app and other installed packages.
 * Many methods return a fallback value ("", 0, -1, "error", "unknown", false or an empty list)
 * when a lookup throws, rather than passing the exception on. Most methods take their context from
 * AppContext, so AppContext must hold a context before they are called. The package-list helpers
 * all start from getFilteredPackages and then filter or map that list through CollectionUtils with
 * Transformer callbacks. getChannel stores its result in the static channel field and reuses it on
 * later calls.
 */
package com.zenberia.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.zenberia.framework.utils.collection.CollectionUtils;
import com.zenberia.framework.utils.collection.Transformer;
import com.zenberia.framework.utils.hardware.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用工具类.
 */
@SuppressWarnings("unused")
public class AppUtil {

    /**
     * Tag passed to the log calls in getChannel and hasPermission.
     */
    private static final String TAG = "AppUtil";
    /**
     * Base directory that isAppDirPresent joins with a package id; it is public and not final, so
     * other code can reassign it.
     */
    public static String dataDirPath = "/data/data/";
    /**
     * Entry name inside the installed APK archive that getChannel reads before it tries manifest
     * meta-data.
     */
    public static final String channelEntryPath = "META-INF/CHANNEL";

    /**
     * Cache for getChannel: null means it has not been computed yet, and it is filled on the first
     * call.
     */
    static String channel;

    /**
     * Returns this app's manifest versionCode, or 0 when the lookup throws or yields no
     * PackageInfo.
     */
    public static int getVersionCode() {
        int ret = 0;
        try {
            Context ctx = AppContext.getContext();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info != null) {
                ret = info.versionCode;
            }
        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions are logged and turned into the
            // 0 result.
            Logger.warn(e);
        }
        return ret;
    }

    /**
     * Builds the uppercase, colon-separated hex SHA-1 of the first signing certificate; bytes 0x0A
     * and 0xFF give "0A:FF". Returns "error" when the package or the digest algorithm is not
     * found.
     */
    public static String getSignatureSha1() {
        String result = null;
        try {
            // 得到包管理器
            final PackageManager packageManager = AppContext.getAppContext().getPackageManager();
            // 得到签名
            Signature[] signatures = packageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature is hashed, and any further signers are ignored.
            byte[] signatureBytes = signatures[0].toByteArray();
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            byte[] digest = sha1.digest(signatureBytes);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
                // gives "FF" rather than "FFFFFFFF".
                String s = Integer.toHexString(digest[i] & 0xFF).toUpperCase(Locale.US);
                // A value such as 0x0A gives "A", so a leading zero is added to keep every byte at
                // two characters.
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
                // The separator goes only between bytes, so a 20-byte digest gives 20 pairs and 19
                // colons.
                if (i != digest.length - 1) {
                    sb.append(":");
                }
            }
            result = sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result == null ? "error" : result;
    }

    /**
     * 根据包名检查应用是否已安装.
     *
     * @param packageName 包名.
     * @return true 表示已安装，否则表示未安装.
     */
    public static boolean isAppInstalled(String packageName) {
        boolean result = true;
        try {
            Context context = AppContext.getAppContext();
            PackageManager pm = context.getPackageManager();
            // Only whether this call throws matters: getApplicationInfo throws for an unknown
            // package, and any Throwable here yields false.
            pm.getApplicationInfo(packageName, 0);
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    /**
     * 获取前台activity名.
     *
     * @return activity
     */
    public static String getTopActivityClassName() {
        // 调用系统服务
        ActivityManager activityManager = (ActivityManager) AppContext.getContext()
                .getSystemService(
                        Context.ACTIVITY_SERVICE);

        // 获取正在运行的第一个任务
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        // Asks for at most one task and returns the class name of its top activity, or null when
        // CollectionUtils.isEmpty reports the list as empty.
        return CollectionUtils.isEmpty(runningTaskInfos) ? null : runningTaskInfos.get(0).topActivity
                .getClassName();
    }

    /**
     * 获取包版本名.
     *
     * @return 返回包版本名.
     */
    public static String getVersionName() {
        // Starts as an empty string, which is returned when the lookup throws or yields no
        // PackageInfo.
        String ret = "";
        try {
            Context ctx = AppContext.getContext();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            if (info != null) {
                ret = info.versionName;
            }
        } catch (Throwable e) {
            Logger.warn(e);
        }
        return ret;
    }

    /**
     * 应用是否在前台运行.
     *
     * @return true 表示在前台运行
     */
    public static boolean isAppInForeground() {
        String pkgName = AppContext.getContext().getPackageName();
        // The app counts as foreground when the top activity's class name starts with this package
        // name or with the fixed stub-activity prefix. For package com.a.b, top activity
        // com.a.b.MainActivity gives true; both values must be non-null.
        String topAct = getTopActivityClassName();
        // 增加Virtual 后的兼容检测
        return pkgName != null && topAct != null && (
                topAct.startsWith(pkgName) || topAct.startsWith("com.elrozo.virtual.client.stub.StubActivity"));
    }

    /**
     * 杀掉可能还残存在后台的进程.
     *
     * @param packageName 杀的进程包名
     */
    public static boolean killBackgroundProcesses(String packageName) {
        // Returns true once the kill request has been sent, and false when there is no context or
        // the name is empty.
        boolean result = false;
        Context context = AppContext.getContext();
        if (context != null && !TextUtils.isEmpty(packageName)) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(packageName);
            result = true;
        }
        return result;
    }

    /**
     * Uses getAppContext, while several other methods here use getContext; both come from
     * AppContext.
     */
    public static String getPackageName() {
        return AppContext.getAppContext().getPackageName();
    }

    /**
     * 应用是否被安装.
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true 表示应用已被安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Scans the whole installed list with TextUtils.equals, so a null packageName matches only
        // an entry whose name is null; any exception yields false.
        try {
            PackageManager manager = context.getPackageManager();
            final List<PackageInfo> installedPackagesList = manager.getInstalledPackages(0);
            if (installedPackagesList != null) {
                for (int i = 0; i < installedPackagesList.size(); i++) {
                    if (TextUtils.equals(installedPackagesList.get(i).packageName, packageName)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            Logger.warn(e);
        }
        return false;
    }

    /**
     * 获取已安装程序的包名代表.
     *
     * @return List<String> packageName list
     */
    public static List<String> getInstalledPackageNames() {
        // Maps the unfiltered installed list to package names; the result is empty when listing
        // fails, because getFilteredPackages then returns an empty list.
        return CollectionUtils.mapAll(getFilteredPackages(null),
                new Transformer<PackageInfo, String>() {
                    @Override
                    public String apply(PackageInfo info) {
                        return info.packageName;
                    }
                });
    }

    /**
     * 获取用户应用程序的包名.
     *
     * @return List<String> packageName list
     */
    public static List<String> getUserAppPackageNames() {
        return CollectionUtils.mapAll(
                CollectionUtils.filter(getFilteredPackages(null),
                        new Transformer<PackageInfo, Boolean>() {

                            @Override
                            public Boolean apply(PackageInfo input) {
                                // Rejects packages whose uid is below FIRST_APPLICATION_UID and
                                // packages with FLAG_SYSTEM set; every other package counts as a
                                // user app.
                                if (input.applicationInfo.uid < android.os.Process.FIRST_APPLICATION_UID) {
                                    return false;
                                } else if ((input.applicationInfo.flags
                                        & ApplicationInfo.FLAG_SYSTEM) > 0) {
                                    return false;
                                }
                                return true;
                            }
                        }),
                new Transformer<PackageInfo, String>() {
                    @Override
                    public String apply(PackageInfo info) {
                        return info.packageName;
                    }
                });
    }

    /**
     * 获取本应用安装来源的packageName(可以判断APK是否是外部手动安装的).
     *
     * @return 安装来源包名, 获取不到时为 "unknown"
     */
    public static String getInstallerPackageName() {
        String installer = "unknown";
        try {
            PackageManager packageManager = AppContext.getAppContext().getPackageManager();
            String packageName = AppUtil.getPackageName();
            // A null or empty installer name leaves the result as "unknown", and any exception is
            // swallowed with the same result.
            String installerPackageName = packageManager.getInstallerPackageName(packageName);
            if (!TextUtils.isEmpty(installerPackageName)) {
                installer = installerPackageName;
            }
        } catch (Exception e) {
        }
        return installer;
    }

    /**
     * Checks only whether a directory named after the trimmed id exists under dataDirPath;
     * packageID must not be null. The result is logged at error level under a fixed label.
     */
    public static boolean isAppDirPresent(String packageID) {
        boolean exists = false;
        packageID = packageID.trim();
        File dir = new File(dataDirPath + packageID);
        if (dir.exists()) {
            exists = true;
        }

        Logger.error("isAppInstalledViaDirectoryInventory", packageID, exists);

        return exists;
    }

    /**
     * Kills every running process whose name does not start with this app's package name; a
     * process named com.a.b:remote still starts with com.a.b, so it is kept.
     */
    public static void killOtherProcesses(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcess = infoList.get(i);
                if (!appProcess.processName.startsWith(activity.getApplication().getPackageName())) {
                    android.os.Process.killProcess(appProcess.pid); // 杀死进程
                }
            }
        }
    }

    /**
     * 安装某个本地apk.
     *
     * @param context 上下文
     * @param path    apk地址
     */
    public static void installApk(Context context, String path) {
        // Wraps the path in a file Uri with the APK MIME type and starts an ACTION_VIEW activity
        // with it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Uses the same linear scan as isPackageInstalled but returns the versionCode of the first
     * match, or -1 when nothing matches or any Throwable occurs.
     */
    public static int getInstalledVersionCode(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            final List<PackageInfo> installedPackagesList = manager.getInstalledPackages(0);
            if (installedPackagesList != null) {
                for (int i = 0; i < installedPackagesList.size(); i++) {
                    if (TextUtils.equals(installedPackagesList.get(i).packageName, packageName)) {
                        return installedPackagesList.get(i).versionCode;
                    }
                }
            }

        } catch (Throwable e) {
            Logger.warn(e);
        }

        return -1;
    }

    /**
     * @param cb -可选
     * @return 已安装应用集合
     */
    public static List<PackageInfo> getFilteredPackages(Transformer<PackageInfo, Boolean> cb) {
        // A null cb returns the raw installed list; otherwise the list goes through
        // CollectionUtils.filter with cb. Any exception yields a new empty list.
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            return cb != null ? CollectionUtils.filter(installedPackages, cb) : installedPackages;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * 先读取Apk中的 META-INF/CHANNEL, 为空时再读取 meta-data 中的 channel.
     *
     * @return 获取Apk渠道
     */
    public static String getChannel() {

        // Logs the cached value on every call, before the cache is checked.
        Logger.error(TAG, "getChannel" + channel);
        if (channel == null) {
            // The cache is set to an empty string before the lookups, so later calls skip this
            // block even when both sources fail.
            channel = "";

            String sourceDir = AppContext.getAppContext()
                    .getPackageCodePath();
            // closing the APK also closes the entry's stream
            try (ZipFile zipfile = new ZipFile(sourceDir)) {
                // Reads the channel entry from the APK file at getPackageCodePath;
                // try-with-resources closes the archive afterwards.
                InputStream ins = zipfile
                        .getInputStream(new ZipEntry(channelEntryPath));
                channel = FileUtils.readToString(ins);

                // Removes only '\n' characters, so "abc\n" becomes "abc" while any '\r' is kept.
                channel = channel.replaceAll("\n", "");

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Falls back to the "channel" meta-data string when the archive entry is missing or
            // empty.
            if (TextUtils.isEmpty(channel)) {
                try {
                    ApplicationInfo appInfo = AppContext.getContext()
                            .getPackageManager()
                            .getApplicationInfo(
                                    AppContext.getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);

                    // metaData is null when the manifest has no <meta-data> at all
                    channel = appInfo.metaData != null ? appInfo.metaData.getString("channel") : null;

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Keeps the cached value non-null, so callers receive "" when neither source
                // supplies a channel.
                if (channel == null) {
                    channel = "";
                }
            }
        }

        return channel;
    }


    /**
     * A null or empty packageName means this app is checked. Returns true only when
     * checkPermission reports PERMISSION_GRANTED, and false on any Throwable.
     */
    public static boolean hasPermission(Context context, String permission, String packageName) {
        boolean ret = false;
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            int checkPerm = context.getPackageManager().checkPermission(permission, packageName);
            if (checkPerm == PackageManager.PERMISSION_GRANTED) {
                ret = true;
            }
        } catch (Throwable e) {
            Logger.warn(TAG, e);
        }

        return ret;
    }

    /**
     * 某个程序是否正在运行.
     *
     * @param packageName 包名
     * @return true表示安装包当前正在运行中
     */
    public static boolean isProcessRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                .getRunningAppProcesses();

        // Collects one package name per running process into a set and tests membership, so a
        // process that hosts several packages contributes only its first one.
        Set<String> runningPackageNames = new HashSet<>(
                CollectionUtils.mapAll(procList,
                        new Transformer<ActivityManager.RunningAppProcessInfo, String>() {
                            @Override
                            public String apply(ActivityManager.RunningAppProcessInfo p) {
                                return p.pkgList[0];
                            }
                        }));


        return runningPackageNames.contains(packageName);
    }
}
