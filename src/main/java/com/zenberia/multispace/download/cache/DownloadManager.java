/*
 * Keeps one process-wide registry of download items keyed by URL, runs each item on a three-thread
 * pool, and relays downloader callbacks to the item's listener on the main thread. Callers get an
 * item from one of the obtain methods, which reuse the item already stored for a URL and only swap
 * its listener. They then pass it to verifyAndDownload or checkVersionAndDownload, which may
 * finish at once with a file already on disk, or straight to startDownload. The item's paused flag
 * is set when a task is queued and cleared when it completes or fails, and startDownload ignores
 * an item whose flag is set.
 */
package com.zenberia.multispace.download.cache;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.FileHelper;
import com.zenberia.framework.utils.NetworkUtils;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.download.DownloadItem;
import com.zenberia.multispace.download.Downloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download tasks on a small thread pool and reports their state on the main thread.
 */
public class DownloadManager {

    public static final String TYPE_10001 = "10001";

    public static final String TYPE_10002 = "10002";

    public static final String TYPE_BANNER_IMAGE = "20001";

    public static final String TYPE_ICON_POPUP_IMAGE = "20002";

    static final String TAG = "DownloadMgr";

    /**
     * Caps concurrent downloads; further tasks wait in the fixed pool's queue.
     */
    private static final int MAX_THREADS = 3;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile DownloadManager instance;

    /**
     * Items whose extra is a minimum version code, filled only by obtainTask.
     */
    private final Map<String, DownloadItem.DownloadItemWithLong> versionedTasks = new ConcurrentHashMap<String, DownloadItem.DownloadItemWithLong>();

    /**
     * Items whose extra is an expected file hash, filled by both obtainHashedTask and
     * obtainNamedHashedTask.
     */
    private final Map<String, DownloadItem.DownloadItemWithString> hashedTasks = new ConcurrentHashMap<String, DownloadItem.DownloadItemWithString>();

    private ExecutorService executor = Executors.newFixedThreadPool(MAX_THREADS);

    /**
     * Every downloader callback is posted through this main-thread handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * Returns at once for an item that is already queued or running, so a repeated call does not
     * download twice.
     */
    public void startDownload(DownloadItem task) {
        if (task.paused) {
            return;
        }

        // Being offline shows a toast and reports onFailed, and nothing is queued.
        if(!NetworkUtils.isNetworkAvailable()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast
                            .makeText(SuperBoostApplication.getInstance(),
                                    SuperBoostApplication.getInstance().getString(R.string.network_send_error), Toast.LENGTH_SHORT)
                            .show();
                }
            });

            if (task.listener != null) {

                task.listener.onFailed();
            }
            return;
        }
        executor.execute(new DownloadTask(this, task));
        // The flag is set after queuing and cleared on the main thread by onDone or onError; calls
        // made in between return early.
        task.paused = true;
    }

    /**
     * Reuses an existing file whose hash matches the expected one; otherwise
     * deletes it and starts downloading.
     */
    public synchronized void verifyAndDownload(DownloadItem task) {
        // Only items from obtainHashedTask or obtainNamedHashedTask fit this cast; an APK item
        // from obtainTask throws ClassCastException.
        DownloadItem.DownloadItemWithString hashedTask = (DownloadItem.DownloadItemWithString) task;
        final File file = new File(task.filePath);
        // A resumable item never reuses a file: any existing one is deleted and the download
        // starts from scratch.
        if (hashedTask.resumable) {
            if (file.exists()) {
                file.delete();
            }
        } else if (file.exists()) {
            boolean correct;
            // An empty expected hash accepts whatever file is already there.
            if (TextUtils.isEmpty(hashedTask.extra)) {
                correct = true;
            } else {
                correct = FileHelper.getFileHash(file).equals(hashedTask.extra);
            }

            if (correct) {
                if (task.listener != null) {
                    // cached is true here because the listener gets the existing file without any
                    // transfer or onStart.
                    task.listener.onComplete(task.filePath, true);
                }
                return;
            } else {
                file.delete();
            }
        }
        startDownload(task);
    }

    /**
     * Reuses an existing APK whose version code is at least the required one;
     * otherwise deletes it and starts downloading.
     */
    public synchronized void checkVersionAndDownload(DownloadItem task) {
        // Only items from obtainTask fit this cast; a hashed item throws ClassCastException.
        DownloadItem.DownloadItemWithLong versionedTask = (DownloadItem.DownloadItemWithLong) task;
        final File file = new File(task.filePath);
        if (versionedTask.resumable) {
            if (file.exists()) {
                file.delete();
            }
        } else if (file.exists()) {
            boolean correct = false;
            // A file that does not parse as an APK yields null and is treated as wrong, so it is
            // deleted and fetched again.
            PackageInfo info = AppContext.getContext().getPackageManager().getPackageArchiveInfo(task.filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                // With a required version of 120, a file reporting versionCode 118 is replaced,
                // while 120 or 125 is reused.
                if (info.versionCode >= versionedTask.extra)
                    correct = true;
            }

            if (correct) {
                if (task.listener != null) {
                    task.listener.onComplete(task.filePath, true);
                }
                return;
            } else {
                file.delete();
            }
        }
        startDownload(task);
    }

    /**
     * If a task exists for url, only its listener is replaced. The id, version and resumable of
     * later calls are ignored.
     */
    public DownloadItem obtainTask(String id,
                                   String url,
                                   long version,
                                   boolean resumable,
                                   DownloadListener listener) {


        DownloadItem.DownloadItemWithLong taskWithLong = versionedTasks.get(url);
        if (taskWithLong == null) {
            versionedTasks
                    .put(url,
                            taskWithLong = new DownloadItem.DownloadItemWithLong(id, url, ApkPaths.getApkPathFromUrl(url), resumable, version, listener));
        } else {
            taskWithLong.listener = listener;
        }

        return taskWithLong;
    }

    public DownloadItem obtainHashedTask(String id,
                                         String url,
                                         String md5,
                                         boolean resumable,
                                         DownloadListener listener) {

        // This map is shared with obtainNamedHashedTask, so a url reuses the first item created
        // under it whatever its path.
        DownloadItem.DownloadItemWithString taskWithString = hashedTasks.get(url);

        if (taskWithString == null) {
            hashedTasks
                    .put(url,
                            taskWithString = new DownloadItem.DownloadItemWithString(id, url,
                                    ImagePaths.getImagePathFromUrl(url),
                                    resumable, md5, listener));
        } else {
            taskWithString.listener = listener;
        }

        return taskWithString;
    }


    /**
     * Like obtainHashedTask but saves to dstPath; if the URL already has an item, dstPath, id, md5
     * and resumable are ignored.
     */
    public DownloadItem obtainNamedHashedTask(String id,
                                              String url,
                                              String md5,
                                              String dstPath,
                                              boolean resumable,
                                              DownloadListener listener) {

        DownloadItem.DownloadItemWithString taskWithString = hashedTasks.get(url);

        if (taskWithString == null) {
            hashedTasks.put(url,taskWithString = new DownloadItem.DownloadItemWithString(id, url, dstPath,  resumable, md5, listener));

        } else {
            taskWithString.listener = listener;
        }

        return taskWithString;
    }

    /**
     * Runs one item on a pool thread; progress holds the last whole percent sent to the listener
     * so repeats can be dropped.
     */
    static class DownloadTask implements Runnable {
        int progress;

        final DownloadManager manager;
        final DownloadItem item;

        DownloadTask(DownloadManager manager, DownloadItem item) {
            this.manager = manager;
            this.item = item;
            this.progress = 0;
        }

        @Override
        public void run() {
            // A new Downloader is made for each run, and its callbacks reach the item's listener
            // only through TaskListener.
            Downloader downloader = new Downloader(item);
            downloader.addListener(new TaskListener(this));
            downloader.download();
        }

        static class TaskListener implements Downloader.Listener {

            final DownloadTask task;

            TaskListener(DownloadTask t) {
                this.task = t;
            }

            @Override
            public void onProgress(float percent) {
                // Percent is cut to an int and only a change is sent: 12.3 then 12.9 both give 12,
                // so the second is dropped.
                task.manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The listener is read when the message runs, so one swapped in by an
                        // obtain method meanwhile receives it.
                        final DownloadListener listener = task.item.listener;

                        if (listener != null) {
                            if ((int) percent != task.progress)
                                listener.onProgress(String.valueOf((int) percent));
                            task.progress = (int) percent;
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                // Reset on the downloader's thread right away, before the start message reaches
                // the main thread.
                task.progress = 0;
                task.manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        final DownloadListener listener = task.item.listener;

                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
            }

            @Override
            public void onDone() {

                task.manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        final DownloadItem item = task.item;
                        // Clearing the flag lets the same item be started again by startDownload.
                        item.paused = false;
                        final DownloadListener listener = item.listener;

                        if (listener != null) {
                            // cached is false because the file was just downloaded.
                            listener.onComplete(item.filePath, false);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("HUDEBUG_error", e.getMessage());
                task.manager.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        final DownloadItem item = task.item;
                        // Cleared on failure as well, so a failed item can be retried.
                        item.paused = false;
                        final DownloadListener listener = item.listener;

                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });

            }
        }
    }

    /**
     * Callbacks are delivered on the main thread, except onFailed from startDownload and
     * onComplete from the verify methods, which run on the caller's thread.
     */
    public interface DownloadListener {

        void onStart();

        /**
         * current is a whole percent as text, for example "42".
         */
        void onProgress(String current);

        /**
         * cached is true only when a file already on disk was accepted without downloading.
         */
        void onComplete(String path, boolean cached);

        void onFailed();
    }
}
