/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the engine's foreground notification and entry intent.
 */
package com.elrozo.virtual.client.stub;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elrozo.virtual.client.core.ooOOOOO0o_2;

public final class HiddenForeNotification {

    private static final String CHANNEL_ID = "virtual_keep_alive";
    private static final int NOTIFICATION_ID = 0x56a;

    private HiddenForeNotification() {
    }

    /** The intent that enters the host package, or null when it has none. */
    public static Intent Oo00oOooOoooO(Context context, String pkg) {
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /** Puts the service in the foreground with the notification the host config describes. */
    public static void Oo00oOooOoooO(Service service, ooOOOOO0o_2 config) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    config.O0ooO0O0ooo0o(), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        Notification notification = builder.setSmallIcon(config.ooOOOOO0o())
                .setContentTitle(config.O0ooO0O0ooo0o())
                .setContentText(config.o00ooOOOo0OO())
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
