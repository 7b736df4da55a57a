/*
 * Follows the first start of the app. The application records the install and starts the engine
 * and SuperBoostService; the splash shows the agreement and then an all-files access prompt; and
 * the add screen clones the ticked apps into the main grid. setUp only prepares storage, so tests
 * that need the engine's stores call Phone.appStarted themselves, while the splash tests run
 * without it. clickItemNamed finds an add-screen cell by its label, which is the app's name
 * followed by the clone number in brackets.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.service.SuperBoostService;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.ui.activity.AddAppActivity;
import com.zenberia.multispace.ui.activity.SplashActivity;
import com.zenberia.multispace.ui.activity.WebActivity;
import com.zenberia.multispace.util.pref.SharedPrefHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 1 to 3: the app starts, the first run, cloning apps from the add screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() {
        Phone.withStorage();
    }

    @Test
    public void appStartRecordsTheInstallAndStartsEngineAndService() throws Exception {
        // Robolectric creates the application before the test body runs, so the engine context and
        // the install flags are already in place.
        assertNotNull(VirtualCore.get().getContext());
        assertTrue(SharedPrefHelper.getBoolean("sp_app_new_install", false, "sp_app_file"));
        assertEquals(6, SharedPrefHelper.getInt("sp_app_update", 0, "sp_app_file"));
        // getNextStartedService removes and returns the first recorded service start, which must
        // be SuperBoostService.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(SuperBoostService.class.getName(), service.getComponent().getClassName());
        // The repository and the install store load in the background, so the wait polls until
        // both report ready.
        Phone.waitFor(() -> VaPkgManager.getInstance().isRepositoryLoaded()
                && VaPkgManager.getInstance().isInstallStoreReady());
    }

    @Test
    public void firstRunGoesFromTheAgreementThroughStorageAccessToTheAddScreen() throws Exception {
        // No flags are set here, so the splash opens with the agreement dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // Each link starts WebActivity with its URL in EXTRA_URL. getNextStartedActivity consumes
        // the intent, so the second check sees only the second link's start.
        agreement.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(WebActivity.POLICY_URL,
                shadowOf(splash).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        agreement.findViewById(R.id.tv_term_server).performClick();
        assertEquals(WebActivity.AGREEMENT_URL,
                shadowOf(splash).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        // Accepting records the privacy flag and brings up the storage access dialog checked next.
        agreement.findViewById(R.id.btn_start).performClick();
        Phone.idle();
        assertTrue(AppSettings.getShowPrivacyPolicy());

        // Android 11+: the app asks for all-files access; the user allows it in settings
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access.isShowing());
        access.findViewById(R.id.go_set).performClick();
        // Once access is allowed on the settings screen, the splash moves on without any further
        // tap.
        Phone.allowOnSettingsScreen(splash);

        // The splash hands over to the add screen with key_from_type set to FROM_TYPE_MAIN, and it
        // finishes so that back does not return to it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AddAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AddAppActivity.FROM_TYPE_MAIN, next.getIntExtra("key_from_type", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingStorageAccessLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        Phone.idle();
        // Disagreeing on the access dialog closes the splash; the null check below shows nothing
        // was started.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        Phone.idle();
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void addScreenClonesTheTickedAppsAndTheMainGridShowsThem() throws Exception {
        Phone.appStarted();
        // Chat is at version 3 and Notes at 1. The count of 2 below means the add screen offers
        // exactly these two apps.
        Phone.install("com.example.chat", "Chat", 3);
        Phone.install("com.example.notes", "Notes", 1);
        // the user went through the agreement and allowed all-files access before
        AppSettings.setShowPrivacyPolicy(true);
        AppSettings.setAgreementDialogShow();
        Phone.grantAllFilesAccess();
        // The intent carries FROM_TYPE_MAIN, as the splash sends it.
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class,
                new Intent(app(), AddAppActivity.class).putExtra("key_from_type", AddAppActivity.FROM_TYPE_MAIN))
                .setup().get();
        Phone.idle();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        clickItemNamed(list, "Chat");
        add.findViewById(R.id.btn_clone).performClick();
        // Cloning runs in the background and the screen finishes when it is done, so the wait
        // polls isFinishing.
        Phone.waitFor(add::isFinishing);

        // A successful clone sets the splash flag so later starts skip the first run. Only the
        // ticked app reaches the engine.
        assertTrue(AppSettings.getSplashInitFlag());
        assertTrue(VirtualCore.get().ooOOOOO0o("com.example.chat"));
        assertFalse(VirtualCore.get().ooOOOOO0o("com.example.notes"));
        Intent main = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The intent the add screen started is passed on, so MainActivity receives its extras.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Phone.waitFor(() -> mainActivity.findViewById(R.id.drag_grid_view) != null
                && ((GridView) mainActivity.findViewById(R.id.drag_grid_view)).getAdapter().getCount() > 0);
        GridView grid = mainActivity.findViewById(R.id.drag_grid_view);
        AppItemModel first = (AppItemModel) grid.getAdapter().getItem(0);
        assertEquals("com.example.chat", first.pkgName);
        // The alias is the label plus the clone number in brackets, so the first clone of Chat is
        // shown as Chat(1).
        assertEquals("Chat(1)", first.getAlias());
        // the "+" tile that opens the add screen ends the grid
        assertTrue(((AppItemModel) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1)).isAddSymbol);
    }

    /**
     * The h2000dp qualifier makes the screen tall enough for all ten add-screen cells to be laid
     * out as RecyclerView children, which is what clickItemNamed searches.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void addScreenRefusesAnEmptySelectionAndMoreThanNineApps() throws Exception {
        Phone.appStarted();
        for (int i = 0; i < 10; i++) {
            Phone.install("com.example.app" + i, "App" + i, 1);
        }
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class,
                new Intent(app(), AddAppActivity.class).putExtra("key_from_type", 2)).setup().get();
        // Cloning with nothing ticked shows add_app_not_empty and keeps the screen open.
        add.findViewById(R.id.btn_clone).performClick();
        assertEquals(app().getString(R.string.add_app_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Phone.idle();
        RecyclerView list = add.findViewById(R.id.recycler_view);
        // Ticking ten apps goes one past the limit of nine, so the last tap shows
        // add_app_count_limit formatted with 9.
        for (int i = 0; i < 10; i++) {
            clickItemNamed(list, "App" + i);
        }
        assertEquals(String.format(app().getString(R.string.add_app_count_limit), 9),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterStartGoesFromTheSplashStraightToTheMainScreen() {
        // With the init flag set, the splash skips the agreement and starts MainActivity directly.
        AppSettings.setSplashInitFlag();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Taps the cell of the add screen that shows the app's name. */
    static void clickItemNamed(RecyclerView list, String name) {
        // Only cells currently attached as children are searched, so an item that is not laid out
        // is never found and ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            TextView label = cell.findViewById(R.id.tv_app_name);
            // the name, then the clone number it would get: "Chat(1)"
            if (label != null && label.getText().toString().startsWith(name + "(")) {
                // Idling after the click lets the add screen update the tick or show its toast
                // before the next tap.
                cell.performClick();
                Phone.idle();
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }
}
