/*
 * Keeps an in-memory list of cloned-app items rebuilt from a serialized list that ObjectStorage
 * reads from one file. loadFromDisk empties the list, then adds one item for each saved entry
 * whose package is still installed and resolvable. saveToDisk writes entries under the same file
 * name. Callers of getCachedApps share the list object itself.
 */
package com.zenberia.multispace.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.AppUtil;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.util.ObjectStorage;

import java.util.ArrayList;
import java.util.List;

public class VaPkgInfoStore {

  private static final String SERIAL_FILE_NAME = "va_pkg_info_serial.cfg";

  /**
   * Volatile so the double-checked locking in getInstance hands out a fully built store.
   */
  private static volatile VaPkgInfoStore instance;

  /**
   * getCachedApps returns this same object and loadFromDisk clears it in place, so earlier callers
   * see each reload.
   */
  private List<AppItemModel> cachedApps = new ArrayList<>();
  private Context context;
  private PackageManager packageManager;

  private VaPkgInfoStore() {
    context = AppContext.getContext();
    packageManager = context.getPackageManager();
  }

  public static VaPkgInfoStore getInstance() {
    if (instance == null) {
      synchronized (VaPkgInfoStore.class) {
        if (instance == null) {
          instance = new VaPkgInfoStore();
        }
      }
    }
    return instance;
  }

  public List<AppItemModel> getCachedApps() {
    return cachedApps;
  }

  /**
   * An entry is dropped when it is null, its package is not on the device, its saved installed
   * flag is false, or PackageManager gives no info for it. The rest keep their saved user id,
   * recommend flag and alias.
   */
  public void loadFromDisk() {
    if (cachedApps != null && !cachedApps.isEmpty()) {
      cachedApps.clear();
    }
    ArrayList<AppItemModel.SerialInfo> serialInfos = null;
    Object object = ObjectStorage.loadObject(context, SERIAL_FILE_NAME);
    // Anything else in the file, including an empty list, leaves the cache empty.
    if (isSerialList(object)) {
      serialInfos = (ArrayList<AppItemModel.SerialInfo>) object;
    }
    if (serialInfos != null) {
      for (int i = 0; i < serialInfos.size(); i++) {
        AppItemModel.SerialInfo serialInfo = serialInfos.get(i);
        if (serialInfo == null) {
          continue;
        }
        String pkg = serialInfo.pkgName;
        boolean appInstalled = AppUtil.isAppInstalled(pkg);
        if (!appInstalled || !serialInfo.installed) {
          continue;
        }
        PackageInfo packageInfo = queryPackageInfo(pkg);
        if (packageInfo == null) {
          continue;
        }
        AppItemModel appItem = new AppItemModel(packageInfo.packageName, serialInfo.installed, serialInfo.userId);
        appItem.isRecommend = serialInfo.isRecommend;
        appItem.alias = serialInfo.alias;
        cachedApps.add(appItem);
      }
    }
  }

  /**
   * Any exception, such as an unknown package, gives null.
   */
  private PackageInfo queryPackageInfo(String pkg) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(pkg, 0);
    } catch (Exception e) {
      // do nothing
    }
    return packageInfo;
  }

  private boolean isSerialList(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List list = (List) object;
    if (list.isEmpty()) {
      return false;
    }

    // Only the first element's type is checked.
    Object obj = list.get(0);
    if (!(obj instanceof AppItemModel.SerialInfo)) {
      return false;
    }
    return true;
  }

  public void saveToDisk(List<AppItemModel.SerialInfo> datas) {
    ObjectStorage.saveObject(context, SERIAL_FILE_NAME, datas);
  }
}
