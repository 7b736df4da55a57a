/*
 * Reports whether the default locale lays out right-to-left, treating devices before
 * JELLY_BEAN_MR1 as left-to-right.
 */
package com.zenberia.framework.utils;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class LocaleLayoutUtil {

    /**
     * 判读当前Locale是否为RTL模式.
     *
     * @return 是否为RTL语言, 如阿拉伯语.
     */
    public static boolean isRtlLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Negates the value under a right-to-left layout, so 8 becomes -8, and returns it unchanged
     * otherwise.
     */
    public static int applyRtlSign(int val) {
        if (isRtlLayout()) {
            return -val;
        }

        return val;
    }
}
