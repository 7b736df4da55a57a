package com.zenberia.framework.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * The system status bar height; the given dp value stands in where the system has none.
     * Works on any Context, the application's too.
     */
    public static int getStatusBarHeight(Context context, float defaultDp) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = context.getResources().getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return dpToPx(context, defaultDp);
    }
}
