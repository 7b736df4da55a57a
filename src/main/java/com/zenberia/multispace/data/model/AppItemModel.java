/*
 * Holds one app entry, identified by package name plus user id, with a display label, icon and
 * status flags. Label and icon are loaded from the application's PackageManager whenever they are
 * missing. The alias, the label followed by the shown user number, is recomputed by the
 * constructors and setUserId. SerialInfo carries a plain snapshot for serialization, and equals
 * and hashCode treat package name plus user id as the identity.
 */
package com.zenberia.multispace.data.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zenberia.multispace.application.SuperBoostApplication;

import java.io.Serializable;

public class AppItemModel {
    /**
     * Holds only strings, booleans and ints; the label and icon are left out and must be reloaded
     * from the package name.
     */
    public static class SerialInfo implements Serializable {
        private static final long serialVersionUID = 461370158495910886L;

        public String pkgName;
        public boolean installed;
        public boolean isRecommend;
        public int userId;
        public String alias;

        public SerialInfo(String pkgName, boolean installed, boolean isRecommend, int userId, String alias) {
            this.pkgName = pkgName;
            this.installed = installed;
            this.isRecommend = isRecommend;
            this.userId = userId;
            this.alias = alias;
        }
    }

    public String pkgName;
    public String appName;
    public String alias;
    public boolean installed;
    public boolean isRecommend;
    public boolean isStart;
    public boolean isNeedDown;
    public boolean isAddSymbol;

    public Drawable drawable;

    public int userId;

    public AppItemModel() {}

    public AppItemModel(AppItemModel model) {
        this.pkgName = model.pkgName;
        this.appName = model.appName;
        this.installed = model.installed;
        this.isStart = model.isStart;
        this.isAddSymbol = model.isAddSymbol;
        this.isRecommend = model.isRecommend;
        this.isNeedDown = model.isNeedDown;
        this.drawable = model.drawable;
        this.userId = model.userId;

        // The alias is rebuilt from the copied label and userId rather than copied; a
        // PackageManager lookup only happens if the copied label is empty.
        this.alias = getAppNameWithUid(getShowUid());
    }

    public AppItemModel(String pkgName, boolean installed, int userId) {
        this.pkgName = pkgName;
        this.installed = installed;
        this.isStart = false;
        this.isAddSymbol = false;
        this.isRecommend = false;
        this.isNeedDown = false;

        // Both loaders query PackageManager by pkgName, so pkgName must be set first; if the
        // package is not installed, appName and drawable stay null.
        initAppName(null);
        initLogoDrawable(null);
        this.userId = userId;
        // userId is assigned before the alias because the alias embeds getShowUid.
        this.alias = getAppNameWithUid(getShowUid());
    }

    public AppItemModel(PackageInfo packageInfo, boolean installed, int userId) {
        this.pkgName = packageInfo.packageName;
        this.installed = installed;
        this.isStart = false;
        this.isAddSymbol = false;
        this.isRecommend = false;
        this.isNeedDown = false;
        initAppName(packageInfo);
        initLogoDrawable(packageInfo);
        this.userId = userId;
        this.alias = getAppNameWithUid(getShowUid());
    }

    public String getPackageName() {
        return pkgName;
    }

    public String getSourceDir() {
        PackageManager packageManager = SuperBoostApplication.getInstance().getPackageManager();
        try {
            // Returns null when the package is not installed, after printing the exception.
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            return packageInfo.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initAppName(PackageInfo packageInfo) {
        PackageManager packageManager = SuperBoostApplication.getInstance().getPackageManager();
        if (packageInfo == null) {
            try {
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Still null means the lookup failed, so appName keeps its previous value.
        if (packageInfo == null) {
            return;
        }

        CharSequence charSequence = packageInfo.applicationInfo.loadLabel(packageManager);
        if (charSequence != null) {
            appName = charSequence.toString();
        }
    }

    public void initLogoDrawable(PackageInfo packageInfo) {
        PackageManager packageManager = SuperBoostApplication.getInstance().getPackageManager();
        if (packageInfo == null) {
            try {
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (packageInfo == null) {
            return;
        }

        drawable = packageInfo.applicationInfo.loadIcon(packageManager);
    }

    public String getAppName() {
        String result = "";

        if (!TextUtils.isEmpty(appName)) {
            return appName;
        } else {
            // Retries the lookup on each call while the label is empty; if the package is missing,
            // the result is null.
            initAppName(null);
            result = appName;
        }

        return result;
    }

    public String getAlias() {
        // Built lazily for objects whose constructor did not compute it, such as those from the
        // no-argument constructor.
        if (TextUtils.isEmpty(alias)) {
            alias = getAppNameWithUid(getShowUid());
        }

        return alias;
    }

    public String getAppNameWithUid(int showUid) {
        // Example: appName "Maps" and showUid 1 give "Maps(1)"; if the label can't be loaded,
        // string concatenation yields "null(1)".
        String showWho = "(" + showUid + ")";

        if (!TextUtils.isEmpty(appName)) {
            return appName + showWho;
        } else {
            initAppName(null);
            return appName + showWho;
        }
    }

    public Drawable getLogoDrawable() {
        if (drawable != null) {
            return drawable;
        } else {
            initLogoDrawable(null);
        }
        return drawable;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // Keeps alias in step with userId; assigning the public field directly leaves the old
        // alias in place.
        alias = getAppNameWithUid(getShowUid());
    }

    /**
     * 获取展示用的用户ID
     */
    public int getShowUid() {
        // The shown number is userId plus one, so userId 0 displays as 1.
        return userId + 1;
    }

    public String getStatisPkgName() {
        // Example: package "a.b" with userId 2 gives "a.b - 3".
        return String.format("%s - %d", getPackageName(), getShowUid());
    }

    public SerialInfo getSerialInfo() {
        return new SerialInfo(getPackageName(), installed, isRecommend, userId, alias);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Compares classes rather than using instanceof, so an AddAppItemModel never equals a
        // plain AppItemModel with the same package and user.
        if (o == null || getClass() != o.getClass()) return false;

        AppItemModel that = (AppItemModel) o;

        if (userId != that.userId) {
            return false;
        }

        // pkgName must be non-null here and in hashCode, or a NullPointerException is thrown.
        return pkgName.equals(that.pkgName);

    }

    @Override
    public int hashCode() {
        int result = pkgName.hashCode();
        // Combines the same two fields that equals compares, so equal objects hash alike.
        result = 31 * result + userId;
        return result;
    }
}
