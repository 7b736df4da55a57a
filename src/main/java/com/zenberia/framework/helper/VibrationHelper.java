/*
 * Fetches the vibrator service from the context, with the service name read from a short table,
 * and passes it a fixed timing pattern with -1 as the repeat argument. The two methods differ only
 * in the table slice and key they read and in the pattern they pass.
 */
package com.zenberia.framework.helper;

import android.content.Context;
import android.os.Vibrator;

import androidx.appcompat.app._u6e3u6e6u6e8u6e5;

import com.apm.insight.g._u6dfu6e1u6dfu6e1u6e0;
import com.applovin.exoplayer2.e.h._u6dfu6e3u6e1u6e3u6e6;
import com.applovin.exoplayer2.h.b._u6dfu6e2u6e4u6e6u6e3;
import com.applovin.impl.sdk.a._u6dfu6dfu6e3u6e5u6e1;

public class VibrationHelper {
    private static final short[] encodedStrings = {3140, 3163, 3152, 3136, 3155, 3142, 3165, 3136, 3164, 3139, 3144, 3160, 3147, 3166, 3141, 3160};

    public static void vibrateShort(Context context) {
        Vibrator vibrator = (Vibrator) _u6e3u6e6u6e8u6e5._۟ۤۢۨ(context, _u6dfu6e2u6e4u6e6u6e3.ۦۨۡۤ(encodedTable(), 8, 8, 3114));
        // Timing values in milliseconds. The long variant below repeats this pair twice.
        long[] pattern = {100, 400};
        _u6dfu6e3u6e1u6e3u6e6._۟ۢۡۡ۟(vibrator, pattern, -1);
    }

    public static void vibrateLongPattern(Context context) {
        Vibrator vibrator = (Vibrator) _u6e3u6e6u6e8u6e5._۟ۤۢۨ(context, _u6dfu6dfu6e3u6e5u6e1._ۢ(encodedTable(), 0, 8, 3122));
        long[] pattern = {100, 400, 100, 400};
        _u6dfu6e3u6e1u6e3u6e6._۟ۢۡۡ۟(vibrator, pattern, -1);
    }

    /**
     * Returns the table only while the helper's value is non-negative, and null otherwise.
     */
    public static short[] encodedTable() {
        return _u6dfu6e1u6dfu6e1u6e0._۟ۦۦۤۥ() >= 0 ? encodedStrings : null;
    }
}
