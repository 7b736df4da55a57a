/*
 * Holds one process-wide, ordered list of AppItemModel entries and offers ways to read, add,
 * remove, move, rename and bulk-replace them, plus rebuilding from a grouped snapshot of installed
 * entries. Nearly every instance method reaches the list through the static itemsOf accessor and
 * synchronizes on the list it returns, so that list object is the shared lock for all writers.
 * refreshFromInstalled merges the snapshot into the list, then prunes entries the snapshot no
 * longer holds, and only then fires the change hook and AppMarker.mark. The static accessors near
 * the end read each field or snapshot value only when a separate check passes; otherwise they
 * yield null, 0 or false.
 */
package com.zenberia.multispace.applist;

import common.lists.ListGetter;
import common.marker.base.AppMarker;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.security.keystore.recovery._u6dfu6e2u6e1u6e5;
import android.support.customtabs._u6dfu6e2u6e5u6e7u6df;
import android.support.v4.app._u6e0u6dfu6e5u6e5;

import androidx.browser.customtabs._u6dfu6e2u6e8u6dfu6e8;
import androidx.core.OoOOo0ooO00O0.O00OOo00o0ooo._u6dfu6dfu6e1u6dfu6e5;
import androidx.core.OoOOo0ooO00O0.OOO0Oo0o._u6e0u6e7u6e4u6e6;
import androidx.core.app._u6e8u6e5u6e3;
import androidx.core.o0OO0OOOooo0o._u6e4u6e1u6e5u6e1;
import androidx.core.oO0ooOOOO0o00._u6e3u6e0u6e3u6e5;
import androidx.core.oOO00OO0Oo0.o0oOoooOoo00o._u6e4u6e2u6e3u6e7;
import androidx.lifecycle.Oo0O0Ooo00o._u6e1u6e4u6e0u6e0;
import androidx.startup._u6dfu6e1u6e3u6e3;
import androidx.swiperefreshlayout._u6e0u6dfu6e5u6e2;
import androidx.swiperefreshlayout._u6e4u6dfu6e8u6e3;
import androidx.work.impl.diagnostics._u6dfu6e0u6e8u6e2;

import com.android.dex._u6dfu6e0u6e5u6e3u6e4;
import com.android.dx._u6e3u6dfu6e6u6e5;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight.a._u6dfu6e0u6e1u6e5;
import com.apm.insight.e.b.u6e5u6e2u6e7u6e1;
import com.apm.insight.h._u6e2u6e1u6e3u6e2;
import com.apm.insight.runtime._u6dfu6dfu6e5u6e4u6e2;
import com.applovin.exoplayer2.e.b.u6e5u6e6u6dfu6e8;
import com.applovin.exoplayer2.e.g._u6dfu6e5u6e0u6e8u6df;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.e.i._u6dfu6e2u6e1u6dfu6e7;
import com.applovin.exoplayer2.g._u6e2u6e2u6e1u6e8;
import com.applovin.impl.adview.activity.a._u6e2u6e3u6e3u6e2;
import com.applovin.impl.communicator.u6e6u6e4u6e5u6e8;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.applovin.impl.mediation.a._u6e3u6e7u6e1u6e7;
import com.applovin.impl.mediation.debugger.c._u6dfu6e7u6e0u6dfu6e6;
import com.applovin.impl.mediation.debugger.ui.a._u6e3u6e0u6e3;
import com.applovin.impl.mediation.debugger.ui.d._u6e3u6e7u6e5u6e0;
import com.applovin.mediation.adapter._u6e0u6e4u6e3u6e6;
import com.applovin.mediation.adapters.bytedance._u6dfu6e1u6e0u6dfu6e7;
import com.applovin.mediation.nativeAds._u6dfu6e3u6e8u6e4;
import com.bykv.vk.openvk.component.video.a.a.b._u6dfu6e7u6e1u6e4u6e8;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e2u6e7u6e3u6e7;
import com.bykv.vk.openvk.component.video.api.renderview._u6e4u6e7u6e8u6e1;
import com.bytedance.sdk.component.adexpress.dynamic.c._u6dfu6e6u6e5u6e6u6e7;
import com.bytedance.sdk.component.d.c.a.a._u6e8u6e0u6e2u6e6;
import com.bytedance.sdk.component.d.c.a.b._u6dfu6e4u6e8u6e2u6e0;
import com.bytedance.sdk.component.e.a.b.a.u6e6u6e7u6e8u6e8;
import com.bytedance.sdk.component.g._u6e7u6e0u6e6u6e3;
import com.bytedance.sdk.openadsdk.c._u6dfu6e2u6e3u6e0u6e4;
import com.bytedance.sdk.openadsdk.component.c._u6dfu6e0u6e8u6e3u6e0;
import com.zenberia.multispace.data.model.AppItemModel;
import com.elrozo.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.base.core.common.shared.calls.AppCalls;
import support.base.core.common.shared.groups.ModelGroups;
import support.base.core.common.shared.lists.ListSetter;

/**
 * Single shared implementation of AppListSource; callers obtain it through getInstance instead of
 * the private constructor.
 */
public class AppListManager implements AppListSource {

    /**
     * Volatile, so a thread that sees a non-null reference from the double-checked getInstance
     * also sees a fully built object.
     */
    private static volatile AppListManager instance;

    /**
     * Read only through getEncodedData; refreshFromInstalled splits its 36 values into a run of 21
     * starting at index 0 and a run of 15 starting at index 21 for the trace call.
     */
    private static final short[] encodedData = {988, 1018, 1023, 1002, 1021, 973, 992, 992, 1020, 1019, 974, 1023, 1023,
            995, 998, 1004, 1006, 1019, 992, 998, 993, 2384, 2389, 2369, 2372, 2385, 2368, 2412, 2385, 2368, 2376, 2408,
            2378, 2369, 2368, 2377};

    /**
     * Its contents must only change inside synchronized (itemsOf(this)) blocks; the list object
     * itself is the monitor those blocks share.
     */
    private final List<AppItemModel> items = new ArrayList<>();

    /**
     * Volatile because setUpdating and isUpdating may run on different threads without taking the
     * list lock.
     */
    private volatile boolean updating;

    private AppListManager() {
    }

    /**
     * Looks only at the last element: when the list is not empty and the test on that element
     * passes, that one element is removed; earlier elements are never examined. Both setItems and
     * refreshFromInstalled reach it through removeLastInvalidStatic while already holding the
     * lock, which is reentrant.
     */
    private void removeLastInvalid() {
        if (_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this)) != 0) {
            synchronized (itemsOf(this)) {
                AppItemModel model = (AppItemModel) ListGetter.get(itemsOf(this),
                        _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this)) - 1);
                if (_u6dfu6e3u6e8u6e4._۟۟ۧۡۧ(model)) {
                    _u6e8u6e0u6e2u6e6.ۥۣۢۤ(itemsOf(this), model);
                }
            }
        }
    }

    /**
     * Double-checked creation: the unlocked read skips the class lock once the instance exists,
     * and the second read inside the lock stops two racing threads from both constructing one.
     */
    public static AppListManager getInstance() {
        if (currentInstance() == null) {
            synchronized (AppListManager.class) {
                if (currentInstance() == null) {
                    instance = new AppListManager();
                }
            }
        }
        return currentInstance();
    }

    @Override
    public List<AppItemModel> getItems() {
        // Hands out the live list itself, not a copy, so a caller that iterates or edits it must
        // synchronize on it as this class does.
        return itemsOf(this);
    }

    @Override
    public void setUpdating(boolean z) {
        this.updating = z;
    }

    @Override
    public void removeItem(AppItemModel model) {
        // A null model is ignored instead of being passed to the list helpers.
        if (model == null) {
            return;
        }
        synchronized (itemsOf(this)) {
            // The test and the removal share one lock, so no other writer can change the list
            // between them.
            if (_u6dfu6e6u6e5u6e6u6e7._ۣ۟ۡ۟ۤ(itemsOf(this), model)) {
                _u6e8u6e0u6e2u6e6.ۥۣۢۤ(itemsOf(this), model);
            }
        }
    }

    @Override
    public void reload() {
        // The list is cleared under the lock before the heavier work below, which runs with the
        // lock released.
        synchronized (itemsOf(this)) {
            if (!u6e6u6e4u6e5u6e8._۟۟ۢۤ۠(itemsOf(this))) {
                _u6e3u6e0u6e3._۟۟۠ۢۥ(itemsOf(this));
            }
        }
        // These steps run outside any lock, so other threads can use the list meanwhile and may
        // see it in the state the first block left.
        _u6dfu6dfu6e5u6e4u6e2._ۣۢۥۦ(_u6e0u6e7u6e4u6e6.ۦۥۣۦ());
        List<AppItemModel> load = _u6e3u6e7u6e5u6e0._ۡۢ۟۠(_u6e0u6e7u6e4u6e6.ۦۥۣۦ());
        // The loaded result is stored and the change hook fired in one locked step, so no reader
        // sees the new list before the hook has run.
        synchronized (itemsOf(this)) {
            ListSetter.setAll(itemsOf(this), load);
            notifyDataChanged(this);
        }
    }

    @Override
    public List<AppItemModel> buildSortedList() {
        // Raw lists collect two groups: recommended entries first, then the rest, in the order
        // their sources yield them.
        ArrayList recommended = new ArrayList();
        ArrayList others = new ArrayList();
        Iterator it = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(_u6e0u6dfu6e5u6e5._۟۠ۡ۟۟(_u6dfu6e2u6e1u6dfu6e7._ۣۡۤۥ()));
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(it)) {
            AppItemModel model = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(it);
            if (u6e5u6e1u6e5u6e3._۟۟۟ۤ۟(_u6e3u6e7u6e1u6e7._۟۠ۧ۟(model))) {
                // Each entry passing the check is looked up again; only a non-null result is
                // flagged with isRecommend = true and kept.
                AppItemModel found = _u6dfu6e7u6e0u6dfu6e6._۟ۡۨۨۨ(_u6e3u6e0u6e3u6e5.ۦۥۨ۠(),
                        _u6e3u6e7u6e1u6e7._۟۠ۧ۟(model));
                if (found != null) {
                    found.isRecommend = true;
                    _u6e4u6e7u6e8u6e1._ۣ۟۠۠ۧ(recommended, found);
                }
            }
        }
        Iterator installedIt = _u6e4u6e2u6e3u6e7.ۦۥۢۤ(_u6dfu6e2u6e5u6e7u6df._۟ۧۦۢۧ(_u6e8u6e5u6e3._ۧۦۣ۟(_u6e3u6e0u6e3u6e5.ۦۥۨ۠())));
        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(installedIt)) {
            AppItemModel installed = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(installedIt);
            if (!_u6e2u6e3u6e3u6e2._ۣۡۤۥ(_u6dfu6e2u6e1u6dfu6e7._ۣۡۤۥ(), _u6dfu6e2u6e1u6e5._۟ۡۨ۟(installed))) {
                _u6e4u6e7u6e8u6e1._ۣ۟۠۠ۧ(others, installed);
            }
        }
        // The result is filled from recommended and then from others, so recommended entries lead
        // the returned list.
        ArrayList<AppItemModel> all = new ArrayList<>();
        ListSetter.setAll(all, recommended);
        ListSetter.setAll(all, others);
        return all;
    }

    @Override
    public boolean containsPackage(String packageName) {
        // Returns true at the first entry whose package string matches; an empty list yields
        // false.
        synchronized (itemsOf(this)) {
            Iterator it = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(itemsOf(this));
            while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(it)) {
                AppItemModel model = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(it);
                if (_u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(_u6dfu6e2u6e1u6e5._۟ۡۨ۟(model), packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean isUpdating() {
        return updatingOf(this);
    }

    /**
     * Both indices must be valid for the list; the element at from is read first and written at to
     * last. For from = 2 and to = 5, the loop hands the pairs (2,3), (3,4) and (4,5) to the helper
     * before the item is stored at 5; when from equals to, neither loop runs and the item is
     * stored back at its own index.
     */
    @Override
    public void moveItem(int from, int to) {
        synchronized (itemsOf(this)) {
            AppItemModel item = (AppItemModel) ListGetter.get(itemsOf(this), from);
            if (from < to) {
                for (int i = from; i < to; i++) {
                    _u6e2u6e1u6e3u6e2._ۢۦ۟ۦ(itemsOf(this), i, i + 1);
                }
            } else if (from > to) {
                for (int i = from; i > to; i--) {
                    _u6e2u6e1u6e3u6e2._ۢۦ۟ۦ(itemsOf(this), i, i - 1);
                }
            }
            _u6e2u6e1u6e3u6e2.ۦۣۢۨ(itemsOf(this), to, item);
        }
    }

    @Override
    public void notifyChanged() {
        // Results are gathered into a local list under the lock, and the final call runs after the
        // lock is released.
        ArrayList arrayList = new ArrayList();
        synchronized (itemsOf(this)) {
            for (int i = 0; i < _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this)); i++) {
                _u6dfu6e1u6e3u6e3._ۤۧۡ۠(arrayList,
                        _u6dfu6e0u6e8u6e2._۟۠ۥۣۥ((AppItemModel) ListGetter.get(itemsOf(this), i)));
            }
        }
        _u6e1u6e4u6e0u6e0._۟۟ۦۣ۟(_u6e0u6e7u6e4u6e6.ۦۥۣۦ(), arrayList);
    }

    @Override
    public void addItem(AppItemModel model) {
        synchronized (itemsOf(this)) {
            // Uses the same test as removeItem with the opposite sense, so a model already matched
            // in the list is not added twice.
            if (!_u6dfu6e6u6e5u6e6u6e7._ۣ۟ۡ۟ۤ(itemsOf(this), model)) {
                _u6dfu6e1u6e3u6e3._ۤۧۡ۠(itemsOf(this), model);
            }
        }
    }

    @Override
    public void removePackage(String packageName) {
        synchronized (itemsOf(this)) {
            Iterator it = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(itemsOf(this));
            while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(it)) {
                AppItemModel model = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(it);
                if (_u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(packageName, _u6dfu6e2u6e1u6e5._۟ۡۨ۟(model))) {
                    u6e5u6e6u6dfu6e8._۟۟ۧۧ(it);
                }
            }
        }
    }

    @Override
    public void refreshFromInstalled(com.elrozo.virtual.helper.O0ooO0O0ooo0o.ooOOOOO0o_2<List<InstalledAppInfo>> snapshot) {
        int i;
        // Logs a trace built from the two runs of encodedData before any work, even when the
        // snapshot is empty.
        AppCalls.trace(_u6dfu6e1u6e0u6dfu6e7._ۣۦۣ۠(getEncodedData(), 0, 21, 911),
                u6e6u6e7u6e8u6e8._۟ۦۣۦۣ(getEncodedData(), 21, 15, 2341));
        synchronized (itemsOf(this)) {
            removeLastInvalidStatic(this);
            // Counts every info in the snapshot across all groups, whether or not it ends up
            // added, so the pruning test below compares the list size with the snapshot's total.
            int virtualAppCount = 0;
            for (int index = 0; index < sizeOf(snapshot); index++) {
                int key = keyAt(snapshot, index);
                Iterator it = _u6e0u6e4u6e3u6e6._۟۠ۡۧ((List) valueAt(snapshot, key));
                while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(it)) {
                    InstalledAppInfo installedAppInfo = (InstalledAppInfo) _u6e2u6e8u6e7u6e2._ۨۨۡ(it);
                    virtualAppCount++;
                    AppItemModel model = new AppItemModel(packageNameOf(installedAppInfo), true, key);
                    if (_u6e3u6dfu6e6u6e5._۟ۦۢۥۦ(itemsOf(this), model) == -1
                            && u6e5u6e1u6e5u6e3._۟۟۟ۤ۟(packageNameOf(installedAppInfo))) {
                        PackageManager packageManager = _u6dfu6e7u6e1u6e4u6e8._۟ۥۥۧۡ(u6e5u6e2u6e7u6e1._ۣ۠ۢۢ());
                        try {
                            // A package the package manager does not know throws
                            // NameNotFoundException; that info is skipped and the loop goes on
                            // with the next one.
                            PackageInfo packageInfo = _u6e2u6e2u6e1u6e8._۟۟۟ۡۧ(packageManager,
                                    packageNameOf(installedAppInfo), 0);
                            if (packageInfo != null && _u6e0u6dfu6e5u6e2._۟ۢ۟۟(_u6e3u6e0u6e3u6e5.ۦۥۨ۠(), packageInfo)) {
                                _u6dfu6e1u6e3u6e3._ۤۧۡ۠(itemsOf(this), model);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            _u6dfu6e2u6e3u6e0u6e4._۟۠ۨۡۡ(e);
                        }
                    }
                }
            }
            // Drop items that no longer match any entry of the snapshot.
            if (_u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this)) > virtualAppCount) {
                Iterator itemsIt = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(itemsOf(this));
                while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(itemsIt)) {
                    AppItemModel model = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(itemsIt);
                    // Stays 0 unless an info with the same package string is found under the
                    // model's own group; a model left at 0 is removed through the iterator.
                    int exists = 0;
                    for (i = 0; i < sizeOf(snapshot); i++) {
                        int userId = keyAt(snapshot, i);
                        // Only the entries under the item's own group are compared by package name.
                        if (ModelGroups.groupOf(model) != userId) {
                            continue;
                        }
                        Iterator infosIt = _u6e0u6e4u6e3u6e6._۟۠ۡۧ((List) valueAt(snapshot, userId));
                        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(infosIt)) {
                            InstalledAppInfo info = (InstalledAppInfo) _u6e2u6e8u6e7u6e2._ۨۨۡ(infosIt);
                            if (_u6e7u6e0u6e6u6e3._۟ۤۥۤۤ(_u6dfu6e2u6e1u6e5._۟ۡۨ۟(model), packageNameOf(info))
                                    && ModelGroups.groupOf(model) == userId) {
                                exists = 1;
                                break;
                            }
                        }
                    }
                    if (exists == 0) {
                        u6e5u6e6u6dfu6e8._۟۟ۧۧ(itemsIt);
                    }
                }
            }
        }
        // Runs after the lock is released, so the hook and AppMarker.mark see the list in its
        // merged and pruned state.
        notifyDataChanged(this);
        AppMarker.mark(this);
    }

    @Override
    public boolean isHiddenAt(int position) {
        // Positions outside the list count as hidden instead of throwing.
        synchronized (itemsOf(this)) {
            // Bounds check and read share one lock, so the index cannot go stale between them.
            if (position < 0 || position >= _u6e4u6e5u6e6u6e4._۟ۢۧ۠۟(itemsOf(this))) {
                return true;
            }
            if (_u6dfu6e3u6e8u6e4._۟۟ۧۡۧ((AppItemModel) ListGetter.get(itemsOf(this), position))) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setItems(List<AppItemModel> newItems, boolean clearFirst) {
        synchronized (itemsOf(this)) {
            if (clearFirst) {
                _u6e3u6e0u6e3._۟۟۠ۢۥ(itemsOf(this));
            }
            removeLastInvalidStatic(this);
            if (newItems != null) {
                Iterator it = _u6e0u6e4u6e3u6e6._۟۠ۡۧ(newItems);
                while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(it)) {
                    AppItemModel model = (AppItemModel) _u6e2u6e8u6e7u6e2._ۨۨۡ(it);
                    int i = _u6e3u6dfu6e6u6e5._۟ۦۢۥۦ(itemsOf(this), model);
                    if (i != -1) {
                        _u6e2u6e1u6e3u6e2.ۦۣۢۨ(itemsOf(this), i, model);
                    } else {
                        _u6dfu6e1u6e3u6e3._ۤۧۡ۠(itemsOf(this), model);
                    }
                }
            }
            notifyDataChanged(this);
        }
    }

    @Override
    public void onModelUpdated(AppItemModel model) {
    }

    @Override
    public void onPackageRemoved(String str) {
    }

    @Override
    public AppItemModel updateAlias(int index, String alias) {
        // The item is read and renamed outside the lock; only the write back at index is
        // synchronized. A null item is still written back at index.
        AppItemModel oModel = AppCalls.itemAt(this, index);
        if (oModel != null) {
            oModel.alias = alias;
        }
        synchronized (itemsOf(this)) {
            _u6e2u6e1u6e3u6e2.ۦۣۢۨ(itemsOf(this), index, oModel);
        }
        return oModel;
    }

    @Override
    public AppItemModel getItem(int index) {
        // Unsynchronized read of the live list; an index outside it fails in the list helper.
        return (AppItemModel) ListGetter.get(itemsOf(this), index);
    }

    private void onDataChanged() {
    }

    public static void removeLastInvalidStatic(Object o) {
        // Each static accessor below follows one pattern: the real field, element or call result
        // is used only when an external check passes, and otherwise a neutral value is returned.
        if (_u6dfu6e5u6e0u6e8u6df._۟ۧۦۡ۠() <= 0) {
            ((AppListManager) o).removeLastInvalid();
        }
    }

    public static int keyAt(Object o, int i) {
        // Reads the snapshot's key at position i, or 0 when the check fails.
        return _u6dfu6e0u6e1u6e5._۟ۥۣۧۨ() > 0
                ? ((com.elrozo.virtual.helper.O0ooO0O0ooo0o.ooOOOOO0o_2) o).oOoOOooO0o(i) : 0;
    }

    public static boolean updatingOf(Object o) {
        return _u6e4u6e1u6e5u6e1._ۣ۟ۤۤۥ() > 0 ? ((AppListManager) o).updating : false;
    }

    public static List itemsOf(Object o) {
        // Every synchronized block locks on this result, so a null here would make those blocks
        // throw NullPointerException.
        return _u6e4u6dfu6e8u6e3._۟ۥۢۢ() <= 0 ? ((AppListManager) o).items : null;
    }

    public static Object valueAt(Object o, int i) {
        // Returns the snapshot value for the argument, or null; callers cast the result to a List
        // before iterating it.
        return _u6dfu6e0u6e5u6e3u6e4._ۣ۟ۤۡ۠() <= 0
                ? ((com.elrozo.virtual.helper.O0ooO0O0ooo0o.ooOOOOO0o_2) o).oOO00OO0Oo0(i) : null;
    }

    public static short[] getEncodedData() {
        return _u6dfu6e2u6e7u6e3u6e7._ۣۣ۟ۧ() >= 0 ? encodedData : null;
    }

    public static String packageNameOf(Object o) {
        // Reads the package string stored in an InstalledAppInfo, or returns null.
        return _u6dfu6dfu6e1u6dfu6e5._ۣ۟ۦ۠ۨ() <= 0 ? ((InstalledAppInfo) o).oOoOOooO0o : null;
    }

    public static int sizeOf(Object o) {
        // Gives the snapshot's entry count, or 0, which makes the loops in refreshFromInstalled
        // run zero times.
        return _u6e4u6e2u6e3u6e7._ۧۥۤۨ() >= 0
                ? ((com.elrozo.virtual.helper.O0ooO0O0ooo0o.ooOOOOO0o_2) o).o0oOoooOoo00o() : 0;
    }

    public static AppListManager currentInstance() {
        // getInstance relies on this; when it returns null, getInstance returns null as well.
        return _u6dfu6e4u6e8u6e2u6e0._ۡۨۧۤ() < 0 ? instance : null;
    }

    public static void notifyDataChanged(Object o) {
        // Runs the change hook only when the check passes.
        if (_u6dfu6e0u6e8u6e3u6e0._۟۟۟ۢ۠() >= 0) {
            ((AppListManager) o).onDataChanged();
        }
    }
}
