/*
 * Keeps the list of cloned apps for the UI. It picks a repository by mode, fills it through two
 * one-shot background tasks, routes install, uninstall and package changes through it, and tells
 * registered listeners on the main thread. The preload task reads the saved list from disk and
 * marks the repository loaded. The all-apps task queries installed apps for every user id, merges
 * them into the repository only if that load has finished, and fills PackageInfoRegistry. Callers
 * start each task and may block on its result with a timeout, falling back to what the repository
 * already holds.
 */
package com.zenberia.multispace.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.remote.InstallResult;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 管理由VApp托管存储的安装包
 */
public class VaPkgManager implements VaPkgService {
  /**
   * Makes createRepository return BoostAppList.
   */
  public static final int MODE_PRIMARY = 0x01; // 主模式
  /**
   * Makes createRepository return NullAppRepository.
   */
  public static final int MODE_SECONDARY = 0x02; // 次模式

  /**
   * Source-only marker on mode ints; it has no runtime effect.
   */
  @Retention(RetentionPolicy.SOURCE) public @interface ModeDef {}

  /**
   * Volatile so the double-checked locking in getInstance hands out a fully built manager.
   */
  private static volatile VaPkgManager instance;

  // Added and removed on any thread while the main thread walks it.
  private List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * A FutureTask runs at most once, so calling startPreloadTask again does not re-read the disk.
   * The repository field is read when the task runs, so a setMode made earlier changes which
   * repository loads.
   */
  private FutureTask<List<AppItemModel>> preloadTask = new FutureTask<>(new Callable<List<AppItemModel>>() {
    @Override public List<AppItemModel> call() throws Exception {
      long start = System.currentTimeMillis();
      repository.loadFromDisk();
      // This flag is what lets the all-apps task merge installed infos. If that task gets there
      // first, it skips the merge.
      repository.setLoaded(true);
      Logger.info("SuperBoostApplication", "preloadLaunchAppsTask time : " + (System.currentTimeMillis() - start));
      return repository.getCachedApps();
    }
  });
  private FutureTask<List<AppItemModel>> allAppsTask = new FutureTask<>(new Callable<List<AppItemModel>>() {
    @Override public List<AppItemModel> call() throws Exception {
      long start = System.currentTimeMillis();
      com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<List<InstalledAppInfo>> installedAppInfos = queryInstalledAppInfos();
      if (repository.isLoaded()) {
        loadInstalledInfos(installedAppInfos);
      }
      // The registry is filled and marked loaded even when the merge was skipped.
      // isInstallStoreReady reads this flag.
      PackageInfoRegistry.getInstance().initSystemInstalledAppList(installedAppInfos);
      PackageInfoRegistry.getInstance().setLoaded(true);
      Logger.info("SuperBoostApplication", "preloadAllInstalledAppsTask time : " + (System.currentTimeMillis() - start));
      return repository.getAllApps();
    }
  });

  /**
   * Field initializers run before the constructor body, so a new manager always starts with the
   * primary repository.
   */
  private @ModeDef int mode = MODE_PRIMARY;
  private VaPkgRepository repository;

  private VaPkgManager() {
    repository = createRepository();
  }

  public static VaPkgManager getInstance() {
    if (instance == null) {
      synchronized (VaPkgManager.class) {
        if (instance == null) {
          instance = new VaPkgManager();
        }
      }
    }
    return instance;
  }

  /**
   * Each listener gets the repository's cached list as it is when the posted task runs, not
   * when this was called. Listeners update screens, so they are called on the main thread.
   */
  private void notifyListeners() {
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override public void run() {
        for (ChangeListener listener : listeners) {
          listener.onAppsChanged(repository.getCachedApps());
        }
      }
    });
  }

  public boolean isInstallStoreReady() {
    return PackageInfoRegistry.getInstance().isLoaded();
  }

  /**
   * Throws IllegalArgumentException for any value other than the two mode constants.
   */
  public VaPkgRepository createRepository() {
    if (MODE_PRIMARY == mode) {
      return BoostAppList.getInstance();
    } else if (MODE_SECONDARY == mode) {
      return NullAppRepository.instance();
    } else {
      throw new IllegalArgumentException("there is no " + mode + " mode");
    }
  }

  @Override public List<AppItemModel> getCachedApps() {
    return repository.getCachedApps();
  }

  /**
   * Must come before awaitPreloadedApps, or that call waits the full 10 seconds for a task that
   * never started.
   */
  public void startPreloadTask() {
    ThreadUtils.runOnExecutor(preloadTask);
  }

  /**
   * Waits up to 10 seconds. On interrupt, a failed load or a timeout, it prints the stack trace
   * and returns the cached list as it stands, which may be partly filled or empty.
   */
  public List<AppItemModel> awaitPreloadedApps() {
    try {
      return preloadTask.get(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (TimeoutException e) {
      e.printStackTrace();
    }
    return repository.getCachedApps();
  }

  /**
   * Returns a new container, never null. With a null or empty user id array it stays empty;
   * otherwise each user id is passed in along with the VirtualCore result for that id.
   */
  @NonNull public com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<List<InstalledAppInfo>> queryInstalledAppInfos() {
    com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<List<InstalledAppInfo>> installedAppInfos = new com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<>();
    int[] userIds = com.elrozo.virtual.ooOOOOO0o.Oo00oOooOoooO_2.Oo00oOooOoooO();
    if (userIds != null && userIds.length > 0) {
      for (int i = 0; i < userIds.length; i++) {
        installedAppInfos.o0oOoooOoo00o(userIds[i], VirtualCore.o0Ooo0OOoO().Oo00oOooOoooO(userIds[i], 0));
      }
    }
    return installedAppInfos;
  }

  public boolean isRepositoryLoaded() {
    return repository.isLoaded();
  }

  /**
   * Must come before awaitAllApps, or that call waits the full 30 seconds.
   */
  public void startAllAppsTask() {
    ThreadUtils.runOnExecutor(allAppsTask);
  }

  @Override public List<AppItemModel> getAllApps() {
    return repository.getAllApps();
  }

  /**
   * Works like awaitPreloadedApps but waits 30 seconds and falls back to the repository's full
   * list.
   */
  public List<AppItemModel> awaitAllApps() {
    try {
      return allAppsTask.get(30, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (TimeoutException e) {
      e.printStackTrace();
    }
    return repository.getAllApps();
  }

  /**
   * An unknown value makes createRepository throw after the mode is stored, leaving the old
   * repository in place. Listeners are not told of a switch.
   */
  public void setMode(@ModeDef int mode) {
    this.mode = mode;
    this.repository = createRepository();
  }

  /**
   * If getApp returns null, uninstallApp does nothing.
   */
  public void uninstallAppForUser(int userId) {
    uninstallApp(getApp(userId));
  }

  /**
   * Ignores null, so removing an unregistered or null listener is harmless.
   */
  public void removeListener(ChangeListener listener) {
    if (listener == null)
      return;
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  /**
   * Ignores null and skips a listener already present, so each is called once per notification.
   */
  public void addListener(ChangeListener listener) {
    if (listener == null) {
      return;
    }
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /**
   * Merges, rebuilds the cached list, then posts a notification that carries the rebuilt list.
   */
  @Override public void loadInstalledInfos(com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<List<InstalledAppInfo>> appInfos) {
    repository.loadInstalledInfos(appInfos);
    repository.reloadApps();
    notifyListeners();
  }

  @Override public void updateUserId(int from, int to) {
    repository.updateUserId(from, to);
  }

  @Override public void reloadApps() {
    repository.reloadApps();
  }

  @Override public boolean hasUserId(int userId) {
    return repository.hasUserId(userId);
  }

  /**
   * Listeners are notified on every call, whether or not an item came back.
   */
  @Override public AppItemModel getAppForUser(int userId, String pkgName) {
    AppItemModel app = repository.getAppForUser(userId, pkgName);
    notifyListeners();
    return app;
  }

  @Override public AppItemModel getApp(int userId) {
    return repository.getApp(userId);
  }

  /**
   * A null item does nothing. The registry entry is marked uninstalled (the phone app can be
   * cloned again) only when no other item still holds the same package, such as a copy under
   * another user.
   */
  public void uninstallApp(final AppItemModel appItem) {
    ThreadUtils.runInBackground(new Runnable() {
      @Override public void run() {
        if (appItem != null) {
          // The flag is cleared before the repository gets the item and before the reload, so both
          // see it as uninstalled.
          appItem.installed = false;
          repository.onAppItemSelected(appItem);
          VappManager.getInstance().stopApp(appItem.getPackageName(), appItem.userId);
          // The package check below runs against the reloaded list.
          reloadApps();
          if (!repository.containsPackage(appItem.pkgName)) {
            PackageInfoRegistry.getInstance().markUninstalled(appItem);
          }
          notifyListeners();
          StatisticsManager.getInstance().sendNormal("uninstall_vapp", appItem.getStatisPkgName(), false);
        }
      }
    });
  }

  /**
   * Runs in the background. Registry install state is updated only for a non-empty list, but the
   * items are still stored, the list reloaded and listeners told. onInstallFinished is posted even
   * when nothing was installed.
   */
  private void onInstallDone(final List<AppItemModel> itemsToInstall) {
    Logger.info("VaPkgManager", "install done size " + itemsToInstall.size());
    ThreadUtils.runInBackground(new Runnable() {
      @Override public void run() {
        if (itemsToInstall != null && !itemsToInstall.isEmpty()) {
          PackageInfoRegistry.getInstance().updateInstalledState(itemsToInstall);
        }
        setApps(itemsToInstall, false);
        repository.reloadApps();
        notifyListeners();
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override public void run() {
            for (ChangeListener listener : listeners) {
              listener.onInstallFinished();
            }
          }
        });
      }
    });
  }

  @Override public void setApps(List<AppItemModel> apps, boolean notify) {
    repository.setApps(apps, notify);
  }

  /**
   * Does no VirtualCore install: the item goes straight to onInstallDone as if already installed.
   */
  @Override public void installApp(final AppItemModel item) {
    List<AppItemModel> singleList = new ArrayList<>();
    singleList.add(item);
    onInstallDone(singleList);
  }

  /**
   * Runs on the executor. Only items that succeed reach onInstallDone, which runs even when the
   * list ends up empty.
   */
  public void installApps(final List<AppItemModel> itemsToInstall) {
    ThreadUtils.runOnExecutor(new Runnable() {
      @Override public void run() {
        List<AppItemModel> installedList = new ArrayList<>();
        for (AppItemModel recItem : itemsToInstall) {
          // This id only appears in log lines; the install call below does not take it.
          int userId = com.elrozo.virtual.ooOOOOO0o.Oo00oOooOoooO_2.o0oOoooOoo00o(recItem.pkgName);
          // When this check holds, a copy gets the returned uid and the caller's item is left
          // unchanged. A negative uid drops the item with no log line.
          if (VirtualCore.o0Ooo0OOoO().ooOOOOO0o(recItem.pkgName)) {
            int uid = com.elrozo.virtual.ooOOOOO0o.Oo00oOooOoooO_2.Oo00oOooOoooO(userId, recItem.pkgName);
            if (uid >= 0) {
              AppItemModel newItem = new AppItemModel(recItem);
              newItem.setUserId(uid);
              installedList.add(newItem);
              StatisticsManager.getInstance().sendNormal("install_vapp", recItem.getStatisPkgName(), false);
            }
            continue;
          }

          // On this path the caller's item itself changes: on success it is marked installed with
          // user id 0. A null or failed result only logs the result's message, or "unknown".
          InstallResult installResult = VirtualCore.o0Ooo0OOoO().o00ooOOOo0OO(recItem.getSourceDir(), 40);
          if (installResult != null && installResult.OOO0o0OOOOo0o) {
            Logger.info("VaPkgManager", "install " + recItem.pkgName + " userId " + userId + " success ");
            recItem.installed = true;
            recItem.setUserId(0);
            StatisticsManager.getInstance().sendNormal("install_vapp", recItem.getStatisPkgName(), false);
            installedList.add(recItem);
            continue;
          }
          String msg = (installResult == null) ? "unknown" : installResult.oo0O000OO000;
          Logger.info("VaPkgManager", "install " + recItem.pkgName + " userId " + userId + " fail " + msg);
        }

        onInstallDone(installedList);
      }
    });
  }

  /**
   * The package goes into the recommended cache before the lookup, so it stays there even when the
   * device lookup fails. Unlike removePackage, no listeners are notified here.
   */
  @Override public void addPackage(String pkgName) {
    RecommendAppCache.getInstance().addRecommendedApp(pkgName);
    PackageInfo pkgInfo = null;
    try {
      pkgInfo = SuperBoostApplication.getInstance().getPackageManager().getPackageInfo(pkgName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return;
    }
    // 将安装包信息加入到安装列表
    PackageInfoRegistry.getInstance().addPackageIfEligible(pkgInfo, null);
  }

  /**
   * Clears the package from registry, repository and recommended cache, then notifies.
   */
  @Override public void removePackage(String pkgName) {
    PackageInfoRegistry.getInstance().removeApp(pkgName);
    repository.removePackage(pkgName);
    RecommendAppCache.getInstance().removeRecommendedApp(pkgName);

    notifyListeners();
  }

  /**
   * This class calls only onAppsChanged and onInstallFinished, both on the main thread.
   */
  public interface ChangeListener {
    /**
     * 安装的apps发生变化
     */
    void onAppsChanged(List<AppItemModel> appItems);

    void onPackageChanged(String pkgName);

    void onInstallFinished();
  }
}
