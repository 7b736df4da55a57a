/*
 * Keeps one shared, ordered list of app tiles for the virtual space, merged from several sources.
 * Every method that changes the list locks on the list itself. On startup, loadFromDisk fills the
 * list from VaPkgInfoStore. After that, loadInstalledInfos brings it in line with what the virtual
 * space reports, and reloadApps saves the installed entries back to the store. The methods that
 * rebuild the list first take the trailing "+" tile off with removeAddSymbol, then put it back
 * with notifyListChanged, so real apps always stay ahead of it.
 */
package com.zenberia.multispace.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.data.model.AppItemModel;
import com.elrozo.virtual.helper.o00ooOOOo0OO.ooOOOOO0o_2;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoostAppList implements VaPkgRepository {

	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
	 */
	private static volatile BoostAppList instance;
	/**
	 * Shared between threads and used as the lock for every change; when the "+" tile is present,
	 * it is the last element.
	 */
	private final List<AppItemModel> items = new ArrayList<>();
	private volatile boolean ready;

	private BoostAppList() {
	}

	public static BoostAppList getInstance() {
		if (instance == null) {
			synchronized (BoostAppList.class) {
				if (instance == null) {
					instance = new BoostAppList();
				}
			}
		}
		return instance;
	}

	@Override
	public void setApps(List<AppItemModel> models, boolean clear) {
		synchronized (items) {
			if (clear) {
				items.clear();
			}
			removeAddSymbol();
			if (models != null) {
				for (AppItemModel model : models) {
					int index = items.indexOf(model);
					if (index != -1) {
						items.set(index, model);
					} else {
						items.add(model);
					}
				}
			}
			notifyListChanged();
		}
	}

	@Override
	public void addPackage(String packageName) {
	}

	@Override
	public void removePackage(String packageName) {
		synchronized (items) {
			for (Iterator<AppItemModel> iterator = items.iterator(); iterator.hasNext(); ) {
				AppItemModel model = iterator.next();
				if (TextUtils.equals(packageName, model.pkgName)) {
					iterator.remove();
				}
			}
		}
	}

	@Override
	public void loadInstalledInfos(ooOOOOO0o_2<List<InstalledAppInfo>> virtualInfos) {
		Logger.info("SuperBoostApplicatoin", "updateItemModel");
		synchronized (items) {
			removeAddSymbol();
			// Counts every virtual entry, including those skipped below, so it can be compared
			// with the list size afterwards.
			int virtualAppCount = 0;

			for (int i = 0; i < virtualInfos.o0oOoooOoo00o(); i++) {
				int userId = virtualInfos.oOoOOooO0o(i);
				List<InstalledAppInfo> infos = virtualInfos.oOO00OO0Oo0(userId);
				for (InstalledAppInfo virtualInfo : infos) {
					virtualAppCount++;
					AppItemModel model = new AppItemModel(virtualInfo.OOO0o0OOOOo0o, true, userId);
					if (items.indexOf(model) != -1) {
						continue;
					}

					// An entry is added only if the package is also installed on the device and
					// the registry finds it eligible; if the lookup fails, packageInfo stays null
					// and the entry is skipped.
					if (AppUtil.isAppInstalled(virtualInfo.OOO0o0OOOOo0o)) {
						PackageManager pm = SuperBoostApplication.getInstance().getPackageManager();
						PackageInfo packageInfo = null;
						try {
							packageInfo = pm.getPackageInfo(virtualInfo.OOO0o0OOOOo0o, 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						if (packageInfo != null && PackageInfoRegistry.getInstance().isEligible(packageInfo)) {
							items.add(model);
						}
					}
				}
			}

			// drop models whose user or package is no longer present in the virtual space
			if (items.size() > virtualAppCount) {
				// The pruning pass runs only when there are more items than virtual entries. For
				// example, 4 items against 3 entries triggers it, while 3 against 3 skips it. The
				// "+" tile is already gone at this point, so it does not count.
				for (Iterator<AppItemModel> iterator = items.iterator(); iterator.hasNext(); ) {
					AppItemModel model = iterator.next();
					boolean exists = false;
					for (int i = 0; i < virtualInfos.o0oOoooOoo00o(); i++) {
						int userId = virtualInfos.oOoOOooO0o(i);
						List<InstalledAppInfo> virtualAppInfos = virtualInfos.oOO00OO0Oo0(userId);
						for (InstalledAppInfo info : virtualAppInfos) {
							if (TextUtils.equals(model.pkgName, info.OOO0o0OOOOo0o)
									&& model.userId == userId) {
								exists = true;
								break;
							}
						}
					}
					if (!exists) {
						iterator.remove();
					}
				}
			}
		}
		// Runs after the lock is released; reloadApps takes the lock again itself.
		notifyListChanged();
		reloadApps();
	}

	@Override
	public void installApp(AppItemModel item) {
	}

	@Override
	public void updateUserId(int from, int to) {
		synchronized (items) {
			AppItemModel item = items.get(from);
			if (from < to) {
				while (from < to) {
					Collections.swap(items, from, ++from);
				}
			} else if (from > to) {
				while (from > to) {
					Collections.swap(items, from, --from);
				}
			}
			items.set(to, item);
		}
	}

	@Override
	public boolean hasUserId(int id) {
		// An index outside the list counts as true; otherwise the method reports whether that slot
		// holds the "+" tile.
		if (id < 0 || id >= items.size()) {
			return true;
		}
		AppItemModel model = items.get(id);
		return model.isAddSymbol;
	}

	@Override
	public boolean containsPackage(String packageName) {
		synchronized (items) {
			for (AppItemModel model : items) {
				if (TextUtils.equals(model.pkgName, packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public AppItemModel getApp(int id) {
		// ArrayList.get throws IndexOutOfBoundsException for an index outside the list; there is
		// no range check here.
		return items.get(id);
	}

	@Override
	public void setLoaded(boolean loaded) {
		ready = loaded;
	}

	@Override
	public boolean isLoaded() {
		return ready;
	}

	@Override
	public AppItemModel getAppForUser(int id, String name) {
		AppItemModel item = getApp(id);
		if (item != null) {
			item.alias = name;
		}
		synchronized (items) {
			items.set(id, item);
		}
		return item;
	}

	@Override
	public void loadFromDisk() {
		synchronized (items) {
			if (!items.isEmpty()) {
				items.clear();
			}
		}
		VaPkgInfoStore.getInstance().loadFromDisk();
		List<AppItemModel> items = VaPkgInfoStore.getInstance().getCachedApps();
		synchronized (this.items) {
			this.items.addAll(items);
			notifyListChanged();
		}
	}

	@Override
	public List<AppItemModel> getAllApps() {
		List<AppItemModel> recommended = new ArrayList<>();
		List<AppItemModel> others = new ArrayList<>();

		for (AppItemModel whitelistModel : RecommendAppCache.getInstance().getInstalledRecommendApps()) {
			if (AppUtil.isAppInstalled(whitelistModel.getPackageName())) {
				AppItemModel model = PackageInfoRegistry.getInstance().getApp(whitelistModel.getPackageName());
				if (model != null) {
					model.isRecommend = true;
					recommended.add(model);
				}
			}
		}

		for (AppItemModel appItemModel : PackageInfoRegistry.getInstance().getInstalledApps().values()) {
			if (!RecommendAppCache.getInstance().containsPackage(appItemModel.pkgName)) {
				others.add(appItemModel);
			}
		}

		List<AppItemModel> allApps = new ArrayList<>();
		allApps.addAll(recommended);
		allApps.addAll(others);
		return allApps;
	}

	@Override
	public void onAppItemSelected(AppItemModel model) {
		if (model == null) {
			return;
		}
		synchronized (items) {
			if (items.contains(model)) {
				items.remove(model);
			}
		}
	}

	@Override
	public void onAppItemRemoved(AppItemModel model) {
		synchronized (items) {
			if (!items.contains(model)) {
				items.add(model);
			}
		}
	}

	@Override
	public List<AppItemModel> getCachedApps() {
		// Returns the backing list itself, so callers see changes as they happen, and any change a
		// caller makes reaches this repository.
		return items;
	}

	@Override
	public void reloadApps() {
		List<AppItemModel.SerialInfo> personalApps = new ArrayList<>();
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				AppItemModel pkg = items.get(i);
				if (pkg.installed) {
					AppItemModel.SerialInfo serialInfo = pkg.getSerialInfo();
					personalApps.add(serialInfo);
				}
			}
		}
		VaPkgInfoStore.getInstance().saveToDisk(personalApps);
	}

	/**
	 * Checks only the last element; a "+" tile anywhere else in the list stays where it is.
	 */
	private void removeAddSymbol() {
		if (items.size() == 0) {
			return;
		}
		synchronized (items) {
			AppItemModel last = items.get(items.size() - 1);
			if (last.isAddSymbol) {
				items.remove(last);
			}
		}
	}

	/**
	 * After each change of the list, the "+" tile that opens the add screen goes back to the tail.
	 */
	private void notifyListChanged() {
		synchronized (items) {
			if (items.isEmpty() || !items.get(items.size() - 1).isAddSymbol) {
				AppItemModel addSymbol = new AppItemModel();
				addSymbol.pkgName = "";
				addSymbol.isAddSymbol = true;
				items.add(addSymbol);
			}
		}
	}

}
