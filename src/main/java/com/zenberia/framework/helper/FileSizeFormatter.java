/*
 * Static helpers that turn byte counts into display text or into kilobyte, megabyte and gigabyte
 * numbers. The text methods take their patterns and suffixes from one short table, read through
 * encodedTable() by offset, length and key. Then they either join the number to a suffix in a
 * StringBuilder, or pass the number through a format pattern. Several methods take a removeDecimal
 * flag that strips a short table fragment from the result. Binary units (1024) are used everywhere
 * except formatDecimalSize, which divides by 1000.
 */
package com.zenberia.framework.helper;

import android.annotation.SuppressLint;
import android.content.pm.u6e6u6e5u6e7u6e8;
import android.security.keystore.recovery._u6dfu6e2u6e1u6e5;
import android.support.customtabs._u6dfu6e2u6e5u6e7u6df;

import androidx.core.oO0ooOOOO0o00.O0ooO0O0ooo0o._u6e8u6e3u6dfu6e5;
import androidx.core.oOoOOooO0o.oOO00OO0Oo0._u6dfu6e5u6e0u6e3u6e4;
import androidx.legacy.coreui._u6dfu6e4u6dfu6e5u6e3;
import androidx.work.impl.diagnostics._u6dfu6e2u6e2u6e2u6e7;

import com.android.dx.cf.attrib._u6dfu6e6u6dfu6e0u6e5;
import com.android.dx.command.findusages._u6e7u6dfu6e1u6df;
import com.android.dx.ssa._u6dfu6e6u6e2u6e2u6e4;
import com.android.internal.util._u6e8u6e5u6e1u6e4;
import com.android.internal.util.u6e5u6e1u6e5u6e3;
import com.apm.insight.g._u6dfu6e1u6dfu6e1u6e0;
import com.applovin.creative._u6dfu6e1u6e7u6e2u6e1;
import com.applovin.exoplayer2.i.b._u6e2u6e4u6e5u6e6;
import com.applovin.impl.adview._u6e0u6dfu6dfu6e0;
import com.applovin.impl.mediation.debugger.b.a._u6dfu6e3u6e1u6e4u6e0;
import com.applovin.impl.mediation.nativeAds.a._u6e2u6e3u6e0u6e6;
import com.applovin.impl.sdk.network._u6dfu6e0u6e2u6dfu6e0;
import com.applovin.mediation.nativeAds._u6dfu6e3u6e8u6e4;
import com.bytedance.sdk.component.adexpress.d._u6e2u6e5u6e3u6e8;
import com.bytedance.sdk.openadsdk.activity._u6e2u6e3u6e8u6e2;
import com.bytedance.sdk.openadsdk.component._u6dfu6e1u6e6u6e4u6e0;
import com.bytedance.sdk.openadsdk.component.f._u6dfu6e1u6e2u6e1u6df;
import com.bytedance.sdk.openadsdk.core.bannerexpress._u6e1u6e5u6e5u6e1;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e3u6e0u6e3u6e5;
import com.zenberia.multispace.util.codec.ShortArrayDecoder;

@SuppressLint("DefaultLocale")
public class FileSizeFormatter {
    private static final short[] encodedStrings = {929, 2220, 2215, 2235, 2287, 2754, 2991, 2980, 3003, 3052, 3183, 3185, 627, 632, 615, 560, 1050, 1028, 2036, 2047, 2016, 1975, 611, 637, 952, 3298, 3305, 3318, 3233, 3212, 3205, 3240, 3235, 3260, 3307, 3264, 3279, 1736, 1731, 1756, 1675, 1706, 1711, 2089, 2103, 862, 849, 1740, 1735, 1755, 1679, 2489, 2492};

    public static final long BYTES_PER_KB = 1024L;

     /**
      * 1024 × 1024 = 1,048,576, and the next line gives 1,073,741,824. Both fit easily in a long.
      */
     public static final long BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;

     public static final long BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;

     /**
      * Picks plain bytes or kilobytes only. Large inputs are still shown in kilobytes, never
      * switched to MB or GB.
      */
     public static String formatBytes(long bytes) {
        if (bytes == 0) {
            return u6e6u6e5u6e7u6e8._۟ۧۦۨ۠();
        }
        // Integer division truncates toward zero, so any value from -1023 to 1023 takes this
        // branch. For example, 500 / 1024 = 0 and -500 / 1024 = 0, and both print as a raw count.
        // 1024 / 1024 = 1 falls through to the kilobyte path.
        if (bytes / BYTES_PER_KB < 1) {
            StringBuilder sb = new StringBuilder();
            _u6e7u6dfu6e1u6df._۟ۦ۟ۦۥ(sb, bytes);
            _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6e2u6e4u6e5u6e6._ۣ۟ۡۤۥ(encodedTable(), 0, 1, 1004));
            return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        }
        StringBuilder sb = new StringBuilder();
        // KB_DIVISOR_F is declared lower in the class but is a compile-time constant, so order
        // does not matter. Example: 1536 / 1024f = 1.5 is handed to the pattern at offset 1.
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6e2u6e5u6e3u6e8._۟۠ۧ۟ۤ(encodedTable(), 1, 4, 2185), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(bytes / KB_DIVISOR_F)}));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e3u6e8u6e4.ۦۣۥۡ(encodedTable(), 5, 1, 2693));
        return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
    }

    /**
     * Formats a helper's value of bytes with the pattern at offset 12. It does no branching on
     * size.
     */
    public static String formatKilobytes(long bytes, boolean removeDecimal) {
        String formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6dfu6e4u6dfu6e5u6e3._ۢۨۧۢ(encodedTable(), 12, 4, 598), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6e3u6e0u6e3u6e5._۟ۡۥۨ۟(bytes))});
        // When a helper check on the text and the two-entry fragment at offset 16 passes, the
        // fragment is replaced with the value formatBytes returns for zero.
        if (removeDecimal) {
            String ext = _u6e8u6e3u6dfu6e5._ۨۨۨۤ(encodedTable(), 16, 2, 1076);
            if (_u6e2u6e3u6e0u6e6._۟ۥۨۦ۠(formatted, ext) == true) {
                formatted = _u6e2u6e3u6e8u6e2._۟ۨۥۧ(formatted, ext, u6e6u6e5u6e7u6e8._۟ۧۦۨ۠());
            }
        }
        return formatted;
    }

    /**
     * Same steps as formatKilobytes, with the pattern at 18 and the fragment at 22.
     */
    public static String formatMegabytes(long bytes, boolean removeDecimal) {
        String formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6dfu6e6u6e2u6e2u6e4.ۥۢۨ(encodedTable(), 18, 4, 2001), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6dfu6e1u6dfu6e1u6e0.ۥۣۣ(bytes))});
        if (removeDecimal) {
            String ext = _u6e0u6dfu6dfu6e0._ۣ۟۟ۦۣ(encodedTable(), 22, 2, 589);
            if (_u6e2u6e3u6e0u6e6._۟ۥۨۦ۠(formatted, ext) == true) {
                formatted = _u6e2u6e3u6e8u6e2._۟ۨۥۧ(formatted, ext, u6e6u6e5u6e7u6e8._۟ۧۦۨ۠());
            }
        }
        return formatted;
    }

    /**
     * Same steps again, with the pattern at 6 and the fragment at 10.
     */
    public static String formatGigabytes(long bytes, boolean removeDecimal) {
        String formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6dfu6e6u6dfu6e0u6e5._ۢ۟۟ۧ(encodedTable(), 6, 4, 2954), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6dfu6e1u6e7u6e2u6e1._ۣ۟ۧۥۦ(bytes))});
        if (removeDecimal) {
            String ext = _u6e1u6e5u6e5u6e1._ۢ۟ۨ۠(encodedTable(), 10, 2, 3137);
            if (_u6e2u6e3u6e0u6e6._۟ۥۨۦ۠(formatted, ext) == true) {
                formatted = _u6e2u6e3u6e8u6e2._۟ۨۥۧ(formatted, ext, u6e6u6e5u6e7u6e8._۟ۧۦۨ۠());
            }
        }
        return formatted;
    }

    /**
     * Chooses the unit by strict upper bounds. Example: 2048 is below 1,048,576, so it takes the
     * kilobyte pattern. 5,000,000 lies between 1,048,576 and 1,073,741,824, so it takes the
     * megabyte pattern. Exactly 1024 already counts as kilobytes.
     */
    public static String formatBytesAuto(long bytes, boolean removeDecimal) {
        String removable = u6e6u6e5u6e7u6e8._۟ۧۦۨ۠();
        String formatted = removable;
        // Negative counts skip formatting and keep the default value, which is also used in place
        // of the removed fragment below.
        if (bytes < 0) {
            formatted = removable;
        } else if (bytes < BYTES_PER_KB) {
            StringBuilder sb = new StringBuilder();
            _u6e7u6dfu6e1u6df._۟ۦ۟ۦۥ(sb, bytes);
            _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6e8u6e3u6dfu6e5._ۨۨۨۤ(encodedTable(), 24, 1, 1018));
            formatted = u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        } else if (bytes < BYTES_PER_MB) {
            formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6dfu6e2u6e1u6e5._۟۠ۧۦۢ(encodedTable(), 25, 6, 3271), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6e3u6e0u6e3u6e5._۟ۡۥۨ۟(bytes))});
        } else if (bytes < BYTES_PER_GB) {
            formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6e8u6e5u6e1u6e4._۟ۥ۟(encodedTable(), 31, 6, 3213), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6dfu6e1u6dfu6e1u6e0.ۥۣۣ(bytes))});
        } else {
            formatted = _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(_u6dfu6e5u6e0u6e3u6e4._۟ۦۤۥۡ(encodedTable(), 37, 6, 1773), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(_u6dfu6e1u6e7u6e2u6e1._ۣ۟ۧۥۦ(bytes))});
        }
        // The suffix check here uses a different helper and the fragment at offset 43.
        if (removeDecimal) {
            String ext = _u6dfu6e0u6e2u6dfu6e0._۠۟ۤۥ(encodedTable(), 43, 2, 2055);
            if (_u6dfu6e2u6e2u6e2u6e7._۠ۡۡۥ(formatted, ext) == true) {
                formatted = _u6e2u6e3u6e8u6e2._۟ۨۥۧ(formatted, ext, removable);
            }
        }
        return formatted;
    }

    /**
     * Decimal counterpart of formatBytes. Example: 999 / 1000 = 0, so it prints as bytes, while
     * 1500 gives 1500 / 1000.0F = 1.5. As with formatBytes, negatives down to -999 take the bytes
     * branch.
     */
    public static String formatDecimalSize(long bytes) {
        if (bytes == 0) {
            return u6e6u6e5u6e7u6e8._۟ۧۦۨ۠();
        }
        if (bytes / 1000L < 1) {
            StringBuilder sb = new StringBuilder();
            _u6e7u6dfu6e1u6df._۟ۦ۟ۦۥ(sb, bytes);
            _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6e2u6e3u6e8u6e2._۟ۢۡۦۦ(encodedTable(), 45, 2, 787));
            return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
        }
        StringBuilder sb = new StringBuilder();
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e2u6e5u6e7u6df._ۢ۠ۨ۠(ShortArrayDecoder.decode(encodedTable(), 47, 4, 1769), new Object[]{_u6dfu6e3u6e1u6e4u6e0.ۥۣۢۧ(bytes / 1000.0F)}));
        _u6e2u6e4u6e5u6e6._ۣۡۡ(sb, _u6dfu6e1u6e2u6e1u6df._ۢۨۥ۠(encodedTable(), 51, 2, 2558));
        return u6e5u6e1u6e5u6e3._۟ۡ۟۠ۧ(sb);
    }

    /**
     * The three long conversions truncate. For example, 1,572,864 bytes gives 1 MB, and anything
     * under 1024 gives 0 KB.
     */
    public static long bytesToKilobytes(long bytes) {
        return bytes / BYTES_PER_KB;
    }

    public static long bytesToMegabytes(long bytes) {
        return bytes / BYTES_PER_MB;
    }

    public static long bytesToGigabytes(long bytes) {
        return bytes / BYTES_PER_GB;
    }

     /**
      * The float versions keep the fraction: 1,572,864 / 1,048,576f = 1.5. Float has 24 bits of
      * mantissa, so very large byte counts lose low digits.
      */
     public static float bytesToKilobytesFloat(long bytes) {
        return bytes / KB_DIVISOR_F;
    }

     public static float bytesToMegabytesFloat(long bytes) {
        return bytes / MB_DIVISOR_F;
    }

     public static float bytesToGigabytesFloat(long bytes) {
        return bytes / GB_DIVISOR_F;
    }

     public static final float KB_DIVISOR_F = (float) BYTES_PER_KB;

     public static final float MB_DIVISOR_F = (float) BYTES_PER_MB;

     public static final float GB_DIVISOR_F = (float) BYTES_PER_GB;

    /**
     * Each text method reads its patterns through this call. The array comes back only while the
     * helper's value is negative, and otherwise the result is null.
     */
    public static short[] encodedTable() {
        return _u6dfu6e1u6e6u6e4u6e0._ۧۧۢ۟() < 0 ? encodedStrings : null;
    }
}
