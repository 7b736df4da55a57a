/*
 * Describes one download job: its id, source url, destination path, progress, pause and resume
 * flags, a listener, and a status code from DownloadStatus. The constructor rejects empty fields
 * and urls that OkHttp cannot parse, so later code can build requests straight from url. Two
 * nested subclasses add one extra payload each, a string or a long.
 */
package com.zenberia.multispace.download;

import okhttp3.HttpUrl;

import android.text.TextUtils;

import com.zenberia.multispace.download.cache.DownloadManager;

public
class DownloadItem {

    public String id = "";
    public String url = "";
    public String filePath = "";
    public float progress = 0f;
    public boolean paused = false;
    public boolean resumable = false;
    public DownloadManager.DownloadListener listener;
    /**
     * Starts at DownloadStatus.IDLE; setStatus stores any int without checking it against those
     * codes.
     */
    private int status = DownloadStatus.IDLE;

    public DownloadItem(String id, String url, String filePath, boolean resumable, DownloadManager.DownloadListener listener) {
        // An empty id, url or file path is rejected before any field is set, so every constructed
        // item has all three.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("DownloadItem id/url/filePath is empty.");
        }
        // HttpUrl.parse returns null unless the string is a well-formed http or https url, so an
        // ftp url or a bare file path also throws here.
        if (HttpUrl.parse(url) == null) {
            throw new IllegalArgumentException("DownloadItem unexpected url: " + url);
        }
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
        this.resumable = resumable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out paused, resumable, the listener and the subclasses' extra values.
        return "DownloadItem{" +
               "id='" + id + '\'' +
               ", url='" + url + '\'' +
               ", filePath='" + filePath + '\'' +
               ", status=" + status +
               ", progress=" + progress +
               '}';
    }

    /**
     * Same item plus one string payload; the base constructor's checks run first and can throw
     * before extra is set.
     */
    public static class DownloadItemWithString extends DownloadItem {

        public String extra;

        public DownloadItemWithString(String id,
                                      String url,
                                      String filePath,
                                      boolean resumable, String extra, DownloadManager.DownloadListener listener) {
            super(id, url, filePath, resumable, listener);
            this.extra = extra;
        }

    }

    public static class DownloadItemWithLong extends DownloadItem {

        public long extra;

        public DownloadItemWithLong(String id,
                                    String url,
                                    String filePath,
                                    boolean resumable, long extra, DownloadManager.DownloadListener listener) {
            super(id, url, filePath, resumable, listener);
            this.extra = extra;
        }
    }
}
