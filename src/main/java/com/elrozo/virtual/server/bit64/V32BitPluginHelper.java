/*
 * A content provider that runs in the host package and carries out process, task, package-file,
 * memory and notification operations for callers in other processes. call() maps each name in
 * METHOD_NAMES to a private handler that reads its inputs from the extras Bundle and answers in a
 * new Bundle, or with null. The public static methods are the calling side: each checks
 * VirtualCore.isServerActive, builds an IpcCall to the host package with the same method name and
 * Bundle keys, and unpacks the reply. Both sides therefore depend on the array index and the key
 * strings matching. onCreate starts one IpcThread per provider instance.
 */
package com.elrozo.virtual.server.bit64;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import com.elrozo.virtual.config.BuildInfo;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.env.RuntimeUtils;
import com.elrozo.virtual.client.ipc.IpcCall;
import com.elrozo.virtual.client.ipc.ProcessMemory;
import com.elrozo.virtual.helper.DexOptimizer;
import com.elrozo.virtual.helper.utils.FileUtils;
import com.elrozo.virtual.helper.utils.Logger;
import com.elrozo.virtual.helper.apk.ApkHelper;
import com.elrozo.virtual.os.VUserInfo;
import com.elrozo.virtual.os.VEnvironment;
import com.elrozo.virtual.os.VUserManager;
import com.elrozo.virtual.server.ipc.IpcThread;

import dalvik.system.DexFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class V32BitPluginHelper extends ContentProvider {

    private static final String TAG = "V32BitPluginHelper";

    private static final boolean DEBUG = BuildInfo.DEBUG;

    /**
     * The index ties each sender to its handler: copyApkFile sends METHOD_NAMES[4]
     * ("copyPackage"), and call() routes that same index to handleCopyPackage, so reordering the
     * array remaps both sides together.
     */
    private static final String[] METHOD_NAMES = {
            "getRunningAppProcess",
            "getRunningTasks",
            "getRecentTasks",
            "forceStop",
            "copyPackage",
            "uninstallPackage",
            "cleanPackageData",
            "getMemoryForPkg",
            "notify",
            "cancel",
    };

    /**
     * Guards onCreate so the IPC thread is started at most once per provider instance.
     */
    private boolean initialized = false;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_NAMES[0].equals(method)) {
            return handleGetRunningAppProcesses(extras);
        } else if (METHOD_NAMES[1].equals(method)) {
            return handleGetRunningTasks(extras);
        } else if (METHOD_NAMES[2].equals(method)) {
            return handleGetRecentTasks(extras);
        } else if (METHOD_NAMES[3].equals(method)) {
            return handleForceStop(extras);
        } else if (METHOD_NAMES[4].equals(method)) {
            return handleCopyPackage(extras);
        } else if (METHOD_NAMES[5].equals(method)) {
            return handleUninstallPackage(extras);
        } else if (METHOD_NAMES[6].equals(method)) {
            return handleCleanPackageData(extras);
        } else if (METHOD_NAMES[7].equals(method)) {
            return handleGetMemoryForPkg(extras);
        } else if (METHOD_NAMES[8].equals(method)) {
            return handleNotify(extras);
        } else if (METHOD_NAMES[9].equals(method)) {
            return handleCancel(extras);
        }
        return null;
    }

    private Bundle handleGetRunningAppProcesses(Bundle extras) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The result is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        ArrayList<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = new ArrayList<>(am.getRunningAppProcesses());
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("running_processes", runningAppProcessInfos);
        return bundle;
    }

    private Bundle handleGetRunningTasks(Bundle extras) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Without a "max_num" key the request is effectively unbounded (Integer.MAX_VALUE).
        int maxNum = extras.getInt("max_num", Integer.MAX_VALUE);
        ArrayList<ActivityManager.RunningTaskInfo> runningTasks = new ArrayList<>(am.getRunningTasks(maxNum));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("running_tasks", runningTasks);
        return bundle;
    }

    private Bundle handleGetRecentTasks(Bundle extras) {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int maxNum = extras.getInt("max_num", Integer.MAX_VALUE);
        // Missing "flags" means 0, and the value goes unchanged to getRecentTasks.
        int flags = extras.getInt("flags", 0);
        ArrayList<ActivityManager.RecentTaskInfo> recentTasks = new ArrayList<>(am.getRecentTasks(maxNum, flags));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("recent_tasks", recentTasks);
        return bundle;
    }

    private Bundle handleUninstallPackage(Bundle extras) {
        // A userId of -1 means all users. It first removes the shared APK, data dir and odex once,
        // then each user's data and cache. Any other id clears only that user's data and cache and
        // leaves the shared files in place.
        int userId = extras.getInt("user_id", -1);
        String packageName = extras.getString("package_name");
        // Rejects names that could leave the package directories, such as "a/b" or "..". A bad or
        // missing name returns null without touching any file.
        if (packageName == null || !isSingleFileName(packageName)) {
            return null;
        }
        if (userId == -1) {
            VEnvironment.getPackageApkFile(packageName).delete();
            FileUtils.deleteDir(VEnvironment.getPackageDataDir(packageName));
            VEnvironment.getPackageOdexFile(packageName).delete();
            List<VUserInfo> users = VUserManager.get().getUsers();
            // When the user list is null, only the shared APK, data dir and odex are removed.
            if (users != null) {
                for (VUserInfo userInfo : users) {
                    clearPackageData(userInfo.id, packageName);
                }
            }
        } else {
            clearPackageData(userId, packageName);
        }
        return null;
    }

    /**
     * Same user handling as uninstall, but the APK and odex stay, so the package stays installed
     * with empty per-user data and cache.
     */
    private Bundle handleCleanPackageData(Bundle extras) {
        int userId = extras.getInt("user_id", -1);
        String packageName = extras.getString("package_name");
        if (packageName == null || !isSingleFileName(packageName)) {
            return null;
        }
        if (userId == -1) {
            List<VUserInfo> users = VUserManager.get().getUsers();
            if (users != null) {
                for (VUserInfo userInfo : users) {
                    clearPackageData(userInfo.id, packageName);
                }
            }
        } else {
            clearPackageData(userId, packageName);
        }
        return null;
    }

    private boolean isInstalled(String packageName) {
        return VirtualCore.get().getPackageInfo(packageName, 0) != null;
    }

    /**
     * Accepts a non-empty name with no '/' or platform separator that is not "." or "..". For
     * example, "com.foo" passes, while ".." and "a/b" fail. Other dot runs such as "..." pass
     * because they are ordinary file names.
     */
    private static boolean isSingleFileName(String name) {
        return !name.isEmpty() && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Both paths are canonicalized first, so ".." segments and symlinks are resolved before the
     * prefix test. The trailing separator stops "/x/app2/f" from matching dir "/x/app". The dir
     * itself also fails, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the received APK next to the package's APK file, under the caller-chosen name, then
     * runs the library and dex steps. The reply "res" is true only when the copy succeeded.
     */
    private Bundle handleCopyPackage(Bundle extras) {
        ParcelFileDescriptor fd = extras.getParcelable("fd");
        String name = extras.getString("name");
        String packageName = extras.getString("package_name");
        boolean res = false;
        File appDir = null;
        File file = null;
        if (fd != null && packageName != null && name != null && isSingleFileName(packageName)) {
            // The target dir is the parent of the package APK path, so a split name such as
            // "split_a.apk" lands beside base.apk.
            appDir = VEnvironment.getPackageApkFile(packageName).getParentFile();
            file = new File(appDir, name);
            // The null check must come before isInsideDir. A name that canonicalizes outside
            // appDir, such as "../x.apk", clears file so nothing is written.
            if (appDir == null || !isInsideDir(appDir, file)) {
                file = null;
            }
        }
        if (file != null) {
            if (DEBUG) {
                Logger.i(TAG, "copyPackage32 to " + file + ", packageName " + packageName);
            }
            try {
                FileInputStream in = new FileInputStream(fd.getFileDescriptor());
                FileUtils.copyFile(in, file);
                FileUtils.closeQuietly(in);
                // Permissions are set only after the copy completes, so they apply to the final
                // file.
                VEnvironment.chmod(file);

                ApkHelper.copy(file, VEnvironment.getPackageLibDir(packageName));
                // Optimize the dex ahead of time: ART through the optimizer, Dalvik through DexFile
                if (RuntimeUtils.isArt()) {
                    try {
                        DexOptimizer.optimize(file.getPath(), VEnvironment.getPackageOdexFile(packageName).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        DexFile dexFile = DexFile.loadDex(file.getPath(), VEnvironment.getPackageOdexFile(packageName).getPath(), 0);
                        dexFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached even when dex optimization threw, because those exceptions are caught
                // and logged inside, so "res" reports only the copy and the ApkHelper step.
                res = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // the received descriptor, which the copy's stream reads through, is closed on every path
        FileUtils.closeQuietly(fd);
        // "res" stays false when fd, name or package is missing, the package name is rejected, the
        // target escapes appDir, or the copy threw.
        Bundle bundle = new Bundle();
        bundle.putBoolean("res", res);
        return bundle;
    }


    private Bundle handleForceStop(Bundle extras) {
        // Bundle.get lets one key carry either shape: an Integer from forceStop or an int[] from
        // forceStopPids. Any other type, or no value, kills nothing.
        Object target = extras.get("target");
        if (target instanceof Integer) {
            Process.killProcess((Integer) target);
        } else if (target instanceof int[]) {
            for (int pid : (int[]) target) {
                Process.killProcess(pid);
            }
        }
        return null;
    }

    private Bundle handleGetMemoryForPkg(Bundle extras) {
        Bundle bundle = new Bundle();
        // These keys are camelCase, unlike "package_name" and "user_id" used by the other
        // handlers, and the client getMemoryForPkg sends the same spelling. Only pids and flags
        // feed the result; the package name and user id are only logged.
        String packageName = extras.getString("packageName");
        int userId = extras.getInt("userId");
        int[] pids = extras.getIntArray("pids");
        int flags = extras.getInt("flags");
        long res = ProcessMemory.getMemory(pids, flags);
        bundle.putLong("memory", res);
        Logger.i(TAG, "getMemoryForPkg " + userId + ", " + packageName + ", pids " + Arrays.toString(pids) + ", flags " +
                flags);
        return bundle;
    }

    private Bundle handleNotify(Bundle extras) {
        Bundle bundle = new Bundle();
        String tag = extras.getString("tag");
        // A missing "id" reads as 0, and a missing "tag" stays null. The notification is posted by
        // this process's NotificationManager, so it appears under the host package.
        int id = extras.getInt("id");
        Notification notification = extras.getParcelable("notification");
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(tag, id, notification);
        Logger.i(TAG, "notify " + tag + ", id " + id + ", notification " + notification);
        return bundle;
    }

    private Bundle handleCancel(Bundle extras) {
        Bundle bundle = new Bundle();
        String tag = extras.getString("tag");
        // The tag and id must match the pair used in the earlier notify for the same notification
        // to be removed.
        int id = extras.getInt("id");
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(tag, id);
        Logger.i(TAG, "notify " + tag + ", id " + id);
        return bundle;
    }

    /**
     * Shared by uninstall and clean: removes only the per-user data and cache dirs for one user
     * id.
     */
    private void clearPackageData(int userId, String packageName) {
        FileUtils.deleteDir(VEnvironment.getUserDataDir(userId, packageName));
        FileUtils.deleteDir(VEnvironment.getUserCacheDir(userId, packageName));
    }

    @Override
    public boolean onCreate() {
        // The thread name joins "VIPC-" with the process name. For a process "com.host:p" it is
        // "VIPC-com.host:p". A failure is only logged, and initialized is still set, so there is
        // no retry.
        if (!initialized) {
            try {
                String threadName = "VIPC-" + VirtualCore.get().getProcessName();
                new IpcThread(threadName).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            initialized = true;
        }
        return true;
    }

    /**
     * The provider exposes no table: insert, delete, update, query and getType return empty
     * values, and all work goes through call().
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Every IpcCall below targets this host package, which is where the provider's handlers run.
     */
    private static String getHostPackageName() {
        return VirtualCore.getCore().getHostPackageName();
    }

    /**
     * A directory path copies every regular file that ApkHelper recognizes as an APK, keeping its
     * own file name. For example, base.apk plus split_a.apk gives two copies and returns true. The
     * first failed copy returns false at once, and a directory with no APKs also returns false. A
     * non-directory path is sent as "base.apk", and a null path returns false.
     */
    public static boolean isInstalled2(final String apkDir, final String packageName) {
        if (apkDir == null) {
            return false;
        }
        File dir = new File(apkDir);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // every APK of the folder must be copied
            int copied = 0;
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && ApkHelper.isApk(file)) {
                        if (DEBUG) {
                            Logger.i(TAG, "copyPackageToAssistant " + file.getAbsolutePath() + " package " + packageName);
                        }
                        if (!copyApkFile(file.getAbsolutePath(), packageName, file.getName())) {
                            return false;
                        }
                        copied++;
                    }
                }
            }
            if (copied > 0) {
                return true;
            }
        } else {
            return copyApkFile(apkDir, packageName, "base.apk");
        }
        return false;
    }


    /**
     * Opens the file read-only and sends the descriptor with the target name and package to
     * handleCopyPackage. The result is the host's "res", or false when the server is inactive, the
     * open throws, or no reply bundle arrives.
     */
    public static boolean copyApkFile(String packagePath, String packageName, String name) {
        if (VirtualCore.get().isServerActive()) {
            File file = new File(packagePath);
            try {
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                boolean res = false;
                Bundle bundle = new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                        .setMethod(METHOD_NAMES[4])
                        .put("fd", fd)
                        .put("name", name)
                        .put("package_name", packageName)
                        .call();
                // the host has read the file or holds its own copy of the descriptor
                FileUtils.closeQuietly(fd);
                if (bundle != null) {
                    res = bundle.getBoolean("res");
                }
                return res;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends a boxed Integer, which handleForceStop kills as one pid. No reply is read.
     */
    public static void forceStop(int pid) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[3])
                    .put("target", pid)
                    .call();
        }
    }

    /**
     * Sends the int[] under the same "target" key; the host walks the array and kills each pid.
     */
    public static void forceStopPids(int[] pids) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[3])
                    .put("target", pids)
                    .call();
        }
    }

    /**
     * Returns 0 when the server is inactive or no reply arrives. Otherwise it returns the host's
     * "memory" value, which comes from ProcessMemory.getMemory over the given pids and flags.
     */
    public static long getMemoryForPkg(String packageName, int userId, int[] pids, int flags) {
        if (VirtualCore.get().isServerActive()) {
            Bundle bundle = new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[7])
                    .put("packageName", packageName)
                    .put("userId", userId)
                    .put("pids", pids)
                    .put("flags", flags)
                    .call();
            return bundle != null ? bundle.getLong("memory") : 0L;
        }
        return 0;
    }

    /**
     * Passing -1 as userId makes the host clear data and cache for every user it lists.
     */
    public static void cleanPackageData(int userId, String packageName) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[6])
                    .put("user_id", userId)
                    .put("package_name", packageName)
                    .call();
        }
    }

    /**
     * Passing -1 also removes the shared APK, data dir and odex on the host. Any other id only
     * clears that user's data and cache.
     */
    public static void uninstallPackage(int userId, String packageName) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[5])
                    .put("user_id", userId)
                    .put("package_name", packageName)
                    .call();
        }
    }

    /**
     * Falls back to an empty list when the server is inactive or no reply arrives. maxNum and
     * flags are passed straight to the host's ActivityManager.getRecentTasks.
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTasks(int maxNum, int flags) {
        if (VirtualCore.get().isServerActive()) {
            Bundle bundle = new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[2])
                    .put("max_num", maxNum)
                    .put("flags", flags)
                    .call();
            return bundle != null ? bundle.getParcelableArrayList("recent_tasks") : Collections.<ActivityManager.RecentTaskInfo>emptyList();
        }
        return Collections.emptyList();
    }

    /**
     * Unlike the other senders, this does not check isServerActive. It sends the "@" name with
     * callOrThrow and returns true whenever no IllegalAccessException is thrown, whatever the
     * reply holds.
     */
    public static boolean checkAvailable() {
        try {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod("@")
                    .callOrThrow();
            return true;
        } catch (IllegalAccessException e) {
        }
        return false;
    }

    /**
     * The notification travels as a Parcelable inside the Bundle and is posted by handleNotify in
     * the host.
     */
    public static void notify2(String tag, int id, Notification notification) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .put("tag", tag)
                    .put("id", id)
                    .put("notification", notification)
                    .setMethod(METHOD_NAMES[8])
                    .call();
        }
    }

    /**
     * Removes the host-posted notification with this tag and id through handleCancel.
     */
    public static void cancel2(String tag, int id) {
        if (VirtualCore.get().isServerActive()) {
            new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .put("tag", tag)
                    .put("id", id)
                    .setMethod(METHOD_NAMES[9])
                    .call();
        }
    }

    /**
     * Without an active server, or when there is no reply, this returns an empty list rather than
     * null.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        if (VirtualCore.get().isServerActive()) {
            Bundle bundle = new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[1])
                    .put("max_num", maxNum)
                    .call();
            return bundle != null ? bundle.getParcelableArrayList("running_tasks") : Collections.<ActivityManager.RunningTaskInfo>emptyList();
        }
        return Collections.emptyList();
    }


    /**
     * The host answers with its own ActivityManager.getRunningAppProcesses list, returned under
     * the "running_processes" key.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        if (VirtualCore.get().isServerActive()) {
            Bundle bundle = new IpcCall.Builder(VirtualCore.get().getContext(), getHostPackageName())
                    .setMethod(METHOD_NAMES[0])
                    .call();
            return bundle != null ? bundle.getParcelableArrayList("running_processes") : Collections.<ActivityManager.RunningAppProcessInfo>emptyList();
        }
        return Collections.emptyList();
    }


}
