/*
 * Drives the clone list end to end under Robolectric. cloned puts phone apps on the phone and
 * clones them through VaPkgManager, then sets the agreement, splash and all-files access as
 * already done, so that mainScreen can open MainActivity straight onto its grid. Each test then
 * checks the order and membership of clones in three places: the grid's adapter, BoostAppList's
 * copy on disk and VaPkgManager's cached list. The cached list also carries one last entry, the
 * add tile, which is why cloned waits for one more entry than it was given packages.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.elrozo.virtual.client.core.VirtualCore;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.BoostAppList;
import com.zenberia.multispace.settings.PackageInfoRegistry;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.settings.WallpaperBitmapCache;
import com.zenberia.multispace.ui.activity.SplashActivity;
import com.zenberia.multispace.util.pref.SharedPrefHelper;
import com.zenberia.multispace.util.pref.SharedPrefProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 6, 19, 20 and 23: the clone list's order, phone apps coming and going, shared preferences, the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class CloneListTest {

    @Before
    public void setUp() throws Exception {
        // Storage is prepared before the app start, the same order every setUp in these tests
        // uses.
        Phone.withStorage();
        Phone.appStarted();
    }

    /** Clones the phone's apps as the add screen does, with the agreement and access given. */
    static void cloned(String... packages) throws Exception {
        List<AppItemModel> items = new ArrayList<>();
        for (String pkg : packages) {
            // The label is the package's last segment, so com.example.alpha is shown as alpha.
            // Version 1 leaves room for later tests to put a newer version 5 or 9 over it.
            Phone.install(pkg, pkg.substring(pkg.lastIndexOf('.') + 1), 1);
            items.add(new AppItemModel(app().getPackageManager().getPackageInfo(pkg, 0), false, 0));
        }
        // All the items are handed over in one call and in argument order, so alpha ends up before
        // beta in the cached list.
        VaPkgManager.getInstance().installApps(items);
        // installApps completes in the background, so the wait polls until the cache holds every
        // clone plus the add tile: two packages give a size of 3.
        Phone.waitFor(() -> VaPkgManager.getInstance().getCachedApps().size() == packages.length + 1);
        // These flags let a later splash or MainActivity open as on a later start, with no
        // agreement dialog and no storage prompt.
        AppSettings.setShowPrivacyPolicy(true);
        AppSettings.setAgreementDialogShow();
        AppSettings.setSplashInitFlag();
        Phone.grantAllFilesAccess();
    }

    static MainActivity mainScreen() throws Exception {
        // setup runs create, start and resume. The grid fills afterwards, so the wait needs at
        // least two children: one clone and the add tile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.waitFor(() -> main.findViewById(R.id.drag_grid_view) != null
                && ((GridView) main.findViewById(R.id.drag_grid_view)).getChildCount() > 1);
        return main;
    }

    /**
     * Builds a single touch event at the centre of at, in its parent's coordinates, and dispatches
     * it to view. For example, a cell with left 0 and width 100 gives x = 50. The event is
     * recycled because obtain takes it from a shared pool.
     */
    private static void touch(View view, int action, View at) {
        long now = SystemClock.uptimeMillis();
        float x = at.getLeft() + at.getWidth() / 2f;
        float y = at.getTop() + at.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingAClonePastAnotherSavesTheNewOrderForTheNextStart() throws Exception {
        cloned("com.example.alpha", "com.example.beta");
        MainActivity main = mainScreen();
        GridView grid = main.findViewById(R.id.drag_grid_view);
        assertEquals("com.example.alpha", ((AppItemModel) grid.getAdapter().getItem(0)).pkgName);

        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        // 800 ms of looper time is longer than the system long-press timeout, so the grid is in
        // drag mode before the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // a long press
        // Moving onto the second cell's centre is what swaps the two tiles; the up event then ends
        // the drag.
        touch(grid, MotionEvent.ACTION_MOVE, second);
        Phone.idle();
        touch(grid, MotionEvent.ACTION_UP, second);
        Phone.idle();

        // The adapter already shows the swap before any restart.
        assertEquals("com.example.beta", ((AppItemModel) grid.getAdapter().getItem(0)).pkgName);
        // the next start reads the list back from disk
        BoostAppList.getInstance().loadFromDisk();
        // loadFromDisk feeds VaPkgManager's cache, so beta before alpha here proves the new order
        // was written to disk, not only kept in memory.
        List<AppItemModel> reloaded = VaPkgManager.getInstance().getCachedApps();
        assertEquals("com.example.beta", reloaded.get(0).pkgName);
        assertEquals("com.example.alpha", reloaded.get(1).pkgName);
    }

    @Test
    public void aDeletedCloneDoesNotComeBackAndAStaleOneIsDropped() throws Exception {
        cloned("com.example.alpha", "com.example.beta");
        // get(0) is alpha because cloned keeps the order of its arguments.
        AppItemModel alpha = VaPkgManager.getInstance().getCachedApps().get(0);
        VaPkgManager.getInstance().uninstallApp(alpha);
        // uninstallApp finishes in the background; the wait polls until the engine's ooOOOOO0o
        // stops reporting alpha.
        Phone.waitFor(() -> !VirtualCore.get().ooOOOOO0o("com.example.alpha"));
        // After the reload beta leads, so the deleted clone was not written back to disk.
        BoostAppList.getInstance().loadFromDisk();
        assertEquals("com.example.beta", VaPkgManager.getInstance().getCachedApps().get(0).pkgName);

        // the engine lost beta (another user's copy): the merge with the engine's lists drops it
        VirtualCore.get().o0OooOoo00o("com.example.beta", 0);
        // Rebuilding the cache from queryInstalledAppInfos merges the saved list with what the
        // engine still holds. Beta is gone from the engine, so it must drop out.
        VaPkgManager.getInstance().loadInstalledInfos(VaPkgManager.getInstance().queryInstalledAppInfos());
        // Only the add tile may remain. Note that an empty list would also pass this loop.
        for (AppItemModel item : VaPkgManager.getInstance().getCachedApps()) {
            assertTrue(item.pkgName, item.isAddSymbol);
        }
    }

    @Test
    public void aPhoneAppRemovedFromThePhoneLeavesTheListsAndTheEngine() throws Exception {
        cloned("com.example.alpha");
        // gamma is put on the phone but never cloned, so it should reach only PackageInfoRegistry.
        Phone.install("com.example.gamma", "gamma", 1);
        assertNotNull(PackageInfoRegistry.getInstance().getApp("com.example.gamma"));

        // The assertions follow with no wait, so removing an app from the phone must reach the
        // engine and the registry at once.
        Phone.uninstall("com.example.alpha");
        Phone.uninstall("com.example.gamma");
        assertFalse(VirtualCore.get().ooOOOOO0o("com.example.alpha"));
        assertNull(PackageInfoRegistry.getInstance().getApp("com.example.gamma"));
        // With alpha gone, the first cached entry must be something else, here the add tile.
        assertFalse(VaPkgManager.getInstance().getCachedApps().get(0).pkgName.equals("com.example.alpha"));
    }

    @Test
    public void anotherProcessReadsAndWritesPreferencesThroughTheMainProcessProvider() {
        // what SharedPrefHelper does outside the main process
        SharedPrefProvider.putInt("count", 7, "stats");
        SharedPrefProvider.putString("name", "svc", "stats");
        // Values written through the provider are read back through the helper, and the reverse.
        // stats is the preference file passed as the third argument.
        assertEquals(7, SharedPrefHelper.getInt("count", 0, "stats"));
        assertEquals("svc", SharedPrefHelper.getString("name", null, "stats"));
        SharedPrefHelper.putInt("count", 8, "stats");
        assertEquals(8, SharedPrefProvider.getInt("count", 0, "stats"));
        // A missing key returns the default the caller supplies, including null.
        assertEquals("fallback", SharedPrefProvider.getString("absent", "fallback", "stats"));
        assertNull(SharedPrefProvider.getString("absent", null, "stats"));
        // every stored value can be read back as text
        assertEquals("8", SharedPrefHelper.getAll("stats").get("count"));
    }

    @Test
    public void theCachedWallpaperFileIsShownBehindTheSplashAndMainScreens() throws Exception {
        // A 60x60 solid red bitmap is saved as a JPEG at quality 90, under the file name the cache
        // reads.
        Bitmap wallpaper = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), "wallpaper_bg.jpg"))) {
            wallpaper.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WallpaperBitmapCache cache = WallpaperBitmapCache.getInstance();
        // The assertions follow with no wait, so the preload must be complete when startPreload
        // returns.
        cache.startPreload();
        assertNotNull(cache.getPreloadedBitmap());
        assertTrue(cache.loaded);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The decor view's background must be a BitmapDrawable holding the same bitmap object as
        // the cache, so the screen reuses the cache's bitmap rather than decoding the file again.
        BitmapDrawable background = (BitmapDrawable) splash.getWindow().getDecorView().getBackground();
        assertEquals(cache.getCurrentBitmap(), background.getBitmap());
        // The flag is set before MainActivity is built, as cloned does for the grid tests.
        AppSettings.setSplashInitFlag();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(cache.getCurrentBitmap(),
                ((BitmapDrawable) main.getWindow().getDecorView().getBackground()).getBitmap());
    }
}
