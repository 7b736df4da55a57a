/*
 * A lazily created singleton that wraps VirtualCore for the app's packages. init gives VirtualCore
 * a VappHostConfig, and initVirtualCore installs crash handlers and, on one condition, a package
 * add/remove receiver; both return at once in the service process. The other methods wrap install,
 * launch, stop, uninstall and version checks. Installs and launches call VirtualCore on a
 * background thread and report through InstallCallback. Install results arrive on the main thread,
 * but a launch that gets past its first check reports on the background thread.
 */
package com.zenberia.multispace.va;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.BuildConstants;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.ui.AppUninstallReceiver;
import com.zenberia.multispace.util.ProcessType;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.util.crash.CrashHandler;
import com.elrozo.virtual.client.O000OOOooOO;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.core.o0oOoooOoo00o_2;
import com.elrozo.virtual.client.core.ooOOOOO0o_2;
import com.elrozo.virtual.client.oOO0ooOOOo0.oO0ooOOOO0o00;
import com.elrozo.virtual.helper.o0OO0OOOooo0o.oOO0ooOOOo0;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.server.pm.PackageSetting;

import java.util.Arrays;
import java.util.List;

/**
 * virtual apk manager
 */

public class VappManager {

    /**
     * volatile makes sure the double-checked lock in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile VappManager instance;

    /**
     * Created by whichever of init or getHostConfig runs first and shared after that. Those null
     * checks are not synchronized.
     */
    private VappHostConfig hostConfig;

    /**
     * launchApp passes false as the last launch argument for packages in this list and true for
     * all others.
     */
    public final static List<String> nonIsolatedPackages = Arrays.asList("com.whatsapp", "com.instagram.android");

    private VappManager() {

    }

    public static VappManager getInstance() {
        if (instance == null) {
            synchronized (VappManager.class) {
                if (instance == null) {
                    instance = new VappManager();
                }
            }
        }
        return instance;
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        VirtualCore.get().O0ooO0O0ooo0o().registerReceiver(new AppUninstallReceiver(), filter);
    }

    /**
     * Init virtual core with the host config.
     */
    public void init(Context context) {
        if (ProcessType.isServiceProcess()) {
            return;
        }

        // Any failure while creating the config or calling VirtualCore is printed and passed to
        // CrashHandler with a null thread, rather than thrown to the caller.
        try {
            if (hostConfig == null) {
                hostConfig = new VappHostConfig();
            }
            VirtualCore.get().Oo00oOooOoooO(context, hostConfig);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashHandler.getInstance().uncaughtException(null, e);
        }


    }

    public void initVirtualCore() {
        if (ProcessType.isServiceProcess()) {
            return;
        }

        final VirtualCore virtualCore = VirtualCore.get();
        virtualCore.Oo0O0Ooo00o();

        // Crash handlers are installed only when one of these two VirtualCore checks is true. The
        // first records code 20000 with the current package and version and then ends the process.
        // The second records code 10000, using the app's own id and version when o00o0O00OO0() is
        // true and the current package otherwise. Both tag the record "64" or "32" from the same
        // check.
        if (virtualCore.o00o0O00OO0() || virtualCore.OOOoooooOOO()) {
            virtualCore.Oo00oOooOoooO(new o0oOoooOoo00o_2() {
                @Override
                public void Oo00oOooOoooO(Thread t, Throwable e) {
                    CrashHandler.getInstance().saveCrash(e, 20000,
                            O000OOOooOO.get().getCurrentPackage(),
                            O000OOOooOO.get().getCurrentPackageVersion(),
                            com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O() ? "64" : "32");
                    // For this one package an extra VirtualCore call runs before exit. Every other
                    // package goes straight to System.exit(0) after the crash is saved.
                    if (O000OOOooOO.get() != null && "com.whatsapp".equals(O000OOOooOO.get().getCurrentPackage())) {
                        VirtualCore.get().o0OO0OOOooo0o("com.whatsapp", -1);
                    }
                    System.exit(0);
                }

                @Override
                public void Oo00oOooOoooO(Throwable e) {
                    if (virtualCore.o00o0O00OO0()) {
                        CrashHandler.getInstance().saveCrash(e, 10000,
                                BuildConstants.APPLICATION_ID, String.valueOf(BuildConstants.VERSION_CODE),
                                com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O() ? "64" : "32");
                    } else {
                        CrashHandler.getInstance().saveCrash(e, 10000,
                                O000OOOooOO.get().getCurrentPackage(),
                                O000OOOooOO.get().getCurrentPackageVersion(),
                                com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O() ? "64" : "32");
                    }
                }
            });
        }

        //register package add/remove receiver.
        if (virtualCore.O0O0oO0Oo0()) {
            registerPackageReceiver();
        }
    }

    private String formatLabel(String label, int id) {
        return String.format("%s - %d", label, id + 1);
    }

    /**
     * Gives the same config instance that init passed to VirtualCore, creating it first if init
     * has not run.
     */
    public ooOOOOO0o_2 getHostConfig() {
        if (hostConfig == null) {
            hostConfig = new VappHostConfig();
        }
        return hostConfig;
    }

    public void stopApp(String pkg, int userId) {
        VirtualCore.get().o0OooOoo00o(pkg, userId);
    }

    /**
     * Returns true early in three cases: VirtualCore's ooOOOOO0o(pkg) is false, oo0O000OO000 is 0,
     * or OO000oOO0 is 0 or 1 while o0Ooo0OOoO is false and the bitness check is true. Otherwise it
     * compares the device's versionCode with VirtualCore's copy, so device 120 against copy 110
     * gives true, while equal versions give false.
     */
    public boolean needsUpdate(String pkg, int userId) {
        final VirtualCore vCore = VirtualCore.get();
        if (!vCore.ooOOOOO0o(pkg)) {
            return true;
        }
        PackageSetting setting = vCore.oOoOOooO0o(pkg);
        if (setting != null && setting.oo0O000OO000 == 0) {
            return true;
        }

        if (setting != null) {
            int installedInstruction = setting.OO000oOO0;
            if (installedInstruction == 0 || installedInstruction == 1) {
                if (!setting.o0Ooo0OOoO && com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O()) {
                    return true;
                }
            }
        }

        final PackageInfo system;
        try {
            system = SuperBoostApplication.getInstance().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if (system == null) {
            oOO0ooOOOo0.Oo00oOooOoooO("VaManager", "system packageInfo is null " + pkg);
            return false;
        }

        int[] installedUserIds = VirtualCore.get().o0oOoooOoo00o(pkg);
        // An empty user list gives false. When several users exist, only the copy for the first id
        // is compared.
        if (installedUserIds.length <= 0) {
            return false;
        }
        final PackageInfo va = oO0ooOOOO0o00.o00ooOOOo0OO().o0oOoooOoo00o(pkg, 0, installedUserIds[0]);
        if (va == null) {
            oOO0ooOOOo0.Oo00oOooOoooO("VaManager", "va packageInfo is null " + pkg);
            return false;
        }
        return system.versionCode > va.versionCode;
    }

    public void installApp(final String packageName, final boolean shouldCreateShortcut, final InstallCallback callback) {

        // The value goes to VirtualCore unchanged: 44 when a shortcut is wanted and 40 otherwise.
        // installAppDefault passes 4.
        final int flags = shouldCreateShortcut ? 44 : 40;

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The install blocks this background thread. A null result or a false
                // OOO0o0OOOOo0o both count as failure, and with no callback the result is dropped.
                final InstallResult result = VirtualCore.get().o00ooOOOo0OO(packageName, flags);
                if (callback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.OOO0o0OOOOo0o) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }

            }
        });
    }

    public void installAppDefault(final String packageName, final InstallCallback callback) {
        // Same flow as installApp, but with a fixed value of 4 and no shortcut choice.
        final int flags = 4;

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final InstallResult result = VirtualCore.get().o00ooOOOo0OO(packageName, flags);
                if (callback != null) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.OOO0o0OOOOo0o) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean canLaunch(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // for 64-bit calling 32-bit
        if (VirtualCore.get().O000OOOooOO(packageName)) {
            return !VirtualCore.get().OOOoo0O0OO0o();
        }

        return false;
    }

    public interface InstallCallback {
        public void onSuccess();
        public void onFailure();
    }

    public void launchApp(final String pkgName, final int userId, final InstallCallback callback) {
        // The failure callback for this first check is posted to the main thread. Later failures
        // and successes are reported on the background thread.
        if (!VirtualCore.get().ooOOOOO0o(pkgName)) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
            return;
        }

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null from this per-user lookup ends the launch with a failure before anything
                // is started.
                if (VirtualCore.get().o0oOoooOoo00o(pkgName, userId) == null) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }

                boolean success = com.elrozo.virtual.client.oOO0ooOOOo0.o00ooOOOo0OO_2.oO0ooOOOO0o00()
                        .Oo00oOooOoooO(userId, pkgName, !nonIsolatedPackages.contains(pkgName));

                // Sends exactly one of three launch labels: the 32-bit plugin pair when
                // O000OOOooOO is true, otherwise 64-bit or 32-bit from the same check used for
                // crash tags.
                if (VirtualCore.get().O000OOOooOO(pkgName)) {
                    StatisticsManager.getInstance().send("32bit_plugin", "32bit", success ? "launch_success" : "launch_failure", false);
                    StatisticsManager.getInstance().send("launch_vapp", "launch_32bit_plugin", pkgName, false);
                } else {
                    if (com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O()) {
                        StatisticsManager.getInstance().send("launch_vapp", "launch_64bit", pkgName, false);
                    } else {
                        StatisticsManager.getInstance().send("launch_vapp", "launch_32bit", pkgName, false);
                    }
                }

                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }

                }

            }
        });

        // Runs on the caller's thread right after the background work is posted, so it is recorded
        // before the launch finishes. It is skipped when the first check returns early.
        AppSettings.recordEnterApp();

    }

    public void uninstallApp(String packageName) {
        VirtualCore.get().O0000OoO0000o(packageName);
    }

    public boolean isBlocked(String packageName, int userId) {
        return false;
    }
}
