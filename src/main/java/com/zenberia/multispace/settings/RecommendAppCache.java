/*
 * Keeps the ordered list of recommended package names and the subset of them that is installed.
 * The order comes from the first non-empty source among the in-memory pkgOrder, a list persisted
 * through ObjectStorage and the built-in defaults. The installed list is built lazily from that
 * order by checking each package with AppUtil. RecommendAppsRequest is a ModuleRequest whose
 * server reply replaces the order through updatePackageOrder, which saves the order in the
 * background and resets the installed list. Both lists are changed under their own monitor and
 * handed out directly, not copied, so callers see later changes.
 */
package com.zenberia.multispace.settings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.network.ModuleRequest;
import com.zenberia.multispace.network.ResponseKeys;
import com.zenberia.multispace.util.ObjectStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐多开列表数据缓存
 */
public class RecommendAppCache {
    /**
     * File name under which ObjectStorage keeps the server-provided order.
     */
    private static final String CONFIG_FILE = "server_recommend_apps.cfg";

    public static final int CACHE_VERSION = 11;

    /**
     * Fallback order, used when nothing usable is stored.
     */
    private static final List<String> DEFAULT_PKGS = new ArrayList<>();

    static {
        DEFAULT_PKGS.add("com.whatsapp");
        DEFAULT_PKGS.add("com.facebook.orca");
        DEFAULT_PKGS.add("com.facebook.katana");
        DEFAULT_PKGS.add("com.instagram.android");
        DEFAULT_PKGS.add("com.facebook.lite");
        DEFAULT_PKGS.add("jp.naver.line.android");
        DEFAULT_PKGS.add("com.zing.zalo");
        DEFAULT_PKGS.add("com.twitter.android");
        DEFAULT_PKGS.add("com.facebook.mlite");
        DEFAULT_PKGS.add("com.snapchat.android");
        DEFAULT_PKGS.add("com.kakao.talk");
    }
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private volatile static RecommendAppCache instance = null;

    /**
     * Installed recommended apps in pkgOrder order; while it is empty it counts as not yet built,
     * and the next getInstalledRecommendApps call rebuilds it.
     */
    private final List<AppItemModel> recommendedApps = new ArrayList<>();

    /**
     * Deduplicated package order; it also serves as its own lock.
     */
    private final List<String> pkgOrder = new ArrayList<>();

    private Context context;

    private RecommendAppCache() {
        context = AppContext.getContext();
    }

    public static RecommendAppCache getInstance() {
        if (instance == null) {
            synchronized (RecommendAppCache.class) {
                if (instance == null) {
                    instance = new RecommendAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing is enough to invalidate the list, which is rebuilt lazily on the next read; the
     * call below only makes sure pkgOrder is loaded.
     */
    private void refreshCache() {
        synchronized (recommendedApps) {
            if (recommendedApps.size() > 0) {
                recommendedApps.clear();
            }
            getRecommendPackages();
        }
    }

    public boolean containsPackage(String pkg) {
        // Calling this builds the installed list first if it is still empty.
        List<AppItemModel> apps = getInstalledRecommendApps();
        synchronized (recommendedApps) {
            if (apps.isEmpty()) {
                return false;
            }
            for (AppItemModel model : apps) {
                if (TextUtils.equals(model.pkgName, pkg)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 增加已安装的推荐应用
     *
     * @param pkgName 推荐应用包名
     */
    public void addRecommendedApp(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        List<String> pkgList = getRecommendPackages();
        boolean isRecommend = pkgList.contains(pkgName);
        boolean isAdded = containsPackage(pkgName);
        if (isRecommend && !isAdded) {
            synchronized (recommendedApps) {
                // When the list is still empty nothing is added, because the lazy rebuild will
                // query installation and pick up this package anyway.
                if (recommendedApps.size() > 0) {
                    AppItemModel appModel = new AppItemModel(pkgName, false, 0);
                    appModel.isRecommend = true;
                    recommendedApps.add(appModel);
                }
                // Sorts by position in pkgOrder: with order [whatsapp, orca, katana] and installed
                // [whatsapp, katana], adding orca appends it and then moves it to the middle.
                Collections.sort(recommendedApps, new Comparator<AppItemModel>() {
                    @Override
                    public int compare(AppItemModel a, AppItemModel b) {
                        return pkgOrder.indexOf(a.pkgName) - pkgOrder.indexOf(b.pkgName);
                    }
                });
            }
        }
    }

    /**
     * 移除已安装的推荐应用
     *
     * @param pkgName 推荐应用包名
     */
    public void removeRecommendedApp(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        synchronized (recommendedApps) {
            if (recommendedApps.size() > 0) {
                Iterator<AppItemModel> iterator = recommendedApps.iterator();
                while (iterator.hasNext()) {
                    // Only the first match is removed, which is enough since addRecommendedApp
                    // skips packages already present.
                    if (TextUtils.equals(iterator.next().pkgName, pkgName)) {
                        iterator.remove();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 获取已安装的推荐应用列表
     */
    @NonNull
    public List<AppItemModel> getInstalledRecommendApps() {
        synchronized (recommendedApps) {
            if (recommendedApps.size() > 0) {
                // The live list is returned, not a copy.
                return recommendedApps;
            }
            List<String> pkgNames = getRecommendPackages();
            // The lock order here is recommendedApps, then pkgOrder.
            synchronized (pkgOrder) {
                for (String pkgName : pkgNames) {
                    // Uninstalled packages are skipped; if none are installed the list stays empty
                    // and is rebuilt on every call.
                    if (!AppUtil.isAppInstalled(pkgName)) {
                        continue;
                    }
                    AppItemModel appModel = new AppItemModel(pkgName, false, 0);
                    appModel.isRecommend = true;
                    recommendedApps.add(appModel);
                }
            }
        }
        return recommendedApps;
    }

    /**
     * 获取推荐包名
     */
    @NonNull
    public List<String> getRecommendPackages() {
        synchronized (pkgOrder) {
            if (pkgOrder.size() > 0) {
                // Fast path, once the order has been loaded or set.
                return pkgOrder;
            }
        }
        List list = DEFAULT_PKGS;
        Object stored = ObjectStorage.loadObject(context, CONFIG_FILE);
        // A stored value replaces the defaults only when it is a non-empty list whose first
        // element is a String.
        if (isStringList(stored) && stored != null && !((List) stored).isEmpty()) {
            list = (List) stored;
        }
        synchronized (pkgOrder) {
            // Another load or updatePackageOrder may have filled it meanwhile.
            if (pkgOrder.isEmpty()) {
                pkgOrder.addAll(removeDuplicates(list));
            }
        }
        return pkgOrder;
    }

    /**
     * Keeps the first occurrence of each entry and preserves order, so [a, b, a, c] becomes [a, b,
     * c].
     */
    public List<String> removeDuplicates(List<String> lst) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lst.size(); i++) {
            if (!list.contains(lst.get(i))) {
                list.add(lst.get(i));
            }
        }
        return list;

    }

    /**
     * 更新推荐包名
     *
     * @param newOrder 推荐包名列表
     */
    public void updatePackageOrder(List<String> newOrder) {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The raw list is saved; duplicates are removed again when it is loaded back
                // through getRecommendPackages.
                ObjectStorage.saveObject(context, CONFIG_FILE, newOrder);
            }
        });
        // Memory is updated right away, without waiting for the background save.
        if (newOrder != null) {
            synchronized (pkgOrder) {
                pkgOrder.clear();
                pkgOrder.addAll(removeDuplicates(newOrder));
            }
            // Resets the installed list so the next read rebuilds it against the new order.
            refreshCache();
        }
    }

    /**
     * Only the first element's type is checked, not the rest.
     */
    private boolean isStringList(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        if (list.isEmpty()) {
            return false;
        }
        if (!(list.get(0) instanceof String)) {
            return false;
        }
        return true;
    }

    /**
     * 推荐应用请求类
     */
    public static class RecommendAppsRequest implements ModuleRequest {

        /**
         * Serves as the key for this module's params in the request and for its data in the reply.
         */
        public static final String MODULE_NAME = "getGuojiAppRecommend";

        @Override
        public String getModuleName() {
            return MODULE_NAME;
        }

        @Override
        public JSONObject buildParams() {
            // Returns an empty object rather than null, so this module always goes into the batch.
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean success, JSONObject jso) {
            if (success && jso != null) {
                // optInt defaults to 0, so a reply without errno is treated as success.
                int errorCode = jso.optInt(ResponseKeys.ERRNO);
                if (errorCode == 0) {
                    try {
                        JSONArray array = jso.optJSONArray(ResponseKeys.DATA);
                        // A missing or empty array leaves the current order untouched.
                        if (array != null && array.length() > 0) {
                            List<String> pkgList = new ArrayList<>(array.length());
                            for (int i = 0; i < array.length(); i++) {
                                // A non-String element throws, the catch below logs it and the
                                // whole update is dropped.
                                pkgList.add((String) array.get(i));
                            }
                            RecommendAppCache.getInstance().updatePackageOrder(pkgList);
                        }
                    } catch (Throwable e) {
                        Logger.error("RecommendAppsModule", e);
                    }
                }
            }
            // Returns true whatever happened above.
            return true;
        }

    }

}
