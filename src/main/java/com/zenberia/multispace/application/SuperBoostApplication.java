/*
 * Runs the app's startup sequence in every process it is launched in and keeps the instance in a
 * static field for getInstance and getAppContext. attachBaseContext stores the instance, detects
 * the process kind and calls VappManager init. The plugin32 process stops after that, and its
 * onCreate only calls into VirtualCore. Every other process then sets up the virtual core and the
 * crash handler, and wakes the service unless it is the service process. Logging setup,
 * install/update tracking and ads run only in the main process. Install and update state is kept
 * in the AppInstallRecord preference file.
 */
package com.zenberia.multispace.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.hardware.Filter;
import com.zenberia.framework.utils.hardware.LogFormatter;
import com.zenberia.framework.utils.hardware.LogHandler;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.BuildConstants;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.adcallback.AdManager;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.settings.WallpaperBitmapCache;
import com.zenberia.multispace.receiver.InstallReferrerFetcher;
import com.zenberia.multispace.service.SuperBoostService;
import com.zenberia.multispace.util.ProcessType;
import com.zenberia.multispace.util.crash.CrashHandler;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.zenberia.multispace.util.analytics.AnalyticsTracker;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.core.VirtualCore;

public class SuperBoostApplication extends Application {

    /**
     * Null until attachBaseContext assigns it, so getInstance and getAppContext return null if
     * called before then.
     */
    private static SuperBoostApplication sInstance;

    public static SuperBoostApplication getInstance() {
        return sInstance;
    }

    /**
     * The two package tasks run in this order on a ThreadUtils thread, while the wallpaper preload
     * is started from the calling thread.
     */
    private void initBackgroundTasks() {
        if (ProcessType.isMainProcess()) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    VaPkgManager.getInstance().startPreloadTask();
                    VaPkgManager.getInstance().startAllAppsTask();
                }
            });
            WallpaperBitmapCache.getInstance().startSecondaryPreload();
        }
    }

    /**
     * The instance returned by AdManager.getInstance() is not used; only the call itself matters
     * here.
     */
    private void initAds() {
        if (!ProcessType.isMainProcess()) {
            return;
        }
        AdMgr.getInstance().init(this);
        AdManager.getInstance();
    }

    public static Context getAppContext() {
        return sInstance;
    }

    /**
     * Both checks run on every main-process start.
     */
    private void handleInstallAndUpdate() {
        if (!ProcessType.isMainProcess()) {
            return;
        }
        // A missing key reads as false, so the first launch counts as a new install until the flag
        // is written true below.
        boolean isNewInstall = !SharedPrefHelper.getBoolean(AppInstallRecord.KEY_NEW_INSTALL, false, AppInstallRecord.PREF_FILE_NAME);
        if (isNewInstall) {
            AnalyticsTracker.getInstance().logNewInstall();
            StatisticsManager.getInstance().sendNormal("app_env", "app_new_install", true);
            StatisticsManager.getInstance().send("app_info", "app_new_install_referrer", AppUtil.getInstallerPackageName(), false);
            StatisticsManager.getInstance().send("app_info", "app_new_install_pkgname", AppUtil.getPackageName(), false);
            StatisticsManager.getInstance().send("app_info", "app_new_install_signature", AppUtil.getSignatureSha1(), false);
            SharedPrefHelper.putBoolean(AppInstallRecord.KEY_NEW_INSTALL, true, AppInstallRecord.PREF_FILE_NAME);
            // Storing the current VERSION_CODE here makes the update check below find an equal
            // value, so a fresh install never also logs an update.
            SharedPrefHelper.putInt(AppInstallRecord.KEY_APP_UPDATE, BuildConstants.VERSION_CODE, AppInstallRecord.PREF_FILE_NAME);
            SharedPrefHelper.putLong(AppInstallRecord.KEY_INSTALL_TIME, System.currentTimeMillis(), AppInstallRecord.PREF_FILE_NAME);
            InstallReferrerFetcher.requestInstallReferrer();
        }
        int lastUpdateVersion = SharedPrefHelper.getInt(AppInstallRecord.KEY_APP_UPDATE, 0, AppInstallRecord.PREF_FILE_NAME);
        // Example: stored 10 with VERSION_CODE 11 gives 10 < 11, so one update event is sent and
        // 11 is stored, and later launches skip this branch.
        if (lastUpdateVersion < BuildConstants.VERSION_CODE) {
            AnalyticsTracker.getInstance().logAppUpdate();
            StatisticsManager.getInstance().sendNormal("app_env", "app_update", true);
            SharedPrefHelper.putInt(AppInstallRecord.KEY_APP_UPDATE, BuildConstants.VERSION_CODE, AppInstallRecord.PREF_FILE_NAME);
            SharedPrefHelper.putLong(AppInstallRecord.KEY_LAST_UPDATE_TIME, System.currentTimeMillis(), AppInstallRecord.PREF_FILE_NAME);
            AppSettings.setLastHttpReqTime(0L);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super.attachBaseContext and before the other setup
        // steps.
        MultiDex.install(this);
        Logger.info("SuperBoostApplication", "attachBaseContext start");
        long start = System.currentTimeMillis();
        // Set before the later steps so that getAppContext returns this instance from here on.
        sInstance = this;
        AppContext.attach(this);
        ProcessType.detectProcess(base);

        VappManager.getInstance().init(base);
        // The plugin32 process returns before the background tasks and the end log line.
        if(ProcessType.isPlugin32Process()){
            return;
        }
        initBackgroundTasks();
        Logger.info("SuperBoostApplication", "attachBaseContext end " + (System.currentTimeMillis() - start));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must match the early return in attachBaseContext. This process only makes the
        // VirtualCore call.
        if(ProcessType.isPlugin32Process()){
            VirtualCore.o0Ooo0OOoO().Oo0O0Ooo00o();
            return;
        }
        Logger.info("SuperBoostApplication", "onCreate start");
        long start = System.currentTimeMillis();
        // Relies on VappManager.init(base) having run earlier in attachBaseContext.
        VappManager.getInstance().initVirtualCore();
        CrashHandler.getInstance().install();
        // Every process except the service process wakes the service and passes its own process
        // application name.
        if(!ProcessType.isServiceProcess()){
            SuperBoostService.wakeUp(this, ProcessType.getProcessApplicationName());
        }
        // Runs before the install tracking and the ads setup, so those steps log under this
        // configuration.
        initLogger();
        handleInstallAndUpdate();
        initAds();
        Logger.info("SuperBoostApplication", "onCreate end " + (System.currentTimeMillis() - start));
    }

    /**
     * Clears the interceptors before adding the ERROR-level filter, so a repeated call does not
     * stack filters. Logging, console and handler output are all left switched off. Other
     * processes keep the Logger defaults.
     */
    private void initLogger(){
        if(!ProcessType.isMainProcess()){
            return;
        }
        Logger.setLoggingEnabled( false );
        Logger.setGlobalTag( "multispace" );

        Logger.setLogHandler( new LogHandler.DefaultLogHandler() );

        Logger.clearInterceptors();

        Logger.setFormatter( new LogFormatter.DefaultLogFormatter() );

        Logger.addInterceptor( new Filter.LevelFilter( Logger.LogLevel.ERROR ) );

        Logger.setConsoleEnabled( false );
        Logger.setHandlerEnabled( false );
    }
}
