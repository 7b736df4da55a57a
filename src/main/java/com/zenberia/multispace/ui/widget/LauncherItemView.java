/*
 * Inflates a grid cell holding an icon, a name and a corner mark, and fills it from an
 * AppItemModel in setData; the getters expose the inner views to callers.
 */
package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenberia.multispace.R;
import com.zenberia.multispace.data.model.AppItemModel;

/**
 * Grid item showing an app icon, its name and a corner mark.
 */
public class LauncherItemView extends LinearLayout {
    private ImageView appIcon;
    private TextView appName;
    private CornerMarkView cornerMark;
    private RelativeLayout iconLayout;
    
    public LauncherItemView(Context context) {
        this(context, null);
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here. The layout is attached to this view, so the children looked
        // up below are its descendants.
        super(context, attrs, defStyleAttr);

        View inflate = LayoutInflater.from(context).inflate(R.layout.new_device_rcmd_gird_item, this, true);
        appIcon = inflate.findViewById(R.id.iv_appicon);
        appName = inflate.findViewById(R.id.tv_appname);
        cornerMark = inflate.findViewById(R.id.tv_corner_mark);
        iconLayout = inflate.findViewById(R.id.layout_icon);
    }
    
    public RelativeLayout getAppIconLayout() {
        return iconLayout;
    }

    public ImageView getAppIconView() {
        return appIcon;
    }

    public TextView getAppNameView() {
        return appName;
    }

    public void setData(AppItemModel item) {
        // A null item leaves the cell unchanged. The plus_sign_tag tag records which branch ran,
        // so callers can tell the add cell from an app cell.
        if (item == null) { return; }
        if (item.isAddSymbol) {
            appIcon.setImageResource(R.drawable.ic_add_folder);
            // INVISIBLE, unlike GONE, keeps the name's space in the layout.
            appName.setVisibility(View.INVISIBLE);
            cornerMark.setVisibility(View.GONE);
            setTag(R.id.plus_sign_tag, true);
        } else {
            setTag(R.id.plus_sign_tag, false);
            appIcon.setImageDrawable(item.getLogoDrawable());
            appName.setText(item.getAlias());
            appName.setVisibility(View.VISIBLE);
            // String.valueOf is needed because setText with an int would be read as a string
            // resource id.
            cornerMark.setText(String.valueOf(item.getShowUid()));
            cornerMark.setVisibility(View.VISIBLE);
        }
    }
}
