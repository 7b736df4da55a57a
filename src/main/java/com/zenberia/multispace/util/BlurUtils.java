/*
 * Blurs a bitmap by copying its pixels into an int array and running three rounds of a
 * sliding-window average, first along rows and then along columns. Every channel, alpha included,
 * is averaged on its own, and edge pixels average only the neighbours that exist. The result is
 * always a new ARGB_8888 bitmap, and the source is only read.
 */
package com.zenberia.multispace.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A box blur, run three times, which comes close to a Gaussian blur of the same radius.
 */
public class BlurUtils {

    /** A blurred copy of the bitmap; null when there is nothing to blur. */
    public static Bitmap blur(Context context, Bitmap source, float radius) {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // The radius is rounded and never below 1: 0.3 becomes 1, and 2.6 becomes 3.
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            // Rows go from pixels into buffer and columns come back, so every round ends with the
            // result in pixels.
            boxBlur(buffer, pixels, w, h, r, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass of a moving-average blur along rows (or columns). */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // Primes the window for position 0 with indices -r..r, counting only those inside the
            // line.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < length) {
                    int c = in[index(line, i, w, horizontal)];
                    a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // count is at least 1 because the window always holds position i. With r = 1 the
                // first output averages samples 0 and 1, the next averages 0, 1 and 2.
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (green / count) << 8 | (int) (blue / count);
                // Slides the window one step: sample i - r drops out and i + r + 1 comes in, each
                // only when inside the line.
                int leaving = i - r;
                int entering = i + r + 1;
                if (leaving >= 0) {
                    int c = in[index(line, leaving, w, horizontal)];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; green -= (c >> 8) & 0xff; blue -= c & 0xff;
                    count--;
                }
                if (entering < length) {
                    int c = in[index(line, entering, w, horizontal)];
                    a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // w is the row stride in both modes: along rows, line is y and i is x; along columns, line
        // is x and i is y.
        return horizontal ? line * w + i : i * w + line;
    }
}
