/*
 * Exercises the interstitial inserts end to end under Robolectric. Remote configuration or server
 * callbacks switch scenes on and set their sources and ad units, and AdDisplayRules decides from
 * install time, intervals and subscription whether an insert may show. The provider from max()
 * loads and spends ads for the main, resume and splash scenes. Tests drive activities and the
 * FINISH_ACTIVITY broadcast, then advance the main looper so that shows and closes can run.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenberia.multispace.adcallback.AdManager;
import com.zenberia.multispace.adcallback.GuojiAdCallbacks;
import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdDisplayRules;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.ads.InsertAdHandlerActivity;
import com.zenberia.multispace.ads.MainInsertAdHandlerActivity;
import com.zenberia.multispace.ads.provider.AdProvider;
import com.zenberia.multispace.pay.PayConfig;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.ui.activity.FiveStarActivity;
import com.zenberia.multispace.ui.activity.FreeTrialActivity;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.zenberia.multispace.va.VappLoadingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Job 12: the interstitial ads, their rules and their configuration. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final String MAIN = AdConstants.AdScene.sceneMainInsert;
    private static final String RESUME = AdConstants.AdScene.sceneResumeInsert;
    private static final String SPLASH = AdConstants.AdScene.sceneVappSplashInsert;

    @Before
    public void setUp() throws Exception {
        // Each test starts with storage and a started app, and waits for the ad SDK to finish
        // initialising before any config or loading.
        Phone.withStorage();
        Phone.appStarted();
        Phone.waitFor(() -> AdMgr.getInstance().isSdkInitialized());
    }

    /** The app was installed a day ago, past the new-user quiet time. */
    static void installedADayAgo() {
        // The install time in preference file sp_app_file drives the new-user quiet time, and a
        // day back is past the configured quiet time in these tests.
        SharedPrefHelper.putLong("sp_app_install_time",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1), "sp_app_file");
    }

    /** The remote configuration turns on the three inserts with their ad units. */
    private static void remoteConfigOn() throws Exception {
        Map<String, Object> config = new HashMap<>();
        // insert_ad_intervals 0 leaves no global gap between inserts, so a test can show several
        // in a row.
        config.put("global_config", "{\"new_user_avoid_time\":10,\"insert_ad_intervals\":0}");
        config.put(MAIN, "{\"is_show\":true,\"priority\":[\"1004\"],\"ad_id\":\"main-unit\"}");
        config.put(RESUME, "{\"is_show\":true,\"priority\":[\"1004\"],\"ad_id\":\"resume-unit\"}");
        config.put(SPLASH, "{\"is_show\":true,\"priority\":[\"1004\"],\"ad_id\":\"splash-unit\"}");
        // Set as defaults, so no fetched values are needed; fetchConfig applies them
        // asynchronously, and a stored splash priority shows it has finished.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        AdManager.getInstance().fetchConfig();
        Phone.waitFor(() -> !AppSettings.getSourcePriority(SPLASH).isEmpty());
    }

    private static AdProvider max() {
        // The provider of TERTIARY_INSERT is checked for all three scenes.
        return AdMgr.getInstance().getLoader(AdConstants.AdSlotId.TERTIARY_INSERT);
    }

    @Test
    public void remoteConfigTurnsTheInsertsOnAndGivesTheMaxProviderItsAdUnits() throws Exception {
        installedADayAgo();
        // Past the quiet time but with no configuration, the main insert stays off.
        assertFalse(AdDisplayRules.shouldShowInsert("key_main_insert"));
        remoteConfigOn();
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));
        mainScreen();
        Phone.waitFor(() -> max().isAdReady(MAIN));
        assertTrue(max().isAdReady(SPLASH));
        // loaded under the configured ad units
        assertTrue(max().obtainAd("main-unit", AdConstants.AdType.INSERT, MAIN).isReady());
        assertTrue(max().obtainAd("splash-unit", AdConstants.AdType.INSERT, SPLASH).isReady());
    }

    private static MainActivity mainScreen() throws Exception {
        // One cloned package gives the main grid an item, which the clone-launch test clicks.
        CloneListTest.cloned("com.example.alpha");
        return CloneListTest.mainScreen();
    }

    @Test
    public void theMainScreenShowsItsInsertOnceOneIsLoadedAndItsCloseOpensTheTrialOffer() throws Exception {
        installedADayAgo();
        remoteConfigOn();
        MainActivity first = mainScreen();
        Phone.waitFor(() -> max().isAdReady(MAIN));
        first.finish();
        // Cleared so that the next started activity read below is the one the second main screen
        // starts.
        shadowOf(app()).clearNextStartedActivities();

        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle();
        Intent handler = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainInsertAdHandlerActivity.class.getName(), handler.getComponent().getClassName());
        MainInsertAdHandlerActivity ad = Robolectric.buildActivity(MainInsertAdHandlerActivity.class, handler).setup().get();
        // Four seconds of looper time let the insert show and close; afterwards the ad is spent,
        // the handler is finishing, the trial offer has opened and the close has been counted
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(max().isAdReady(MAIN));
        assertTrue(ad.isFinishing());
        assertEquals(FreeTrialActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PayConfig.getCloseAdsCount());
    }

    @Test
    public void theInsertShowsBeforeAClonesStartsAndTheResumeInsertWhenTheUserComesBack() throws Exception {
        installedADayAgo();
        remoteConfigOn();
        MainActivity main = mainScreen();
        Phone.waitFor(() -> max().isAdReady(SPLASH));
        android.widget.GridView grid = main.findViewById(R.id.drag_grid_view);
        // Clicking the first clone leads to the loading screen, whose create step starts the
        // insert handler.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Phone.idle();
        Intent loading = shadowOf(app()).getNextStartedActivity();
        Robolectric.buildActivity(VappLoadingActivity.class, loading).create();
        Intent handler = shadowOf(app()).getNextStartedActivity();
        assertEquals(InsertAdHandlerActivity.class.getName(), handler.getComponent().getClassName());
        Robolectric.buildActivity(InsertAdHandlerActivity.class, handler).setup();
        // Showing spends the splash ad, and the resume ad is then loaded for the user's return.
        assertFalse(max().isAdReady(SPLASH));
        Phone.waitFor(() -> max().isAdReady(RESUME));

        // the clone's last activity finishes: the engine tells the host
        AppSettings.setInsertAdTime(0);
        app().sendBroadcast(new Intent("com.zenberia.multispace.android.app.FINISH_ACTIVITY"));
        // 400 ms lets the host act on the broadcast, which spends the resume ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(max().isAdReady(RESUME));
    }

    @Test
    public void comingBackFromAClonePromptsForARatingOnceDue() throws Exception {
        installedADayAgo();
        Phone.install("com.android.vending", "Play Store", 1);
        // Ten entries, with the Play Store installed, make the rating dialog due.
        for (int i = 0; i < 10; i++) {
            AppSettings.recordEnterApp();
        }
        assertTrue(FiveStarActivity.shouldShowRatingDialog());
        // A pending resume for the clone plus the canShowInsert flag mark a return from a clone,
        // so the broadcast ends in the rating screen.
        AdMgr.getInstance().setPendingResume("com.example.alpha", AdMgr.TYPE_RESUME_INSERT);
        AdMgr.canShowInsert = true;
        shadowOf(app()).clearNextStartedActivities();
        app().sendBroadcast(new Intent("com.zenberia.multispace.android.app.FINISH_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(FiveStarActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUsersVipsAndTheIntervalsKeepAdsAway() throws Exception {
        remoteConfigOn();
        // installed just now: the quiet time for new users
        SharedPrefHelper.putLong("sp_app_install_time", System.currentTimeMillis(), "sp_app_file");
        assertFalse(AdDisplayRules.shouldShowInsert("key_main_insert"));
        installedADayAgo();
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));

        // a global interval between any two inserts
        AppSettings.setInsertAdInterval(30);
        // With an interval of 30 and an insert just recorded, the main insert is held back; a last
        // time 31 minutes ago is past it.
        AdDisplayRules.recordInsertShown(RESUME);
        assertFalse(AdDisplayRules.shouldShowInsert("key_main_insert"));
        AppSettings.setInsertAdTime(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));

        // a scene's own interval, and its own quiet days for new users
        new GuojiAdCallbacks.MainInsertCallback().onResult(true, new JSONObject(
                "{\"errno\":0,\"data\":{\"is_show\":true,\"show_interval\":60,\"new_user_avoid_time\":2}}"));
        // The server's new_user_avoid_time of 2 blocks an install one day old, and three days
        // passes it.
        assertFalse(AdDisplayRules.shouldShowInsert("key_main_insert"));
        SharedPrefHelper.putLong("sp_app_install_time",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3), "sp_app_file");
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));
        AdDisplayRules.recordInsertShown(MAIN);
        AppSettings.setInsertAdTime(0);
        // The global time is cleared, but after the main insert is recorded the scene's own
        // show_interval of 60 still blocks it.
        assertFalse(AdDisplayRules.shouldShowInsert("key_main_insert"));
    }

    @Test
    public void aSubscriberGetsNoAds() throws Exception {
        installedADayAgo();
        // A recorded no-ads subscription leaves both scenes unloaded even after two seconds of
        // looper time.
        billing.StoreBilling.getInstance().recordPurchaseForTest("id_subscription_no_ads_one_month");
        remoteConfigOn();
        mainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(max().isAdReady(MAIN));
        assertFalse(max().isAdReady(SPLASH));
    }

    @Test
    public void serverModulesSetTheSameRulesAndAMalformedOneChangesNothing() throws Exception {
        installedADayAgo();
        new GuojiAdCallbacks.MainInsertCallback().onResult(true, new JSONObject(
                "{\"errno\":0,\"data\":{\"is_show\":true,\"priority\":[\"1004\"],\"ad_id\":\"server-unit\"}}"));
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));
        // The priority is stored as the raw JSON array text.
        assertEquals("[\"1004\"]", AppSettings.getSourcePriority(MAIN));
        // A non-zero errno, and a failed call with no body, both leave the earlier rules in place.
        new GuojiAdCallbacks.MainInsertCallback().onResult(true, new JSONObject("{\"errno\":1,\"data\":{\"is_show\":false}}"));
        new GuojiAdCallbacks.MainInsertCallback().onResult(false, null);
        assertTrue(AdDisplayRules.shouldShowInsert("key_main_insert"));
    }

    @Test
    public void initialisingAgainKeepsTheLoadedAdsAndOneReceiver() throws Exception {
        installedADayAgo();
        remoteConfigOn();
        mainScreen();
        Phone.waitFor(() -> max().isAdReady(MAIN));
        AdProvider before = max();
        // A second init must keep the same provider instance and its loaded ad, and must register
        // the FINISH_ACTIVITY receiver only once, so a single finish is not handled twice.
        AdMgr.getInstance().init(app());
        assertEquals(before, max());
        assertTrue(max().isAdReady(MAIN));
        assertEquals(1, shadowOf(app()).getReceiversForIntent(
                new Intent("com.zenberia.multispace.android.app.FINISH_ACTIVITY")).size());
    }
}
