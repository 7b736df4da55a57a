/*
 * Declares the app-list operations VaPkgManager implements, mostly by forwarding to its
 * repository: cached and full lists, user-id lookups and changes, installs, and package adds and
 * removes.
 */
package com.zenberia.multispace.settings;

import com.zenberia.multispace.data.model.AppItemModel;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.List;

public interface VaPkgService {
  List<AppItemModel> getCachedApps();

  void loadInstalledInfos(com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2<List<InstalledAppInfo>> appInfos);

  /**
   * VaPkgManager's install path passes false here and notifies listeners itself after reloading.
   */
  void setApps(List<AppItemModel> apps, boolean notify);

  /**
   * 根据用户id更新托管列表app对应的userId
   */
  void updateUserId(int from, int to);

  void reloadApps();

  boolean hasUserId(int userId);

  AppItemModel getAppForUser(int newUserId, String pkgName);

  AppItemModel getApp(int userId);

  void installApp(AppItemModel item);

  void addPackage(String pkgName);

  void removePackage(String pkgName);

  List<AppItemModel> getAllApps();
}
