/*
 * Downloads one item's url into its filePath through a ".tmp" sibling file, resuming from the temp
 * file's length with an HTTP Range header. download blocks its thread for the whole transfer and
 * reports start, progress percentages, errors and completion to each registered listener; the
 * first listener only logs. stop and abort, called from other threads, set volatile flags that are
 * checked after each buffer; abort also deletes the temp file. On success the temp file is moved
 * onto the destination, and a destination that already exists counts as done at once.
 */
package com.zenberia.multispace.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;
import android.util.Log;

import com.zenberia.framework.utils.FileUtils;
import com.zenberia.framework.utils.hardware.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.BufferedSink;
import okio.Okio;

public class Downloader {

    private static final String TAG = "FlashGet";
    private static final String CONTENT_LENGTH = "Content-Length";
    private static final int BUFFER_SIZE = 16384;
    // assumed remaining size for the progress estimate while the total length is unknown
    private static final long DEFAULT_TOTAL_SIZE = 5 * 1024L;
    /**
     * One static client is shared by every Downloader, so all downloads use the same connection
     * pool.
     */
    private static OkHttpClient client = new OkHttpClient();
    private final DownloadItem item;
    private final String tempPath;
    Listener logListener = new Listener() {
        @Override
        public void onStart() {
            Logger.debug(TAG, "onStart() called " + item.id);
        }

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onError(Throwable e) {
            Logger.debug(TAG, "onError() called with: e = [" + Log.getStackTraceString(e) + "]" + item.id);
        }

        @Override
        public void onDone() {
            Logger.debug(TAG, "onDone() called " + item.id);
        }
    };
    /**
     * Loops iterate over a snapshot of this copy-on-write list, so a listener added mid-download
     * does not disturb a loop already running.
     */
    private CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>(Arrays.asList(logListener));
    /**
     * Volatile because stop, abort and toggle read or write these flags from threads other than
     * the one running download.
     */
    private volatile boolean stopRequested = false;
    private volatile boolean aborted = false;
    private volatile boolean running = false;

    public Downloader(DownloadItem item) {
        this.item = item;
        tempPath = tempPathOf(item.filePath);
    }

    /**
     * Called on every exit from download, so a stopped or finished downloader can be started again
     * without an old stop request ending it at once.
     */
    private void resetFlags() {
        stopRequested = false;

        aborted = false;

        running = false;
    }

    public void download() {
        running = true;
        File destFile = new File(item.filePath);

        // An existing destination gives onDone without onStart and without any network call.
        if (destFile.exists()) {
            for (Listener listener : listeners) {
                listener.onDone();
            }
            resetFlags();
            return;
        }

        File tmpFile = new File(tempPath);
        long len = 0;
        if (tmpFile.exists()) {
            // The temp file's length is the resume offset: 1000 bytes already saved gives the
            // header "bytes=1000-".
            len = tmpFile.length();
        } else {
            FileUtils.ensureDir(tmpFile.getParent());
            try {
                boolean createSuccess = tmpFile.createNewFile();
                Logger.debug(TAG, "created: " + " dest  :: " + createSuccess + "  " + tmpFile);
            } catch (IOException e) {
                for (Listener listener : listeners) {
                    listener.onError(e);
                }
                resetFlags();
                return;
            }
        }

        for (Listener listener : listeners) {
            listener.onStart();
        }

        for (Listener listener : listeners) {
            listener.onProgress(0);
        }

        String rangeHeader = String.format("bytes=%s-", len);

        boolean shouldRetry = true;
        Response response = null;
        BufferedSink sink = null;
        try {
            Request request = new Request.Builder()
                    .url(item.url)
                    .get()
                    .header("Range", rangeHeader)
                    .build();

            response = client.newCall(request).execute();

            int statusCode = response.code();
            if (!response.isSuccessful()) {
                // an error page is no part of the file; the temp file stays for a later resume
                response.close();
                throw new IOException("HTTP " + statusCode + " for " + item.url);
            }
            // A plain 200 means the server sent the whole file again, so len is reset to 0 and the
            // sink below overwrites the temp file instead of appending.
            if (statusCode != HttpURLConnection.HTTP_PARTIAL) {
                // the server ignored the range and sends the whole file again
                len = 0;
            }

            String totalLengthStr = response.header(Downloader.CONTENT_LENGTH, "");
            Logger.debug(TAG, "status code : " + statusCode + " totalLength:" + totalLengthStr + " len:" + len);
            // For a 206 response, Content-Length counts only the remaining bytes, so the offset is
            // added: len 1000 with a Content-Length of 4000 gives 5000, and the first progress
            // report is 20.
            int totalLength = TextUtils.isEmpty(totalLengthStr) ? 0 : Integer.parseInt(totalLengthStr);
            if (totalLength != 0) {
                totalLength = (int) (len + totalLength);
            }

            for (Listener listener : listeners) {
                // With no known length, progress is len / (len + 5120) percent: 5120 bytes gives
                // 50, so the estimate rises but never reaches 100.
                listener.onProgress(len * 100f / (totalLength == 0 ? len + DEFAULT_TOTAL_SIZE : totalLength));
            }
            InputStream inputStream = response.body().byteStream();
            // a resumed download adds to the bytes already in the temp file
            sink = Okio.buffer(len > 0 ? Okio.appendingSink(tmpFile) : Okio.sink(tmpFile));

            int bytes;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytes = inputStream.read(buffer)) != -1) {
                sink.write(buffer, 0, bytes);
                len += bytes;

                for (Listener listener : listeners) {
                    listener.onProgress(len * 100f / (totalLength == 0 ? len + DEFAULT_TOTAL_SIZE : totalLength));
                }

                // The stop flag is checked only after a buffer is written, so the chunk just read
                // stays in the temp file.
                if (stopRequested) {
                    // aborted decides the error type, abort or plain stop; both are passed to
                    // onError and never thrown.
                    RuntimeException e = aborted ? new FileRemovedException("download file was removed") : new DownloadAbortedException("download was aborted by user");
                    for (Listener listener : listeners) {
                        listener.onError(e);
                    }
                    shouldRetry = false;
                    break;
                }
            }

            // A stopped download keeps its temp file for a later resume unless it was aborted, and
            // it never reports onDone.
            if (!shouldRetry) {
                try {
                    inputStream.close();
                    sink.flush();
                    sink.close();
                    if (aborted) {
                        FileUtils.deleteFile(tmpFile);
                    }
                } catch (Throwable ex) {
                    Logger.error(TAG, ex);
                }
                return;
            }
            inputStream.close();
            sink.flush();
            sink.close();
            FileUtils.moveFile(tmpFile, destFile);
            // Removes the temp file if it is still there after the move.
            tmpFile.delete();
            for (Listener listener : listeners) {
                listener.onDone();
            }

        } catch (IOException e) {
            // On IOException the temp file is kept, so the next download resumes from its length.
            // The connection and the file are let go; closing them again does nothing.
            if (response != null) {
                response.close();
            }
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            for (Listener listener : listeners) {
                listener.onError(e);
            }
        } finally {
            // Runs after every path, including the early return for a stopped download.
            resetFlags();
        }

    }

    public void abort() {
        aborted = true;
        // aborted is set before stopRequested, so a loop that sees the stop request also sees the
        // abort.
        stopRequested = true;
    }

    /**
     * When nothing is running, this calls download on the calling thread and blocks until the
     * transfer ends.
     */
    public void toggle() {
        if (running) {
            Logger.log("aborting!");
            stop();
        } else {
            Logger.log("resume");
            download();
        }
    }

    public static String tempPathOf(String originPath) {
        // "app.apk" gives "app.apk.tmp"; the constructor uses this same rule to find an existing
        // temp file.
        return originPath + ".tmp";
    }

    public boolean addListener(Listener listener) {
        return listeners.add(listener);
    }

    public void stop() {
        // Keeps the temp file, so a later download resumes from its length.
        stopRequested = true;
    }

    public interface Listener {
        void onStart();

        void onProgress(float progress);

        void onError(Throwable e);

        void onDone();
    }

    /**
     * Passed to onError when abort ends a download.
     */
    public static class FileRemovedException extends RuntimeException {

        public FileRemovedException(String detailMessage) {
            super(detailMessage);
        }

    }

    public static class DownloadAbortedException extends RuntimeException {

        public DownloadAbortedException(String detailMessage) {
            super(detailMessage);
        }

    }
}
