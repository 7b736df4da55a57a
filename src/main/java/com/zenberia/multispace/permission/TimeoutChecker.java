/*
 * Polls once a second on its own background thread until all-files access is granted or 60 seconds
 * pass. It then calls the listener once and tears itself down. start() and stop() share the
 * running flag, handler and thread with the callback. start() stops any earlier run first, so each
 * instance keeps at most one poll loop. Listener callbacks run on the HandlerThread, not on the
 * caller's thread.
 */
package com.zenberia.multispace.permission;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zenberia.framework.utils.permission.StorageUtils;

public class TimeoutChecker {
    private static final int TIMEOUT_MS = 60 * 1000;
    private static final int MSG_CHECK = 1;
    private static final int CHECK_INTERVAL_MS = 1000;

    private long startTime = 0;
    private boolean running;
    private HandlerThread thread;
    private Handler handler;
    PermissionListener listener;

    public void start(PermissionListener listener) {
        if (running) {
            stop();
        }

        this.listener = listener;

        startTime = System.currentTimeMillis();
        running = true;

        thread = new HandlerThread(TimeoutChecker.class.getSimpleName());
        thread.start();

        // The callback runs on the new thread's looper. The first check comes one interval after
        // start.
        handler = new Handler(thread.getLooper(), new HandlerCallback());
        handler.sendEmptyMessageDelayed(MSG_CHECK, CHECK_INTERVAL_MS);
    }

    public void stop() {
        running = false;

        if (handler != null) {
            handler.removeMessages(MSG_CHECK);
            handler = null;
        }

        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }

        this.listener = null;
    }

    private class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (!running) {
                return false;
            }

            // Times out once more than 60000 ms have passed. Example: started at 0, the check at
            // about 61000 ms calls onTimeout and stops.
            if (TimeoutChecker.this.startTime + TIMEOUT_MS < System.currentTimeMillis()) {
                //超时时, 则设置超时
                if (TimeoutChecker.this.listener != null) {
                    TimeoutChecker.this.listener.onTimeout();
                }

                TimeoutChecker.this.stop();
            }

            // stop() in the timeout branch clears running, so a timed-out run cannot also report a
            // grant in the same message.
            if (!running) {
                return false;
            }

            if (msg.what == MSG_CHECK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (StorageUtils.hasAllFilesAccess()) {
                        //有授权则自动回调
                        if (TimeoutChecker.this.listener != null) {
                            TimeoutChecker.this.listener.onGranted();
                        }

                        TimeoutChecker.this.stop();
                    } else {
                        //授权失败发延迟消息继续定期执行
                        if (TimeoutChecker.this.handler != null) {
                            TimeoutChecker.this.handler.sendEmptyMessageDelayed(MSG_CHECK,
                                    CHECK_INTERVAL_MS);
                        }
                    }
                }
            }

            return false;
        }
    }
}
