/*
 * Describes a row in an app list that can be a title row or an app row. Title rows come from the
 * type, title and tag constructor. App rows are copied from an AppItemModel, grouped by its
 * recommend flag and given the number shown beside them.
 */
package com.zenberia.multispace.data.model;

import com.elrozo.virtual.ooOOOOO0o.Oo00oOooOoooO_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName AddAppItemModel
 * @Description 可用于展示列表和添加的app实体描述
 */
public class AddAppItemModel extends AppItemModel {
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddAppItemModelType {}

    public static final int TYPE_TITLE = 0x01;
    public static final int TYPE_ITEM = 0x02;

    public int type;
    public String title;
    public int tag;
    public static final int TAG_RECOMMED = 0x01;
    public static final int TAG_OTHER = 0x02;
    public boolean checked;
    public int showNum;

    public AddAppItemModel() {}

    public AddAppItemModel(int type, String title, int tag) {
        this.type = type;
        this.title = title;
        this.tag = tag;
    }

    public AddAppItemModel(AppItemModel appItemModel) {
        // A null source leaves every field at its default, so type is 0 and matches neither row
        // type.
        if (appItemModel == null) {
            return;
        }

        this.type = TYPE_ITEM;

        this.pkgName = appItemModel.pkgName;
        this.appName = appItemModel.appName;
        this.installed = appItemModel.installed;
        this.isStart = appItemModel.isStart;
        this.isAddSymbol = appItemModel.isAddSymbol;
        this.isRecommend = appItemModel.isRecommend;
        this.isNeedDown = appItemModel.isNeedDown;
        this.drawable = appItemModel.drawable;
        // The alias is not copied and stays null until getAlias builds it; userId comes from this
        // call, and showNum adds one just as getShowUid does.
        this.userId = Oo00oOooOoooO_2.oOO00OO0Oo0(pkgName);

        this.tag = isRecommend ? TAG_RECOMMED : TAG_OTHER;
        this.showNum = userId + 1;

    }
}
