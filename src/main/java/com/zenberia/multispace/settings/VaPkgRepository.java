/*
 * Adds disk loading, a loaded flag and a package membership test to the service contract.
 */
package com.zenberia.multispace.settings;

/**
 * 用来管理本地安装列表
 */
public interface VaPkgRepository extends AppItemListener, VaPkgService {
  void loadFromDisk();

  boolean containsPackage(String pkgName);

  boolean isLoaded();

  void setLoaded(boolean loaded);
}
