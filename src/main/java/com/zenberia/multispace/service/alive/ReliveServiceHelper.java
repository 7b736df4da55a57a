package com.zenberia.multispace.service.alive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.zenberia.multispace.service.SuperBoostService;

/**
 * Brings SuperBoostService back after the system stopped it, through JobScheduler (API 21+).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ReliveServiceHelper {

    private static final int RESTART_JOB_ID = 1001;
    private static final int PERIODIC_JOB_ID = 1002;
    private static final long PERIOD_MS = 15 * 60 * 1000L;

    /** Restarts the service once, after the given number of seconds. */
    public static void scheduleJob(int delaySeconds, Context context) {
        JobInfo job = new JobInfo.Builder(RESTART_JOB_ID, new ComponentName(context, ReliveJobService.class))
                .setMinimumLatency(delaySeconds * 1000L)
                .setOverrideDeadline(delaySeconds * 2000L)
                .build();
        scheduler(context).schedule(job);
    }

    /** Turns the periodic wake-up of the service on or off. */
    public static void setAliveEnabled(boolean enabled, Context context) {
        JobScheduler scheduler = scheduler(context);
        if (!enabled) {
            scheduler.cancel(PERIODIC_JOB_ID);
            return;
        }
        scheduler.schedule(new JobInfo.Builder(PERIODIC_JOB_ID, new ComponentName(context, ReliveJobService.class))
                .setPeriodic(PERIOD_MS)
                .setPersisted(false)
                .build());
    }

    /**
     * Sync-adapter keep-alive needs an account type of the app's own, which the app does not
     * have; the periodic job above does the waking.
     */
    public static void setupAccountSync(Context context) {
    }

    private static JobScheduler scheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** Runs a scheduled job: wakes the service. */
    public static class ReliveJobService extends JobService {
        @Override
        public boolean onStartJob(JobParameters params) {
            SuperBoostService.wakeUpQuietly(this, "job");
            return false;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return false;
        }
    }
}
