/*
 * Gives the test classpath a WallpaperDescription whose only method reports no crop hints.
 */
package android.app.wallpaper;

import android.util.SparseArray;

/**
 * The host's part: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the
 * Android 15 framework it runs lacks, so the phone's WallpaperManager could not load without it.
 */
public final class WallpaperDescription {

    /**
     * A fresh empty array on every call, so callers never share state.
     */
    public SparseArray<?> getCropHints() {
        return new SparseArray<>();
    }
}
