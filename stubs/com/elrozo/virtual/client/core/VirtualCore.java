/*
 * STAND-IN for the virtualization engine (com.elrozo.virtual.*), which is not in this repository
 * and is not rebuilt here. It keeps which packages are cloned into which virtual user, persisted
 * under the app's files, and answers the app's calls from those records. A clone "runs" by
 * starting its package's launch intent on the host. Members carry the names the app calls.
 */
package com.elrozo.virtual.client.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;
import com.elrozo.virtual.server.pm.PackageSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class VirtualCore {

    /** Extras of the shortcut intent, read by the host's shortcut activity. */
    public static final String EXTRA_USER_ID = "_VA_|_user_id_";
    public static final String EXTRA_URI = "_VA_|_uri_";
    public static final String EXTRA_SPLASH = "_VA_|_splash_";
    /** The action the host's shortcut activity answers. */
    public static final String ACTION_SHORTCUT = "com.elrozo.virtual.action.SHORTCUT";

    /** Update flag of an install: replaces the copy that is there. */
    private static final int FLAG_UPDATE = 4;

    private static final VirtualCore INSTANCE = new VirtualCore();

    /** Label and icon of a home-screen shortcut, as the host wants them. */
    public interface o0OO0OOOooo0o_2 {
        String Oo00oOooOoooO(String name);

        Bitmap Oo00oOooOoooO(Bitmap icon);
    }

    private Context context;
    private ooOOOOO0o_2 hostConfig;
    /** package -> record; guarded by this. */
    private final Map<String, Record> records = new LinkedHashMap<>();

    private static final class Record {
        String apkPath;
        int versionCode;
        final TreeSet<Integer> users = new TreeSet<>();
    }

    private VirtualCore() {
    }

    public static VirtualCore get() {
        return INSTANCE;
    }

    public static VirtualCore o0Ooo0OOoO() {
        return INSTANCE;
    }

    public static VirtualCore getCore() {
        return INSTANCE;
    }

    /** First start-up phase: the host's context and config; loads the saved records. */
    public void Oo00oOooOoooO(Context base, ooOOOOO0o_2 config) {
        Context app = base.getApplicationContext();
        context = app != null ? app : base;
        hostConfig = config;
        load();
    }

    /** Second start-up phase. The stand-in has nothing more to start. */
    public void Oo0O0Ooo00o() {
    }

    /** Whether this is the engine's own server process; the stand-in has none. */
    public boolean o00o0O00OO0() {
        return false;
    }

    /** Whether this process runs a clone; clones run as the host's intents, not here. */
    public boolean OOOoooooOOO() {
        return false;
    }

    /** Whether this is the host's main process. */
    public boolean O0O0oO0Oo0() {
        Context ctx = getContext();
        return ctx != null && ctx.getPackageName().equals(getProcessName());
    }

    /** The crash callback: the stand-in runs no clone processes, so it never has one to report. */
    public void Oo00oOooOoooO(o0oOoooOoo00o_2 callback) {
    }

    public Context O0ooO0O0ooo0o() {
        return getContext();
    }

    /** Null in a process where the host did not start the engine (the :service process). */
    public Context getContext() {
        return context;
    }

    @SuppressLint("NewApi")
    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (InputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return context != null ? context.getPackageName() : "";
        }
    }

    /** The server side is up once the host has started the engine. */
    public boolean isServerActive() {
        return context != null;
    }

    public String getHostPackageName() {
        if (hostConfig != null) {
            return hostConfig.OOO0ooOoO0O();
        }
        return context != null ? context.getPackageName() : null;
    }

    /** The package info of a cloned package, or null when it is not cloned. */
    public synchronized PackageInfo getPackageInfo(String pkg, int flags) {
        Record record = records.get(pkg);
        return record == null || record.users.isEmpty() ? null : packageInfo(pkg, record);
    }

    /** Whether the package is cloned in any virtual user. */
    public synchronized boolean ooOOOOO0o(String pkg) {
        Record record = records.get(pkg);
        return record != null && !record.users.isEmpty();
    }

    public synchronized PackageSetting oOoOOooO0o(String pkg) {
        Record record = records.get(pkg);
        if (record == null || record.users.isEmpty()) {
            return null;
        }
        PackageSetting setting = new PackageSetting();
        setting.oo0O000OO000 = 1;
        boolean is64 = com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O();
        // the copy is installed for the host's own instruction set
        setting.OO000oOO0 = is64 ? 2 : 1;
        setting.o0Ooo0OOoO = is64;
        return setting;
    }

    /** The virtual users the package is cloned in; never null. */
    public synchronized int[] o0oOoooOoo00o(String pkg) {
        Record record = records.get(pkg);
        if (record == null) {
            return new int[0];
        }
        int[] users = new int[record.users.size()];
        int i = 0;
        for (int user : record.users) {
            users[i++] = user;
        }
        return users;
    }

    public int[] getPackageInstalledUsers(String pkg) {
        return o0oOoooOoo00o(pkg);
    }

    /**
     * Installs the APK at the path into virtual user 0, reading the package with the host's
     * PackageManager. An install with the update flag replaces the copy that is there.
     */
    public InstallResult o00ooOOOo0OO(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        PackageInfo info = readPackage(apkPath);
        if (info == null) {
            result.oo0O000OO000 = "cannot read a package at " + apkPath;
            return result;
        }
        synchronized (this) {
            Record record = records.get(info.packageName);
            if (record == null) {
                record = new Record();
                records.put(info.packageName, record);
            }
            if (record.users.isEmpty() || (flags & FLAG_UPDATE) != 0 || record.apkPath == null) {
                record.apkPath = apkPath;
                record.versionCode = info.versionCode;
            }
            record.users.add(0);
            save();
        }
        result.OOO0o0OOOOo0o = true;
        return result;
    }

    /** Whether the package runs only through the 32-bit plugin: 32-bit code on a 64-bit host. */
    public boolean O000OOOooOO(String pkg) {
        if (context == null || !com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O()) {
            return false;
        }
        try {
            String abi = context.getPackageManager().getApplicationInfo(pkg, 0).primaryCpuAbi;
            return abi != null && !abi.contains("64");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the 32-bit plugin is installed on the phone. */
    public boolean OOOoo0O0OO0o() {
        if (context == null || hostConfig == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(hostConfig.oOO00OO0Oo0(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The launch intent of the clone, or null when it is not cloned for that user. */
    public Intent o0oOoooOoo00o(String pkg, int userId) {
        synchronized (this) {
            Record record = records.get(pkg);
            if (record == null || !record.users.contains(userId)) {
                return null;
            }
        }
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /** Stops the clone of the user and removes that user's copy. */
    public synchronized void o0OooOoo00o(String pkg, int userId) {
        Record record = records.get(pkg);
        if (record != null && record.users.remove(userId)) {
            if (record.users.isEmpty()) {
                records.remove(pkg);
            }
            save();
        }
    }

    /** Kills the clone's processes; the stand-in runs none. */
    public void o0OO0OOOooo0o(String pkg, int userId) {
    }

    /** Uninstalls the package from every virtual user. */
    public synchronized void O0000OoO0000o(String pkg) {
        if (records.remove(pkg) != null) {
            save();
        }
    }

    /** The packages cloned in one virtual user. */
    public synchronized List<InstalledAppInfo> Oo00oOooOoooO(int userId, int flags) {
        List<InstalledAppInfo> list = new ArrayList<>();
        for (Map.Entry<String, Record> entry : records.entrySet()) {
            if (entry.getValue().users.contains(userId)) {
                InstalledAppInfo info = new InstalledAppInfo();
                info.OOO0o0OOOOo0o = entry.getKey();
                list.add(info);
            }
        }
        return list;
    }

    /** Creates the home-screen shortcut of the clone. */
    public boolean Oo00oOooOoooO(int userId, String pkg, Intent splash, o0OO0OOOooo0o_2 listener) {
        ShortcutInfo shortcut = shortcut(userId, pkg, splash, listener);
        ShortcutManager manager = shortcutManager();
        if (shortcut == null || manager == null) {
            return false;
        }
        if (manager.isRequestPinShortcutSupported()) {
            return manager.requestPinShortcut(shortcut, null);
        }
        return manager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }

    /** Updates the label and icon of the clone's shortcut. */
    public boolean o0oOoooOoo00o(int userId, String pkg, Intent splash, o0OO0OOOooo0o_2 listener) {
        ShortcutInfo shortcut = shortcut(userId, pkg, splash, listener);
        ShortcutManager manager = shortcutManager();
        return shortcut != null && manager != null
                && manager.updateShortcuts(Collections.singletonList(shortcut));
    }

    /** Removes the clone's shortcut. */
    public boolean oOO00OO0Oo0(int userId, String pkg, Intent splash, o0OO0OOOooo0o_2 listener) {
        ShortcutManager manager = shortcutManager();
        if (manager == null) {
            return false;
        }
        List<String> ids = Collections.singletonList(shortcutId(userId, pkg));
        manager.removeDynamicShortcuts(ids);
        manager.disableShortcuts(ids);
        return true;
    }

    /** The phone's own PackageManager. */
    public PackageManager oOO00OO0Ooo0o() {
        return context != null ? context.getPackageManager() : null;
    }

    private ShortcutManager shortcutManager() {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        return context.getSystemService(ShortcutManager.class);
    }

    private static String shortcutId(int userId, String pkg) {
        return String.format("%s - %d", pkg, userId + 1);
    }

    private ShortcutInfo shortcut(int userId, String pkg, Intent splash, o0OO0OOOooo0o_2 listener) {
        Intent launch = o0oOoooOoo00o(pkg, userId);
        if (launch == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        String label;
        Bitmap icon;
        try {
            android.content.pm.ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            label = String.valueOf(info.loadLabel(pm));
            icon = toBitmap(info.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        label = listener.Oo00oOooOoooO(label);
        icon = listener.Oo00oOooOoooO(icon);
        launch.setPackage(pkg);
        Intent intent = new Intent(ACTION_SHORTCUT)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_URI, launch.toUri(0));
        if (splash != null) {
            intent.putExtra(EXTRA_SPLASH, splash.toUri(0));
        }
        return new ShortcutInfo.Builder(context, shortcutId(userId, pkg))
                .setShortLabel(label)
                .setIcon(Icon.createWithBitmap(icon))
                .setIntent(intent)
                .build();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The package at the path: the APK itself, else the phone's package installed from it. */
    private PackageInfo readPackage(String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = new File(apkPath).isFile() ? pm.getPackageArchiveInfo(apkPath, 0) : null;
        if (info != null) {
            return info;
        }
        for (PackageInfo installed : pm.getInstalledPackages(0)) {
            if (installed.applicationInfo != null && (apkPath.equals(installed.applicationInfo.sourceDir)
                    || apkPath.equals(installed.applicationInfo.publicSourceDir))) {
                return installed;
            }
        }
        return null;
    }

    /** The package info of the clone in one user, or null. */
    public synchronized PackageInfo packageInfo(String pkg, int userId) {
        Record record = records.get(pkg);
        return record == null || !record.users.contains(userId) ? null : packageInfo(pkg, record);
    }

    private static PackageInfo packageInfo(String pkg, Record record) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = record.versionCode;
        return info;
    }

    // ---- users ----

    /** Every virtual user that holds a clone, plus user 0. */
    public synchronized int[] userIds() {
        TreeSet<Integer> all = new TreeSet<>();
        all.add(0);
        for (Record record : records.values()) {
            all.addAll(record.users);
        }
        int[] ids = new int[all.size()];
        int i = 0;
        for (int id : all) {
            ids[i++] = id;
        }
        return ids;
    }

    /** The lowest virtual user that has no clone of the package yet. */
    public synchronized int nextFreeUserId(String pkg) {
        Record record = records.get(pkg);
        int id = 0;
        while (record != null && record.users.contains(id)) {
            id++;
        }
        return id;
    }

    /** Adds a further clone of a cloned package in the user (or the next free one). */
    public synchronized int addToUser(int userId, String pkg) {
        Record record = records.get(pkg);
        if (record == null || record.users.isEmpty() || userId < 0) {
            return -1;
        }
        if (record.users.contains(userId)) {
            userId = nextFreeUserId(pkg);
        }
        record.users.add(userId);
        save();
        return userId;
    }

    // ---- persistence ----

    private File stateFile() {
        return new File(context.getFilesDir(), "virtual/packages.json");
    }

    private synchronized void load() {
        records.clear();
        File file = stateFile();
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Record record = new Record();
                record.apkPath = object.optString("apk", null);
                record.versionCode = object.optInt("version");
                JSONArray users = object.getJSONArray("users");
                for (int u = 0; u < users.length(); u++) {
                    record.users.add(users.getInt(u));
                }
                records.put(object.getString("package"), record);
            }
        } catch (IOException | JSONException e) {
            records.clear();
        }
    }

    private synchronized void save() {
        if (context == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, Record> entry : records.entrySet()) {
                JSONArray users = new JSONArray();
                for (int user : entry.getValue().users) {
                    users.put(user);
                }
                array.put(new JSONObject()
                        .put("package", entry.getKey())
                        .put("apk", entry.getValue().apkPath)
                        .put("version", entry.getValue().versionCode)
                        .put("users", users));
            }
            File file = stateFile();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // the records stay in memory
        }
    }
}
