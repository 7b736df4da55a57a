/*
 * Keeps one process-wide map from package name to AppItemModel for apps installed on the device,
 * filled by initSystemInstalledAppList scanning PackageManager and by addPackageIfEligible for
 * single packages. isEligible filters packages, addPackage builds models per user id from the
 * supplied container, and addApp keeps only the first model stored under each name. Mutating
 * methods and getApp lock on the map itself. The loaded flag changes only through setLoaded, never
 * as a side effect of the scan.
 */
package com.zenberia.multispace.settings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.data.model.AppItemModel;
import com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2;
import com.elrozo.virtual.o0oOoooOoo00o_2;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageInfoRegistry {

    public static final String TAG = "SystemInstalledAppManager";
    /**
     * Keyed by AppItemModel.pkgName, so each package has at most one entry whatever the number of
     * user ids.
     */
    private final Map<String, AppItemModel> installedApps = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile PackageInfoRegistry sInstance;
    private volatile boolean systemListLoaded;
    /**
     * Packages that pass isEligible unconditionally, skipping the system-flag, exclusion and
     * launch-intent checks; filled once in the static block and only read afterwards.
     */
    private static final List<String> KNOWN_SOCIAL_PACKAGES = new ArrayList<>();

    static {
        KNOWN_SOCIAL_PACKAGES.add("com.tencent.mobileqq");
        KNOWN_SOCIAL_PACKAGES.add("com.tencent.qqlite");
        KNOWN_SOCIAL_PACKAGES.add("com.tencent.mm");
        KNOWN_SOCIAL_PACKAGES.add("com.facebook.katana");
        KNOWN_SOCIAL_PACKAGES.add("com.facebook.lite");
        KNOWN_SOCIAL_PACKAGES.add("com.facebook.orca");
        KNOWN_SOCIAL_PACKAGES.add("com.facebook.mlite");
        KNOWN_SOCIAL_PACKAGES.add("com.instagram.android");
        KNOWN_SOCIAL_PACKAGES.add("com.whatsapp");
        KNOWN_SOCIAL_PACKAGES.add("com.immomo.momo");
        KNOWN_SOCIAL_PACKAGES.add("com.twitter.android");
        KNOWN_SOCIAL_PACKAGES.add("com.kakao.talk");
        KNOWN_SOCIAL_PACKAGES.add("com.snapchat.android");
        KNOWN_SOCIAL_PACKAGES.add("jp.naver.line.android");
        KNOWN_SOCIAL_PACKAGES.add("com.google.android.youtube");
        KNOWN_SOCIAL_PACKAGES.add("com.google.android.gm");
        KNOWN_SOCIAL_PACKAGES.add("com.android.chrome");
        KNOWN_SOCIAL_PACKAGES.add("com.google.android.apps.plus");
        KNOWN_SOCIAL_PACKAGES.add("com.google.android.apps.photos");
        KNOWN_SOCIAL_PACKAGES.add("com.zing.zalo");
        KNOWN_SOCIAL_PACKAGES.add("com.google.android.play.games");

    }

    public static PackageInfoRegistry getInstance() {
        if(sInstance == null) {
            synchronized (PackageInfoRegistry.class) {
                if(sInstance == null) {
                    sInstance = new PackageInfoRegistry();
                }
            }
        }

        return sInstance;
    }

    private PackageInfoRegistry() {
    }

    /**
     * Returns the backing map itself rather than a copy, so reads through it bypass the lock the
     * other methods take.
     */
    public Map<String, AppItemModel> getInstalledApps() {
        return installedApps;
    }

    public void addPackageIfEligible(PackageInfo packageInfo, ooOOOOO0o_2<List<InstalledAppInfo>> installedAppInfos) {
        if (!isEligible(packageInfo)) {
            return;
        }
        addPackage(packageInfo, installedAppInfos);
    }

    /**
     * Scanning does not set systemListLoaded; callers mark completion with setLoaded.
     */
    public void initSystemInstalledAppList(ooOOOOO0o_2<List<InstalledAppInfo>> installedAppInfos) {
        Logger.info(TAG, "initSystemInstalledAppList start");

        List<PackageInfo> installedPackages = SuperBoostApplication.getInstance().getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        if (installedPackages != null && !installedPackages.isEmpty()) {
            for (PackageInfo pki : installedPackages) {
                String packageName = pki.packageName;
                // Listed packages go to addPackage directly; any other package must pass
                // isEligible first.
                if (KNOWN_SOCIAL_PACKAGES.contains(packageName)) {
                    addPackage(pki, installedAppInfos);
                    continue;
                }
                if (!isEligible(pki)) {
                    continue;
                }
                addPackage(pki, installedAppInfos);
            }
        }
        Logger.info(TAG, "initSystemInstalledAppList end " + installedApps.size());
    }

    /**
     * Does nothing for a null model or a name with no entry.
     */
    public void removeApp(AppItemModel appItemModel) {
        if (appItemModel == null) {
            return;
        }

        synchronized (installedApps) {
            AppItemModel cache = installedApps.get(appItemModel.pkgName);
            if(cache == null) {
                return;
            }

            installedApps.remove(appItemModel.pkgName);
        }
    }

    /**
     * Unlike removeApp, the entry stays in the map and only its installed flag turns false.
     */
    public void markUninstalled(AppItemModel appItemModel) {
        synchronized (installedApps) {
            AppItemModel cache = installedApps.get(appItemModel.pkgName);
            if(cache == null) {
                return;
            }

            cache.installed = false;
        }
    }

    /**
     * Wraps the name in a throwaway model so the keyed removal is shared with the other overload.
     */
    public void removeApp(String pkgName) {
        AppItemModel appItemModel = new AppItemModel();
        appItemModel.pkgName = pkgName;

        removeApp(appItemModel);
    }

    public boolean isLoaded() {
        return systemListLoaded;
    }

    /**
     * Prefers publicSourceDir over sourceDir and adds nothing when both are null. With a null
     * container, or zero from o0oOoooOoo00o(), it stores one model with installed false and user
     * id 0. Otherwise it builds one model per index, with the user id from oOoOOooO0o(index) and
     * installed from containsPackage. Because addApp keeps the first entry, indexes yielding user
     * ids 0 and then 10 leave only the user-0 model stored.
     */
    public void addPackage(PackageInfo packageInfo, ooOOOOO0o_2<List<InstalledAppInfo>> installedAppInfos) {
        String sourceDir = null;
        ApplicationInfo info = packageInfo.applicationInfo;
        sourceDir = info.publicSourceDir != null ? info.publicSourceDir : info.sourceDir;

        if (sourceDir == null) {
            return;
        }

        if (installedAppInfos == null || installedAppInfos.o0oOoooOoo00o() == 0) {
            AppItemModel newInfo = new AppItemModel(packageInfo, false, 0);
            addApp(newInfo);

            return;
        }

        for (int index = 0; index < installedAppInfos.o0oOoooOoo00o(); index++) {
            int userId = installedAppInfos.oOoOOooO0o(index);
            AppItemModel newInfo = new AppItemModel(packageInfo, containsPackage(installedAppInfos.oOO00OO0Oo0(userId), packageInfo.packageName), userId);
            addApp(newInfo);

        }
    }

    /**
     * Matches the package name against each entry's OOO0o0OOOOo0o field; an empty name or an empty
     * or null list gives false.
     */
    private boolean containsPackage(List<InstalledAppInfo> installedAppInfos, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (installedAppInfos == null || installedAppInfos.isEmpty()) {
            return false;
        }

        for (InstalledAppInfo installedAppInfo : installedAppInfos) {
            if (TextUtils.equals(packageName, installedAppInfo.OOO0o0OOOOo0o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the package has no entry.
     */
    public AppItemModel getApp(String pkgName) {
        AppItemModel appItemModel;
        synchronized (installedApps) {
            appItemModel = installedApps.get(pkgName);
        }
        return appItemModel;
    }

    /**
     * The first model stored for a name wins; later adds with the same pkgName are dropped instead
     * of replacing it.
     */
    public void addApp(AppItemModel appItemModel) {
        if (appItemModel == null) {
            return;
        }

        synchronized (installedApps) {
            AppItemModel cache = installedApps.get(appItemModel.pkgName);
            if (cache != null) {
                return;
            }

            installedApps.put(appItemModel.pkgName, appItemModel);
        }
    }

    /**
     * Checks run in a fixed order: listed packages pass at once, then the flags, the name prefix
     * and two external sets can reject, and the launch-intent lookup runs last.
     */
    public boolean isEligible(PackageInfo info) {
        if (KNOWN_SOCIAL_PACKAGES.contains(info.packageName)) {
            return true;
        }
        // Inspect the flags bit field to make sure we're dealing with a non system package
        int mask = (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        if ((info.applicationInfo.flags & mask) != 0) {
            return false;
        }

        // Rejects every package whose name begins with this prefix.
        if (info.packageName.startsWith("com.zenberia.multispace.android")) {
            return false;
        }
        // Two collections held as static fields of o0oOoooOoo00o_2 each reject any package they
        // contain.
        if (o0oOoooOoo00o_2.oOO00OO0Oo0.contains(info.packageName)) {
            return false;
        }
        if (o0oOoooOoo00o_2.o0oOoooOoo00o.contains(info.packageName)) {
            return false;
        }

        Intent launchIntent = SuperBoostApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(info.packageName);

        // A package without a launcher entry point is rejected.
        if (launchIntent == null) {
            return false;
        }

        return true;
    }

    /**
     * Names without an entry are skipped; matched entries become installed and take the incoming
     * model's user id.
     */
    public void updateInstalledState(List<AppItemModel> infos) {
        if(infos == null || infos.isEmpty()) {
            return;
        }

        synchronized (installedApps) {
            for (AppItemModel appItemModel : infos) {
                AppItemModel cache = installedApps.get(appItemModel.pkgName);
                if(cache == null) {
                    continue;
                }

                cache.installed = true;
                cache.setUserId(appItemModel.userId);
            }
        }
    }

    /**
     * The only place systemListLoaded is written.
     */
    public void setLoaded(boolean loaded) {
        this.systemListLoaded = loaded;
    }
}
