/*
 * Callback pair raised when an app item is selected or removed.
 */
package com.zenberia.multispace.settings;

import com.zenberia.multispace.data.model.AppItemModel;

public interface AppItemListener {
    void onAppItemSelected(AppItemModel item);
    void onAppItemRemoved(AppItemModel item);
}
