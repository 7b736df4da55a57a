/*
 * Runs a long-lived service and records what started it. wakeUp and wakeUpQuietly build a start
 * intent tagged with the waker's name. onStartCommand may show a foreground notification and
 * reports the wake source once per instance, and START_STICKY asks the system to recreate the
 * service. onCreate registers screen and power broadcasts, enables the relive helpers and starts
 * ReportManager. onDestroy unregisters the receiver and schedules a restart, by a job from
 * Lollipop on and by an alarm before it.
 */
package com.zenberia.multispace.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.report.ReportManager;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.service.alive.ReliveServiceHelper;
import com.zenberia.multispace.service.alive.receiver.DaemonReceiver;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.util.crash.CrashHandler;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.stub.HiddenForeNotification;

/**
 * 保活服务
 */
public class SuperBoostService extends Service {

    private static final String KEY_SHOW_NOTIFICATION = "key_show_notification";

    private static final int REQUEST_CODE = 1000;

    /**
     * Set by the first onStartCommand of this instance, so later starts are never reported.
     */
    private boolean statsReported = false;

    private DaemonReceiver screenReceiver;

    /**
     * The extras are read back in onStartCommand. Example: wakedFrom 'boot' gives wake_msg
     * 'waked_by_boot', wake_statis true, and the notification flag as passed.
     */
    private static @NonNull
    Intent createWakeIntent(Context context, String wakedFrom, boolean showNotification) {
        Intent service = new Intent(context, SuperBoostService.class);

        Bundle bundle = new Bundle();
        bundle.putString("wake_msg", ("waked_by_" + wakedFrom));
        bundle.putBoolean("wake_statis", true);
        bundle.putBoolean(KEY_SHOW_NOTIFICATION, showNotification);
        service.putExtras(bundle);

        return service;
    }

    private void runBackgroundTasks() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                CrashHandler.reportPreviousCrash();
            }
        });
    }

    /**
     * 唤醒service,默认前台通知
     */
    public static void wakeUp(Context context, String wakedFrom) {
        // Until the splash init flag is set, the service starts without the notification flag.
        // wakeUpQuietly then does the empty check itself.
        if (!AppSettings.getSplashInitFlag()) {
            wakeUpQuietly(context, wakedFrom);
            return;
        }

        if (TextUtils.isEmpty(wakedFrom)) {
            throw new IllegalArgumentException("wakedFrom must not be empty");
        }

        Intent intent = createWakeIntent(context, wakedFrom, true);
        // ContextCompat calls startForegroundService on API 26 and later and startService below
        // that.
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceivers();
        runBackgroundTasks();
        ReportManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate before the restart is scheduled.
        unregisterReceiver(screenReceiver);
        scheduleRestart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotificationIfRequested(intent);
        reportWakeStats(intent);
        // After the process is killed, START_STICKY makes the system recreate the service,
        // possibly with a null intent. Both helpers above return early on null.
        return START_STICKY;
    }

    /**
     * 非 ui 中唤醒service, 没有前台通知
     */
    public static void wakeUpQuietly(Context context, String wakedFrom) {
        if (TextUtils.isEmpty(wakedFrom)) {
            throw new IllegalArgumentException("wakedFrom must not be empty");
        }

        Intent intent = createWakeIntent(context, wakedFrom, false);
        // startService can throw on newer platforms when the app is in the background; the error
        // is only printed.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotificationIfRequested(Intent intent) {
        if (intent == null) {
            return;
        }

        boolean showNotification = intent.getBooleanExtra(KEY_SHOW_NOTIFICATION, false);
        if (!showNotification) {
            return;
        }

        // Called with this service and the host config from VappManager, and only when the intent
        // set KEY_SHOW_NOTIFICATION.
        HiddenForeNotification.Oo00oOooOoooO(this, VappManager.getInstance()
                .getHostConfig());
    }

    /**
     * 服务被销毁后安排重启
     */
    private void scheduleRestart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the restart goes through ReliveServiceHelper's job scheduling.
            ReliveServiceHelper.scheduleJob(5, this);
        } else {
            AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            if (mgr != null) {
                Intent intent = new Intent(this, SuperBoostService.class);
                // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent. Repeated
                // destroys therefore replace the pending alarm instead of adding more.
                PendingIntent restartIntent = PendingIntent.getService(this,
                        REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Restart one minute after destruction. From KitKat, setExact is used because
                // set() may be deferred there.
                long startTime = System.currentTimeMillis() + 60 * 1000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mgr.setExact(AlarmManager.RTC_WAKEUP, startTime, restartIntent);
                } else {
                    mgr.set(AlarmManager.RTC_WAKEUP, startTime, restartIntent);
                }
            }
        }
    }

    private void reportWakeStats(Intent intent) {
        if (statsReported) {
            return;
        }

        // Marked before the null and flag checks, so a first start that sends nothing still uses
        // up the single report.
        statsReported = true;
        if (intent == null) {
            return;
        }

        boolean needStatsByStart = intent.getBooleanExtra("wake_statis", false);
        if (!needStatsByStart) {
            return;
        }

        String msg = intent.getStringExtra("wake_msg");
        if (msg != null) {
            StatisticsManager.getInstance()
                    .sendNormal("service_alive_record", msg, false);
        }
    }

    private void registerScreenReceivers() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ReliveServiceHelper.setAliveEnabled(true, getApplicationContext());
        }

        ReliveServiceHelper.setupAccountSync(getApplicationContext());

        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // From Android O, the unlock, power and boot actions are added to this receiver, which
        // gets them only while the service is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            screenFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            screenFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        }
        screenReceiver = new DaemonReceiver();
        registerReceiver(screenReceiver, screenFilter);
    }
}
