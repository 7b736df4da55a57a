/*
 * Sends the app's daily service-alive and app_env events through StatisticsManager and
 * AnalyticsTracker. A lazily built singleton owns the work. start() first schedules a repeating
 * timer task that sends service_alive whenever isNewDay holds, judged against a stored success
 * timestamp, then resends any events recorded as pending.
 */
package com.zenberia.multispace.report;

import com.zenberia.framework.utils.DateFormatter;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.zenberia.multispace.util.analytics.AnalyticsTracker;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ReportManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile ReportManager instance;

    private ReportManager() {

    }

    /**
     * True when today's date differs from the date of the last successful alive report.
     */
    private boolean isNewDay() {
        long timeLastReport = SharedPrefHelper.getLong(
                AppInstallRecord.KEY_DAILY_NOTIFY_SUCC_TIMESTAMP, 0L);
        // Compares year and day of year in the default time zone: a last report at 23:50 on Dec 31
        // and now 00:10 on Jan 1 differ, so it is a new day. With no stored timestamp the default
        // 0 lies decades back and also counts as new.
        Calendar calNow = Calendar.getInstance();
        Calendar calLastReport = Calendar.getInstance();
        calLastReport.setTimeInMillis(timeLastReport);

        if (calNow.get(Calendar.DAY_OF_YEAR) != calLastReport.get(Calendar.DAY_OF_YEAR)
                || calNow.get(Calendar.YEAR) != calLastReport.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * reports the pending daily alive and app env events
     */
    public void reportPendingFailures() {
        if (isNewDay()) {
            // A zero failure timestamp means no failed alive report is pending.
            long lastSendFailedTs = SharedPrefHelper.getLong(AppInstallRecord.KEY_DAILY_NOTIFY_FAILED_TIMESTAMP, 0L);
            if (lastSendFailedTs != 0) {
                Calendar calLastFailedReport = Calendar.getInstance();
                calLastFailedReport.setTimeInMillis(lastSendFailedTs);
                // The resent event carries the date of the failed attempt, not today's date.
                String value = DateFormatter.format(calLastFailedReport.getTime());
                StatisticsManager.getInstance().sendUnique("service_alive", "service", value, true);
            }
        }

        // Each flag defaults to true; an event is resent only when its flag is stored as false.
        if (!SharedPrefHelper.getBoolean(AppInstallRecord.KEY_REPORT_PREFIX_APP_UPDATE, true)) {
            StatisticsManager.getInstance().sendNormal("app_env", "app_update", true);
        }

        if (!SharedPrefHelper.getBoolean(AppInstallRecord.KEY_REPORT_PREFIX_APP_NEW_INSTALL, true)) {
            StatisticsManager.getInstance().sendNormal("app_env", "app_new_install", true);
        }

        if (!SharedPrefHelper.getBoolean(AppInstallRecord.KEY_REPORT_PREFIX_APP_OPEN, true)) {
            StatisticsManager.getInstance().sendNormal("app_env", "app_open", true);
        }
    }

    public void reportAppOpen() {
        AnalyticsTracker.getInstance().logMainOpen();
        // Sent on every call, whatever the pending app_open flag holds.
        StatisticsManager.getInstance().sendNormal("app_env", "app_open", true);
    }

    public void startPeriodicAlive() {
        AnalyticsTracker.getInstance().logServiceStart();
        // First run 5 s after scheduling, then every 300,000 ms (5 minutes), on the Timer's own
        // thread rather than the caller's.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // stat service running status
                if (isNewDay()) {
                    String value = DateFormatter.format(new Date());
                    StatisticsManager.getInstance().sendUnique("service_alive", "service", value, true);
                    AnalyticsTracker.getInstance().logServiceAlive();
                }
            }
        }, 5 * 1000, 60 * 1000 * 5L);
    }

    public void start() {
        // The timer is scheduled before pending events are resent, but its first tick still comes
        // no sooner than 5 s later.
        startPeriodicAlive();

        reportPendingFailures();
    }
}
