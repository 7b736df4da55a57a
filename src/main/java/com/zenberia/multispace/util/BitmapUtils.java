/*
 * Turns drawables into bitmaps, shrinks large bitmaps by area, and writes bitmaps to files. Each
 * static helper stands alone and answers null or false on missing input instead of throwing.
 */
package com.zenberia.multispace.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers for icons and the wallpaper cache.
 */
public class BitmapUtils {

    /** Bitmaps are scaled down until they hold at most this many bytes. */
    private static final int MAX_BYTES = 1024 * 1024;

    /** The drawable drawn into a bitmap of its size; null for a null or empty drawable. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable's own bitmap is returned, not a copy, so it stays shared with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as colour fills that report -1, give no bitmap.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Sets the drawable's bounds as a side effect, so it draws at its full intrinsic size.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A copy scaled down to under 1 MiB, or the bitmap itself when it is small enough. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getByteCount() < MAX_BYTES) {
            return bitmap;
        }
        // Both sides shrink by the square root of the byte ratio, so the area falls by the ratio
        // itself: 2000x1000 ARGB_8888 is 8,000,000 bytes, the scale is about 0.362, and the result
        // is 724x362, or 1,048,352 bytes.
        double scale = Math.sqrt((double) MAX_BYTES / bitmap.getByteCount());
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap to dir/fileName in the format; false when it can't. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // mkdirs answers false for a folder that already exists, so the directory check comes
        // first.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // Quality is 90, and the stream closes when the block ends whether or not compress
            // succeeds.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
