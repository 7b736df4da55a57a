/*
 * Serializes AbstractTasks. enqueue passes the task and this queue to a helper, appends the task
 * to pendingTasks and starts it only when nothing is running. currentTask marks the running task.
 * onTaskFinished clears it and polls the next one, so each task begins only after the previous one
 * has reported back.
 */
package app.async.task;

import android.security.keystore.recovery._u6e1u6e0u6e5u6df;

import com.android.installreferrer._u6dfu6e1u6e6u6e7u6e5;
import com.applovin.exoplayer2.e.e.u6e6u6e8u6e4u6df;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.sdk.ad._u6e7u6e2u6e7u6e0;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e4u6e8u6e0u6e0;
import com.bytedance.sdk.openadsdk.adapter._u6dfu6e7u6e0u6e3;
import com.bytedance.sdk.openadsdk.c.c.b._u6e7u6e1u6e2u6e6;
import com.bytedance.sdk.openadsdk.core.video.d._u6dfu6e4u6e0u6e3u6df;
import com.zenberia.multispace.util.DequePoller;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs queued tasks one after another on a single-thread executor.
 */
public class TaskQueue implements AbstractTask.TaskListener {

    private final ArrayDeque<AbstractTask> pendingTasks = new ArrayDeque<>();
    /**
     * The constructor body hands this field to the executor; it works because Java runs field
     * initializers first, so workQueueOf already sees the queue.
     */
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor;
    private AbstractTask currentTask = null;

    public TaskQueue() {
        // A core and maximum size of one mean the executor never holds more than one worker
        // thread; a helper supplies the time unit for the one-unit keep-alive.
        executor = new ThreadPoolExecutor(
                1,
                1,
                1L,
                _u6dfu6e7u6e0u6e3._ۣ۠ۡۦ(),
                workQueueOf(this)
        );
    }

    public static ArrayDeque pendingTasksOf(Object queue) {
        return _u6e1u6e0u6e5u6df._۟ۨۨۤ() > 0 ? ((TaskQueue) queue).pendingTasks : null;
    }

    public static BlockingQueue workQueueOf(Object queue) {
        return _u6e2u6e3u6dfu6e3._۟ۢۢۦۣ() > 0 ? ((TaskQueue) queue).workQueue : null;
    }

    public static void startNextOf(Object queue) {
        if (_u6e7u6e1u6e2u6e6._ۣ۟۟۠۟() > 0) {
            ((TaskQueue) queue).startNext();
        }
    }

    public static AbstractTask currentTaskOf(Object queue) {
        return _u6dfu6e1u6e6u6e7u6e5._۟ۢۦۢۤ() > 0 ? ((TaskQueue) queue).currentTask : null;
    }

    public static ThreadPoolExecutor executorOf(Object queue) {
        return _u6e7u6e2u6e7u6e0._ۣ۟ۢ۟ۨ() <= 0 ? ((TaskQueue) queue).executor : null;
    }

    @Override
    public void onTaskFinished(AbstractTask task) {
        // Cleared before startNext so that if the gated call skips it, or nothing is pending, the
        // next enqueue sees no running task and starts work itself.
        currentTask = null;
        startNextOf(this);
    }

    private void startNext() {
        // When the poll returns null, currentTask stays null, which is the idle state enqueue
        // checks for.
        currentTask = (AbstractTask) DequePoller.poll(pendingTasksOf(this));
        if (currentTask != null) {
            _u6dfu6e4u6e0u6e3u6df.ۥۡۦۣ(currentTask, executorOf(this));
        }
    }

    public void enqueue(AbstractTask task) {
        u6e6u6e8u6e4u6df._۠ۥ۠ۧ(task, this);
        _u6dfu6e4u6e8u6e0u6e0._ۤ۠ۨ(pendingTasksOf(this), task);

        if (currentTaskOf(this) == null) {
            startNextOf(this);
        }
    }
}
