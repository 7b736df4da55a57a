/*
 * Reacts to any broadcast it is registered for by building a tag from a fixed prefix plus the
 * intent action, passing that tag to SuperBoostService.wakeUp, and then calling
 * MainProcessPullAliveService.pullAlive with the same context.
 */
package com.zenberia.multispace.service.alive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenberia.multispace.service.SuperBoostService;
import com.zenberia.multispace.service.alive.MainProcessPullAliveService;

/**
 * 监听系统事件的receiver，收到广播后唤醒SuperBoostService并拉活主进程
 */

public class DaemonReceiver extends BroadcastReceiver {
    private static final String TAG                   = "DaemonReceiver";
    private static final String RECEIVER_PREFIX       = "receiver_for_";

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder builder = new StringBuilder();
        builder.append(RECEIVER_PREFIX);
        // A null action leaves the tag as the bare prefix, and wakeUp still runs.
        if (intent.getAction() != null) {
            builder.append(intent.getAction());
        }
        SuperBoostService.wakeUp(context, builder.toString());
        MainProcessPullAliveService.pullAlive(context);
    }

}
