/*
 * Checks what happens when a clone on the main grid is tapped, long-pressed for its menu, or
 * reached through a pinned shortcut. setUp reports a 64-bit-only device, lets the launcher pin
 * shortcuts, clones alpha and beta and opens the main screen, so alpha starts at position 0. tap
 * and menu drive the grid the way a finger would, while opened and launchedApp take the next
 * started activity from the application's shadow. Each test then chooses a path by changing the
 * phone app (a newer version, an unreadable file, a 32-bit ABI) or the shortcut intent.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.util.ShortcutHandleActivity;
import com.zenberia.multispace.va.VappLoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Jobs 4, 5 and 10: launching a clone, its menu, and its home-screen shortcut. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMenuTest {

    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        Phone.withStorage();
        // Only arm64-v8a is listed as supported, so a clone whose primaryCpuAbi is armeabi-v7a
        // needs the 32-bit plugin.
        ShadowBuild.setSupported64BitAbis(new String[] {"arm64-v8a"});
        // the phone's launcher lets apps pin shortcuts
        shadowOf(app().getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(true);
        Phone.appStarted();
        CloneListTest.cloned("com.example.alpha", "com.example.beta");
        main = CloneListTest.mainScreen();
        grid = main.findViewById(R.id.drag_grid_view);
    }

    private void tap(int position) {
        // performItemClick calls the grid's item click listener directly and skips touch handling.
        // The position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Phone.idle();
    }

    /** The activity started by the app is opened, as the system does. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Robolectric only records started intents, so the intent is replayed through
        // buildActivity to create the activity as the system would.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The launch intent of the phone app, started for the clone by the engine. */
    private static Intent launchedApp() throws Exception {
        // The engine starts the clone in the background. peek waits without consuming the intent,
        // then get takes it.
        Phone.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void tappingACloneShowsItsLoadingScreenAndTheEngineLaunchesIt() throws Exception {
        tap(0);
        VappLoadingActivity loading = opened(main, VappLoadingActivity.class);
        // The loading screen shows the clone's label, here the last segment of its package.
        assertEquals("alpha", ((TextView) loading.findViewById(R.id.tv_open_text)).getText().toString());
        assertNotNull(((android.widget.ImageView) loading.findViewById(R.id.iv_loading)).getDrawable());
        Intent launched = launchedApp();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());
    }

    @Test
    public void aCloneOlderThanItsPhoneAppIsReinstalledBeforeItStarts() throws Exception {
        // Version 5 is newer than the cloned version 1, so the tap reinstalls the clone first,
        // after which the engine reports version 5.
        Phone.install("com.example.alpha", "alpha", 5);
        tap(0);
        Phone.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(5, VirtualCore.get().getPackageInfo("com.example.alpha", 0).versionCode);
        opened(main, VappLoadingActivity.class);
    }

    @Test
    public void aFailedReinstallLeavesTheGridTakingTaps() throws Exception {
        // Clearing sourceDir and putting the edited PackageInfo back on the phone makes the
        // reinstall fail.
        PackageInfo info = Phone.install("com.example.alpha", "alpha", 5);
        // the new version cannot be read
        info.applicationInfo.sourceDir = null;
        shadowOf(app().getPackageManager()).installPackage(info);
        // Each tap must add exactly one toast. A second toast after the second tap shows the
        // failure left the grid still taking taps.
        tap(0);
        Phone.waitFor(() -> ShadowToast.shownToastCount() == 1);
        tap(0);
        Phone.waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void aCloneThatNeedsThe32BitPluginOffersItsInstallPage() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo("com.example.alpha", 0);
        // An armeabi-v7a ABI on a phone that supports only arm64-v8a leads to the plugin dialog
        // instead of a launch.
        info.applicationInfo.primaryCpuAbi = "armeabi-v7a";
        shadowOf(app().getPackageManager()).installPackage(info);
        tap(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(String.format(app().getString(R.string.install_64_bit_plugin_desc), "alpha"),
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.btn_install).performClick();
        // The install button starts the store page of the 32-bit addon package from the main
        // screen.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.zenberia.multispace.android.addon.arm32", store.getDataString());
    }

    /** A long press on the clone opens its menu; the item with the text is tapped. */
    private void menu(int position, String item) {
        // The press goes down at the cell's centre, is held for 800 ms of looper time, and is
        // released at the same point with a later event time. The popup's content view must hold
        // the menu items directly as TextViews.
        View cell = grid.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                down.getX(), down.getY(), 0);
        grid.dispatchTouchEvent(up);
        Phone.idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares the text whatever CharSequence type the view returns.
            if (item.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                Phone.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private List<AppItemModel> clones() {
        return VaPkgManager.getInstance().getCachedApps();
    }

    @Test
    public void deleteAsksFirstAndOnlyTheConfirmRemovesTheClone() throws Exception {
        menu(0, "Delete");
        // Cancel keeps the clone: the engine still has alpha, and the cache still holds two clones
        // plus the add tile.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Phone.idle();
        assertTrue(VirtualCore.get().ooOOOOO0o("com.example.alpha"));
        assertEquals(3, clones().size());

        menu(0, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After confirming, the engine drops alpha and the grid shrinks to beta and the add tile.
        Phone.waitFor(() -> !VirtualCore.get().ooOOOOO0o("com.example.alpha"));
        Phone.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("com.example.beta", ((AppItemModel) grid.getAdapter().getItem(0)).pkgName);
    }

    private void rename(String name) {
        menu(0, "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_rename)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Phone.idle();
    }

    @Test
    public void renameRefusesEmptyLongAndUsedNamesAndTakesAGoodOne() throws Exception {
        rename("");
        assertEquals(app().getString(R.string.rename_not_empty), ShadowToast.getTextOfLatestToast());
        // This name is 21 characters long, which exceeds the rename length limit.
        rename("a name of twenty-one!");
        assertEquals(app().getString(R.string.rename_length_limit), ShadowToast.getTextOfLatestToast());
        // beta's alias is already taken, so renaming alpha to it is refused.
        rename(clones().get(1).getAlias());
        assertEquals(app().getString(R.string.rename_repeated), ShadowToast.getTextOfLatestToast());

        // The shortcut is pinned before the rename so the test can check that renaming also
        // updates the shortcut's short label.
        menu(0, "Create shortcut");
        rename("Work chat");
        assertEquals("Work chat", clones().get(0).getAlias());
        assertEquals("Work chat", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString());
        ShortcutInfo shortcut = app().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("Work chat", shortcut.getShortLabel().toString());
    }

    private Intent shortcutIntent() {
        // Exactly one shortcut must be pinned, and its intent is the one a launcher would send.
        menu(0, "Create shortcut");
        assertEquals(app().getString(R.string.create_short_cut_success), ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> pinned = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        return pinned.get(0).getIntent();
    }

    @Test
    public void theShortcutLaunchesTheCloneForItsUser() throws Exception {
        Intent shortcut = shortcutIntent();
        // Before any rename, the short label is the alias alpha(1).
        assertEquals("alpha(1)", app().getSystemService(ShortcutManager.class).getPinnedShortcuts()
                .get(0).getShortLabel().toString());
        // The component is cleared and the class set so the intent reaches ShortcutHandleActivity,
        // which must launch the clone and then finish.
        ShortcutHandleActivity handler = Robolectric.buildActivity(ShortcutHandleActivity.class,
                shortcut.setComponent(null).setClass(app(), ShortcutHandleActivity.class)).setup().get();
        Intent launched = launchedApp();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());
        assertTrue(handler.isFinishing());
    }

    @Test
    public void theShortcutOpensTheMainScreenWhenTheCloneNeedsAnUpdateOrIsGone() throws Exception {
        Intent shortcut = shortcutIntent().setComponent(null).setClass(app(), ShortcutHandleActivity.class);
        // Version 9 on the phone makes the clone outdated, so the handler opens the main screen
        // with from_shortcut set to true.
        Phone.install("com.example.alpha", "alpha", 9);
        Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_shortcut", false));

        // After O0000OoO0000o is called for alpha, the handler still opens the main screen, but
        // without from_shortcut.
        VirtualCore.get().O0000OoO0000o("com.example.alpha");
        Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup();
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("from_shortcut", false));
    }

    @Test
    public void theShortcutOfAnotherUserOpensTheMainScreen() throws Exception {
        Intent shortcut = shortcutIntent().setComponent(null).setClass(app(), ShortcutHandleActivity.class);
        // A user id other than the one the shortcut was made for sends the handler to the main
        // screen.
        shortcut.putExtra("_VA_|_user_id_", 3);
        Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theShortcutOfACloneThatNeedsThePluginShowsItsDialogWithTheAppsName() throws Exception {
        Intent shortcut = shortcutIntent().setComponent(null).setClass(app(), ShortcutHandleActivity.class);
        PackageInfo info = app().getPackageManager().getPackageInfo("com.example.alpha", 0);
        // The 32-bit ABI makes the handler show the plugin dialog, with the app's label alpha in
        // its text.
        info.applicationInfo.primaryCpuAbi = "armeabi-v7a";
        shadowOf(app().getPackageManager()).installPackage(info);
        Robolectric.buildActivity(ShortcutHandleActivity.class, shortcut).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(String.format(app().getString(R.string.install_64_bit_plugin_desc), "alpha"),
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
    }
}
