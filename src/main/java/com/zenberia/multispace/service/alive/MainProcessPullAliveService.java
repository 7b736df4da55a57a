package com.zenberia.multispace.service.alive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs in the main process: starting it starts that process (and so the app's engine and lists)
 * when the system had ended it. It stops itself at once.
 */
public class MainProcessPullAliveService extends Service {

    public static void pullAlive(Context context) {
        try {
            context.startService(new Intent(context, MainProcessPullAliveService.class));
        } catch (Exception e) {
            // a background start can be refused (API 26+); the main process then stays down
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
