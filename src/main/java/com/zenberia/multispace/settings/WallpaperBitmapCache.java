/*
 * Loads the background wallpaper bitmap once, on a worker thread, and keeps it. It reads a JPEG
 * copy stored under the app's files directory first; if that copy is missing or cannot be decoded,
 * it takes the system wallpaper, blurs it, and stores a copy. Two FutureTasks run the same loader.
 * Each one runs at most once, so a start call followed by its matching getter returns the result
 * of that single load. Each write to disk runs as a separate background job.
 */
package com.zenberia.multispace.settings;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.util.BitmapUtils;
import com.zenberia.multispace.util.BlurUtils;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WallpaperBitmapCache {
	private static final String WALLPAPER_FILE_NAME = "wallpaper_bg.jpg";
	private static volatile WallpaperBitmapCache instance;
	private Context appContext;
	private Bitmap bitmap;

	/**
	 * Set once a load attempt finishes, even if no bitmap came out of it.
	 */
	public volatile boolean loaded;
	/**
	 * A FutureTask runs its callable only once; starting it again does not reload the wallpaper.
	 */
	FutureTask<Bitmap> preloadTask = new FutureTask<>(new Callable<Bitmap>() {
		@Override
		public Bitmap call() throws Exception {
			long start = System.currentTimeMillis();
			Bitmap bitmap = loadWallpaper();
			Logger.info("SuperBoostApplication", "preloadWallpaperBitmap time " + (System.currentTimeMillis() - start));
			return bitmap;
		}
	});

	FutureTask<Bitmap> secondaryPreloadTask = new FutureTask<>(new Callable<Bitmap>() {
		@Override
		public Bitmap call() throws Exception {
			long start = System.currentTimeMillis();
			Bitmap bitmap = loadWallpaper();
			Logger.info("SuperBoostApplication", "preloadWallpaperBitmap time " + (System.currentTimeMillis() - start));
			return bitmap;
		}
	});

	private WallpaperBitmapCache() {
		appContext = AppContext.getAppContext();
	}

	public static WallpaperBitmapCache getInstance() {
		if (instance == null) {
			synchronized (WallpaperBitmapCache.class) {
				if (instance == null) {
					instance = new WallpaperBitmapCache();
				}
			}
		}
		return instance;
	}

	private File getWallpaperDir() {
		return appContext.getFilesDir();
	}

	/**
	 * Returns the decoded file when it can; otherwise returns the fetched system wallpaper, or the
	 * previously held bitmap if the fetch also fails.
	 */
	private Bitmap loadWallpaper() {
		File wallpaperFile = new File(getWallpaperDir(), WALLPAPER_FILE_NAME);
		if (wallpaperFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
			// refresh the cached file from the current system wallpaper in the background
			persistWallpaper(null);
			if (bitmap != null) {
				this.bitmap = bitmap;
				loaded = true;
				return this.bitmap;
			}
		}

		Bitmap bitmap = fetchSystemWallpaper();
		if (bitmap != null) {
			this.bitmap = bitmap;
			persistWallpaper(bitmap);
		}
		loaded = true;
		return this.bitmap;
	}

	@Nullable
	private Bitmap fetchSystemWallpaper() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(appContext);
		Drawable drawable = null;

		try {
			drawable = wallpaperManager.getDrawable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (drawable == null) {
			return null;
		}

		Bitmap rawBitmap = BitmapUtils.drawableToBitmap(drawable);
		Bitmap blurredBitmap = BlurUtils.blur(SuperBoostApplication.getAppContext(), rawBitmap, 25f);

		if (blurredBitmap != null) {
			return blurredBitmap;
		} else if (rawBitmap != null) {
			return rawBitmap;
		}
		return null;
	}

	public boolean isSecondaryPreloadDone() {
		return secondaryPreloadTask.isDone();
	}

	public void startSecondaryPreload() {
		ThreadUtils.execute(secondaryPreloadTask);
	}

	public Bitmap getCurrentBitmap() {
		return bitmap;
	}

	/**
	 * Waits up to 5 seconds; a timeout, an interruption or a failure inside the loader all return
	 * null instead of throwing.
	 */
	public Bitmap getSecondaryPreloadedBitmap() {
		try {
			return secondaryPreloadTask.get(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Bitmap getPreloadedBitmap() {
		try {
			return preloadTask.get(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void startPreload() {
		ThreadUtils.execute(preloadTask);
	}

	/**
	 * If source is null, the system wallpaper is fetched on the worker thread; the bitmap is
	 * compressed before being written.
	 */
	private void persistWallpaper(final Bitmap source) {
		ThreadUtils.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap resultBitmap = source;
				if (resultBitmap == null) {
					resultBitmap = fetchSystemWallpaper();
				}
				if (resultBitmap != null) {
					Bitmap compressed = BitmapUtils.compressBitmap(resultBitmap);
					writeBitmapToFile(compressed);
				}
			}
		});
	}

	/**
	 * Nothing is written if the files directory is null or does not exist; otherwise the JPEG
	 * overwrites the previous copy under the same fixed name.
	 */
	private void writeBitmapToFile(Bitmap bitmap) {
		File dir = getWallpaperDir();
		if (dir != null && dir.exists()) {
			BitmapUtils.saveBitmap(bitmap, dir.getAbsolutePath(), WALLPAPER_FILE_NAME, Bitmap.CompressFormat.JPEG);
		}
	}

}
