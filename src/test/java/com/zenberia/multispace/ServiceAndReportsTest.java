/*
 * Tests the keep-alive service, the daily alive report, statistics with an offline retry, crash
 * report saving and upload, and both install referrer paths. Analytics events are checked through
 * Robolectric's captured log under the "FirebaseAnalytics" tag, so a test only needs a substring
 * of the logged message. Crash uploads go to a MockWebServer made for each test, whose URL is
 * stored in shared preferences before the test runs. The referrer tests fake the store's referrer
 * service with a package manager entry, an intent filter and a binder that returns a fixed bundle.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.zenberia.multispace.receiver.InstallReferrerFetcher;
import com.zenberia.multispace.report.ReportManager;
import com.zenberia.multispace.service.SuperBoostService;
import com.zenberia.multispace.service.alive.MainProcessPullAliveService;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.util.crash.CrashHandler;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Jobs 15 to 18: the keep-alive service, statistics, crash reports, the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndReportsTest {

    /**
     * Answers crash uploads; made fresh for each test, so its request count starts at zero.
     */
    private MockWebServer crashServer;

    @Before
    public void setUp() throws Exception {
        Phone.withStorage();
        Phone.grantAllFilesAccess();
        crashServer = new MockWebServer();
        // Port 0 on loopback picks a free port, which is why the URL is read back from the server
        // for the setting.
        crashServer.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // the setting points the crash upload at this machine
        SharedPrefHelper.putString("key_crash_server_url", crashServer.url("/crash").toString());
    }

    @After
    public void tearDown() throws Exception {
        crashServer.shutdown();
    }

    /**
     * Every message logged under this tag is taken as one analytics event.
     */
    private static List<ShadowLog.LogItem> analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics");
    }

    /**
     * Substring match, so a check for "new_install_referrer" is also met by a message that
     * contains "app_new_install_referrer".
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : analytics()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theServiceGoesForegroundWatchesTheScreenAndRestartsAfterItEnds() throws Exception {
        AppSettings.setSplashInitFlag();
        // Earlier started services are cleared so that the next started service is the intent sent
        // by wakeUp.
        shadowOf(app()).clearStartedServices();
        SuperBoostService.wakeUp(app(), "test");
        Intent wake = shadowOf(app()).getNextStartedService();
        assertEquals(SuperBoostService.class.getName(), wake.getComponent().getClassName());
        // The service is built with the wake intent, then created and started with flags 0 and
        // start id 1, as the system would; it is expected to go foreground.
        ServiceController<SuperBoostService> service = Robolectric.buildService(SuperBoostService.class, wake)
                .create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Cleared again so that the next two started intents are the ones caused by the screen-on
        // broadcast.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Phone.idle();
        // The receiver is expected to start two services in this order: first one whose wake_msg
        // extra names the screen-on action, then MainProcessPullAliveService.
        Intent woken = shadowOf(app()).getNextStartedService();
        assertEquals("waked_by_receiver_for_android.intent.action.SCREEN_ON",
                woken.getStringExtra("wake_msg"));
        assertEquals(MainProcessPullAliveService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // After destroy, at least one job must be pending with JobScheduler to bring the service
        // back.
        service.destroy();
        JobScheduler jobs = app().getSystemService(JobScheduler.class);
        assertFalse(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void theDailyAliveReportIsSentOnceADay() throws Exception {
        // The report runs in the background, so the test polls the stored success timestamp until
        // it is set.
        ReportManager.getInstance().start();
        Phone.waitFor(() -> SharedPrefHelper.getLong("sp_report_daily_notify_succ_timestamp", 0L) != 0L);
        long day = SharedPrefHelper.getLong("sp_report_daily_notify_succ_timestamp", 0L);
        // A timestamp less than one day old shows the send happened in this run.
        assertTrue(System.currentTimeMillis() - day < TimeUnit.DAYS.toMillis(1));
        // logged by the timer thread right after the send
        Phone.waitFor(() -> logged("service_alive"));
    }

    @Test
    public void statisticsGoToAnalyticsAndAreRetriedUntilTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // The real network info is kept so it can be restored later.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        StatisticsManager.getInstance().sendNormal("app_env", "app_checked", true);
        // The event reaches the analytics log at once, even offline.
        assertTrue(logged("app_env"));
        // 300 ms gives background work time to run; the flag must still be false because the
        // report could not be sent.
        Thread.sleep(300);
        assertFalse(SharedPrefHelper.getBoolean("sp_cache_report_prefix_app_checked", false));

        shadowOf(cm).setActiveNetworkInfo(connected);
        // the retry comes after the back-off of five minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The flag turning true marks the cached report as sent once the network is back.
        Phone.waitFor(() -> SharedPrefHelper.getBoolean("sp_cache_report_prefix_app_checked", false));
    }

    private static File crashFile(String name) {
        // Pending crashes live in crash_report; after a successful upload the test expects
        // crash_reported instead.
        return new File(android.os.Environment.getExternalStorageDirectory(), "multispace/crash/" + name);
    }

    @Test
    public void aCloneCrashIsSavedAndTheNextServiceStartUploadsItOnce() throws Exception {
        IllegalStateException crash = new IllegalStateException("boom");
        CrashHandler.getInstance().saveCrash(crash, 20000, "com.example.chat", "7", "64");
        String report = new String(Files.readAllBytes(crashFile("crash_report").toPath()), "UTF-8");
        // The report text is the assertion message, so a failure prints the whole file.
        assertTrue(report, report.startsWith("20006===multispace===com.example.chat===7===64===java.lang.IllegalStateException: boom"));

        crashServer.enqueue(new MockResponse());
        CrashHandler.reportPreviousCrash();
        // The upload may be asynchronous, so takeRequest waits up to five seconds for it.
        RecordedRequest upload = crashServer.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", upload.getMethod());
        // The query carries pname=sstart_guojiban and a token.
        assertTrue(upload.getPath().startsWith("/crash?pname=sstart_guojiban&token="));
        String form = upload.getBody().readUtf8();
        // The form body must name the cloned app's package and carry the exception under LOGCAT.
        assertTrue(form, form.contains("vapp_pkg=com.example.chat") && form.contains("LOGCAT=java.lang.IllegalStateException"));
        // A successful upload leaves no pending file, only crash_reported.
        assertFalse(crashFile("crash_report").exists());
        assertTrue(crashFile("crash_reported").exists());

        // the same crash again is not sent twice
        CrashHandler.getInstance().saveCrash(crash, 20000, "com.example.chat", "7", "64");
        CrashHandler.reportPreviousCrash();
        assertEquals(1, crashServer.getRequestCount());
        assertFalse(crashFile("crash_report").exists());
    }

    @Test
    public void crashUploadsStopAtTenADayAndAFailedOneIsKept() throws Exception {
        // A 500 answer makes the first upload fail.
        crashServer.enqueue(new MockResponse().setResponseCode(500));
        CrashHandler.getInstance().saveCrash(new RuntimeException("first"), 20000, "a", "1", "64");
        CrashHandler.reportPreviousCrash();
        assertEquals(1, crashServer.getRequestCount());
        // A failed upload keeps crash_report for a later try.
        assertTrue(crashFile("crash_report").exists());

        // With the last upload time set to now and the day's count at 10, the handler is expected
        // to skip the upload: the count stays 1 and the file stays.
        SharedPrefHelper.putLong("last_report_crash_time", System.currentTimeMillis());
        SharedPrefHelper.putInt("report_crash_count", 10);
        CrashHandler.reportPreviousCrash();
        assertEquals(1, crashServer.getRequestCount());
        assertTrue(crashFile("crash_report").exists());
    }

    @Test
    public void theLegacyReferrerBroadcastRecordsTheSourceAndChannel() {
        // setClassName makes the broadcast explicit, so it reaches the receiver directly; the
        // referrer carries both utm_source and utm_medium.
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setClassName(app(), "com.zenberia.multispace.receiver.InstallReferrerReceiver")
                .putExtra("referrer", "utm_source=partner&utm_medium=banner");
        app().sendBroadcast(broadcast);
        Phone.idle();
        assertTrue(logged("new_install_referrer"));
        assertTrue(logged("new_install_channel"));
    }

    /** The Play Store's referrer service on the phone, answering with the given referrer. */
    private static void playStoreReferrer(final String referrer) {
        // Installs the store package on the shadowed phone; the value is only checked to be
        // non-null.
        PackageInfo store = Phone.install("com.android.vending", "Play Store", 80837300);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The service and its intent filter let a bind by the action resolve to this component.
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app().getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // c is the stub's method that gets called; it answers every request with the given string
        // under install_referrer.
        IBinder binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        };
        // A bind to this component connects to the stub above.
        shadowOf(app()).setComponentNameAndServiceForBindService(service, binder);
        assertNotNull(store);
    }

    @Test
    public void theReferrerApiRecordsTheSourceAndAlwaysEndsItsConnection() {
        playStoreReferrer("utm_source=partner");
        // The fetcher binds, reads the referrer, logs the events and unbinds.
        InstallReferrerFetcher.requestInstallReferrer();
        Phone.idle();
        assertTrue(logged("app_new_install_referrer"));
        assertTrue(logged("app_new_install_channel"));
        // One unbound connection shows the fetcher ended its connection after reading.
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());

        // no channel in the referrer: the connection is ended all the same
        ShadowLog.clear();
        playStoreReferrer("gclid=123");
        InstallReferrerFetcher.requestInstallReferrer();
        Phone.idle();
        assertTrue(logged("app_new_install_referrer"));
        assertFalse(logged("app_new_install_channel"));
        // Unbound connections add up over the test, so the second run takes the count from 1 to 2.
        assertEquals(2, shadowOf(app()).getUnboundServiceConnections().size());
    }
}
