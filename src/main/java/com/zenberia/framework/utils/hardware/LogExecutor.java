package com.zenberia.framework.utils.hardware;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends log entries to their file off the caller's thread, one at a time.
 */
public final class LogExecutor {

    private static ExecutorService executor;

    private LogExecutor() {
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    public static synchronized void setExecutor(ExecutorService service) {
        executor = service;
    }

    public static void write(final String path, final String entry) {
        if (path == null || entry == null) {
            return;
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(file, true)) {
                    out.write(entry.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // a log write that fails is dropped
                }
            }
        });
    }
}
