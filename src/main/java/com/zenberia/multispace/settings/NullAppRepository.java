/*
 * A do-nothing VaPkgRepository shared as one lazily created instance: each void method ignores its
 * arguments, and each query reports nothing, returning null for lists and single apps and false
 * for booleans. It can be held where a repository is expected, but callers must handle null from
 * getAllApps, getCachedApps, getApp and getAppForUser.
 */
package com.zenberia.multispace.settings;

import com.zenberia.multispace.data.model.AppItemModel;
import com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.List;

public class NullAppRepository implements VaPkgRepository {
    /**
     * volatile so the double-checked creation in instance() hands other threads a fully built
     * object.
     */
    private static volatile NullAppRepository instance;

    public static NullAppRepository instance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // keeps two racing threads from each creating one.
        if (instance == null) {
            synchronized (NullAppRepository.class) {
                if (instance == null) {
                    instance = new NullAppRepository();
                }
            }
        }
        return instance;
    }

    private int count;

    /**
     * Private so instance() is the only way to obtain one.
     */
    private NullAppRepository() {
    }

    @Override
    public void loadInstalledInfos(ooOOOOO0o_2<List<InstalledAppInfo>> consumer) {

    }

    @Override
    public void installApp(AppItemModel item) {

    }

    @Override
    public void removePackage(String pkgName) {

    }

    @Override
    public void setApps(List<AppItemModel> apps, boolean loaded) {

    }

    @Override
    public void updateUserId(int from, int to) {

    }

    @Override
    public AppItemModel getAppForUser(int userId, String pkgName) {
        return null;
    }

    @Override
    public boolean containsPackage(String pkgName) {
        return false;
    }

    @Override
    public void addPackage(String pkgName) {

    }

    @Override
    public void setLoaded(boolean loaded) {

    }

    @Override
    public void reloadApps() {

    }

    @Override
    public boolean isLoaded() {
        // Always false, so callers waiting for a load never see it finish.
        return false;
    }

    @Override
    public List<AppItemModel> getAllApps() {
        return null;
    }

    @Override
    public boolean hasUserId(int userId) {
        return false;
    }

    @Override
    public List<AppItemModel> getCachedApps() {
        return null;
    }

    @Override
    public void loadFromDisk() {

    }

    @Override
    public AppItemModel getApp(int userId) {
        return null;
    }

    @Override
    public void onAppItemSelected(AppItemModel appItemModel) {

    }

    @Override
    public void onAppItemRemoved(AppItemModel appItemModel) {

    }
}
