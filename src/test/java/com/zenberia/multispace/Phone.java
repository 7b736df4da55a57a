/*
 * Static helpers that set the Robolectric phone up around the app: external storage, the
 * all-files-access app op, installed and removed packages with their system broadcasts, and
 * running the main looper. Most helpers end with idle(), so receivers and posted work have run
 * before the caller asserts. waitFor polls a condition while background threads go on working.
 */
package com.zenberia.multispace;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

/** What the phone does around the app in tests: its storage, its apps, the user's answers. */
public final class Phone {

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's shared storage, mounted; the user has not given all-files access yet. */
    public static void withStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_DEFAULT stands for access not yet granted by the user.
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
    }

    private static void allFilesAccess(int mode) {
        // The op is set for this process's uid and the app's own package, which is what the app
        // checks.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app().getPackageName(), mode);
    }

    /** The user allows all-files access on the settings screen. */
    public static void grantAllFilesAccess() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * The settings screen the activity opened for all-files access: the user allows it and goes
     * back.
     */
    public static void allowOnSettingsScreen(android.app.Activity activity) {
        // Takes the next start-for-result intent and rejects anything that isn't the
        // all-files-access settings screen.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.getAction())) {
            throw new AssertionError("not the settings screen: " + settings);
        }
        // Access is granted before the result is delivered, so the activity's result handling
        // finds the op allowed.
        grantAllFilesAccess();
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        idle();
    }

    /** An app installed on the phone, with a launcher activity; the system announces it. */
    public static PackageInfo install(String pkg, String label, int versionCode) {
        // Builds a package with one exported activity pkg + ".Main". The source paths are made up
        // from the package name.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        ActivityInfo activity = new ActivityInfo();
        // The component is registered with the package manager shadow as well as listed in the
        // PackageInfo.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(app().getPackageManager()).installPackage(info);
        // A MAIN/LAUNCHER filter makes queries for launchable apps find the new activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), launcher);
        // The package-added broadcast carries a package: URI, and idle() delivers it to the app's
        // receivers.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        idle();
        return info;
    }

    /** The app is removed from the phone; the system announces it. */
    public static void uninstall(String pkg) {
        shadowOf(app().getPackageManager()).removePackage(pkg);
        // Mirrors install: removal is followed by the package-removed broadcast and a looper run.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        idle();
    }

    /** Waits until the app's start-up has read the clone list and the phone's apps. */
    public static void appStarted() throws Exception {
        // Both start-up loads of VaPkgManager must report done.
        waitFor(() -> com.zenberia.multispace.settings.VaPkgManager.getInstance().isInstallStoreReady()
                && com.zenberia.multispace.settings.VaPkgManager.getInstance().isRepositoryLoaded());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; work on other threads goes on meanwhile. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 15 seconds of wall-clock time. The condition is checked before each idle,
        // and a final idle after it holds runs any work posted on the last pass.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            // The 10 ms sleep gives background threads time to progress between looper runs.
            Thread.sleep(10);
        }
        idle();
    }
}
