/*
 * Reads a number from a text source, scales it down by 1024, and turns a size value into display
 * text chosen by its magnitude. Every string it uses is built at runtime from slices of one short
 * array, with each slice given by a start, a length and a key number passed to a decoding call.
 * getScaledValue parses the number out of a single line. getFormattedValue picks one of three text
 * forms using thresholds of 768 and 1024.
 */
package com.zenberia.multispace.util;

import android.content.pm.u6e6u6e5u6e7u6e8;
import android.support.customtabs._u6dfu6e2u6e5u6e7u6df;

import com.android.dx.command.dexer._u6e2u6e8u6e5u6e2;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight.e.b._u6dfu6e1u6e2u6e2u6e2;
import com.apm.insight.i.u6e5u6e5u6e5u6e8;
import com.applovin.exoplayer2.common.b._u6e0u6e0u6e8u6e7;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.b._u6dfu6e0u6e0u6dfu6e0;
import com.applovin.impl.mediation.b._u6dfu6e4u6e0u6e3;
import com.applovin.impl.mediation.debugger.b.a._u6dfu6e3u6e1u6e4u6e0;
import com.bykv.vk.openvk.component.video.a.b.e.u6e5u6e2u6e1u6e1;
import com.bykv.vk.openvk.component.video.api._u6dfu6e2u6e6u6e7u6e6;
import com.bytedance.sdk.component.adexpress.c._u6e8u6e8u6e6u6e7;
import com.bytedance.sdk.component.d.c.b._u6e2u6e0u6e3u6e7;
import com.bytedance.sdk.component.utils._u6dfu6e5u6dfu6e2u6e7;
import com.bytedance.sdk.openadsdk.c._u6dfu6dfu6e3u6dfu6df;
import com.bytedance.sdk.openadsdk.core.u6e5u6e2u6e3u6e7;
import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e1u6e8u6e5u6e6;
import com.bytedance.sdk.openadsdk.g.a._u6dfu6dfu6e2u6e0u6e8;
import com.bytedance.sdk.openadsdk.multipro.c.u6e6u6e3u6e6u6e7;
import com.zenberia.multispace.parse.Parser;

public class DeviceInfo {

    /**
     * The slices used below tile the array end to end with no gaps: 0-12, 13-20, 21-29, 30-42,
     * 43-51, 52-53, 54-55, 56-58 and 59-64, 65 entries in all, so the start and length arguments
     * must match this layout.
     */
    private static final short[] encodedTable = new short[]{
            2077, 2114, 2112, 2141, 2129, 2077, 2143, 2135, 2143, 2139, 2140, 2132, 2141,
            1058, 1034, 1026, 1065, 1053, 1034, 1034, 1109,
            1803, 1827, 1835, 1810, 1833, 1842, 1831, 1834,
            1916,
            2337, 2430, 2428, 2401, 2413, 2337, 2403, 2411, 2403, 2407, 2400, 2408, 2401,
            965, 1005, 997, 988, 999, 1020, 1001, 996, 946,
            1599, 1558, 314, 309, 429, 475, 478,
            2181, 2190, 2194, 2246, 2279, 2274
    };
    /**
     * Decoded once when the class loads, so they depend on encodedTableOf returning the array at
     * that time.
     */
    static final String textAt0 = _u6e8u6e8u6e6u6e7._ۢۧ۟۟(encodedTableOf(), 0, 13, 2098);
    static final String textAt13 = u6e5u6e5u6e5u6e8._ۧۥۧ۟(encodedTableOf(), 13, 8, 1135);
    static final String textAt21 = _u6dfu6dfu6e2u6e0u6e8._۟ۧ۟۟ۡ(encodedTableOf(), 21, 9, 1862);

    public static int getScaledValue() {
        // Stays 0 unless parsing succeeds, so any thrown failure, or a line the check rejects,
        // returns 0.
        long number = 0;
        try {
            String line = u6e6u6e5u6e7u6e8.ۥۣۢ۠(_u6e0u6e0u6e8u6e7._۠ۡ۠۟(encodedTableOf(), 30, 13, 2318), _u6dfu6dfu6e3u6dfu6df._۟ۢۨۨۨ(encodedTableOf(), 43, 9, 904));
            if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(line)) {
                // Number between the ':' and the marker text.
                line = _u6dfu6e1u6e2u6e2u6e2.ۥۣۢ(line, _u6dfu6e4u6e0u6e3._۠ۥۤ(line, ':') + 1, _u6dfu6e1u6e8u6e5u6e6._۟ۡۦۣۥ(line, _u6e2u6e0u6e3u6e7._۟ۦۥ۠ۥ(encodedTableOf(), 52, 2, 1620)));
                number = Parser.parseLong(_u6dfu6e2u6e6u6e7u6e6._ۣۦۧ۟(line));
            }
        } catch (Throwable ignored) {

        }
        // Example: a parsed value of 3145728 gives 3145728 / 1024 = 3072, and a value of 1023
        // gives 0 because the division is integral.
        return (int) (number / 1024);
    }

    public static String getFormattedValue() {
        int value = u6e5u6e2u6e1u6e1._ۧۢۨ۟();
        String text;
        // Below 768, the number itself is shown with a two-entry suffix; negative values also land
        // in this branch.
        if (value < 768) {
            StringBuilder sb = new StringBuilder();
            _u6e2u6e8u6e5u6e2._۟۠ۨ۠ۨ(sb, value);
            _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e0u6e0u6dfu6e0._۟ۥۤ۟۟(encodedTableOf(), 54, 2, 375));
            text = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        } else if (value < 1024) {
            text = _u6dfu6e5u6dfu6e2u6e7._ۣۨ۠۟(encodedTableOf(), 56, 3, 412);
        } else {
            // At 1024 and above, the value is divided as a float, so 1536 gives 1.5 and 2048 gives
            // 2.0 as the single format argument.
            Object[] args = {_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(value / 1024.0f)};
            text = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(u6e5u6e2u6e3u6e7._ۣ۟ۦۡۨ(encodedTableOf(), 59, 6, 2208), args);
        }
        return text;
    }

    public static short[] encodedTableOf() {
        // Returns the array only when the gate result is zero or less, otherwise null; every
        // decode call in this class receives this result.
        return u6e6u6e3u6e6u6e7._ۧۨۦۢ() <= 0 ? encodedTable : null;
    }
}
