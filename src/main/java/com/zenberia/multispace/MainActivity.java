/*
 * Runs the main launcher screen, which shows a grid of cloned apps. Startup is gated on a splash
 * flag, the window gets a wallpaper background, and the ad SDK is initialised, after a short delay
 * when it is not yet ready. The inherited permission flow then leads to proceedAfterPermissions,
 * which builds the grid once and loads the app list from VaPkgManager. Taps, drags, the long-press
 * item popup and the overflow menu are routed to VaPkgManager, VappManager and VirtualCore to
 * launch, reorder, rename, delete or make shortcuts for apps. The activity listens to VaPkgManager
 * and PayManager so that app-list, purchase and pay-init events refresh the grid and the
 * remove-ads button. MainScreenController owns the views, and the launching flag is shared by grid
 * taps, shortcut intents and install callbacks.
 */
package com.zenberia.multispace;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.settings.WallpaperBitmapCache;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.base.BasePermissionActivity;
import com.zenberia.multispace.adcallback.AdManager;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.feedback.FeedbackActivity;
import com.zenberia.multispace.pay.PayConfig;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.ui.activity.AddAppActivity;
import com.zenberia.multispace.ui.activity.FreeTrialActivity;
import com.zenberia.multispace.ui.activity.PurchaseVipActivity;
import com.zenberia.multispace.ui.activity.WebActivity;
import com.zenberia.multispace.ui.adapter.LauncherGridAdapter;
import com.zenberia.multispace.ui.dialog.AgreementDialog;
import com.zenberia.multispace.ui.dialog.DeleteAppDialog;
import com.zenberia.multispace.ui.dialog.InstallBitPluginDialog;
import com.zenberia.multispace.ui.dialog.RenameAppDialog;
import com.zenberia.multispace.ui.widget.DragGridView;
import com.zenberia.multispace.ui.widget.ItemPopupWindow;
import com.zenberia.multispace.ui.widget.PopupMenuView;
import com.zenberia.multispace.util.BitmapUtils;
import com.zenberia.multispace.util.IntentUtil;
import com.zenberia.multispace.util.StoreUtil;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.va.VappLoadingActivity;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.client.stub.HiddenForeNotification;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the listener for package changes, item popup actions, pay events and menu picks, so most
 * callbacks below arrive from those collaborators rather than from the view tree.
 */
public class MainActivity extends BasePermissionActivity implements VaPkgManager.ChangeListener, ItemPopupWindow.ItemPopupListener, PayManager.PayListener, PopupMenuView.PopupMenuListener {
    public static final String TAG = "MainActivity";
    /**
     * Intent extra; when it is true, showLaunchAd skips the interstitial for that launch.
     */
    public static final String FIRST_INIT_KEY = "key_first_init";

    /**
     * Longest alias validateName accepts, so a 21-character name is rejected.
     */
    private static final int MAX_NAME_LENGTH = 20;
    /**
     * Delay in milliseconds before ads are initialised and the grid is reloaded when the ad SDK
     * was not ready at resume.
     */
    private static final int SPLASH_DELAY_MS = 400;

    /**
     * Stays null when ensureSupported ends onCreate early, and is cleared in onDestroy; isActive
     * relies on that to stop late async callbacks.
     */
    private MainScreenController controller;
    private LauncherGridAdapter appAdapter;

    private InstallBitPluginDialog installDialog;
    private PopupWindow menuPopup;
    private AgreementDialog firstGuideDialog;

    /**
     * True while a launch is in flight, so further grid taps are ignored. It is reset in
     * launchVirtualApp, on install failure, and in refreshState unless suppressRefresh is set.
     */
    private boolean launching = false;
    /**
     * Set the first time the list reaches the grid; onPause only asks for a reload after that.
     */
    private boolean appListShown = false;
    /**
     * Makes proceedAfterPermissions run its setup once, even though the permission flow is
     * re-entered from onNewIntent and reloadGrid.
     */
    private boolean initialized = false;
    /**
     * When true, refreshState leaves launching, the open tips and the overlay untouched and only
     * handles a shortcut intent.
     */
    private boolean suppressRefresh = false;
    /**
     * Records whether a drag actually moved an item, so a drop without any move skips the
     * repository reload.
     */
    private boolean orderChanged = false;

    /**
     * A launch intent carrying FIRST_INIT_KEY=true returns before AdMgr is asked for the main
     * interstitial.
     */
    private void showLaunchAd() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(FIRST_INIT_KEY, false)) {
            return;
        }
        AdMgr.getInstance().showMainInsert(this);
    }

    /**
     * If the splash init flag is not set, this starts the intent returned by
     * HiddenForeNotification.Oo00oOooOoooO for this package, when it is non-null, and finishes. It
     * returns false so onCreate stops before any view or listener is set up.
     */
    private boolean ensureSupported() {
        if (!AppSettings.getSplashInitFlag()) {
            Intent intent = HiddenForeNotification.Oo00oOooOoooO(this, getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
            finish();
            return false;
        }
        return true;
    }

    private void initSettings() {
        AdManager.getInstance().fetchConfig();
    }


    /**
     * Launches an app requested through a home-screen shortcut. The shortcut intent wraps the real
     * launch intent in EXTRA_INTENT and carries the user id in EXTRA_CC, which defaults to 0.
     */
    private void handleShortcutIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        try {
            if (intent.getBooleanExtra("from_shortcut", false)) {
                Intent launchIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                // The launch proceeds only when the wrapped intent is non-null and VirtualCore's
                // ooOOOOO0o check accepts its package.
                if (launchIntent != null && VirtualCore.o0Ooo0OOoO().ooOOOOO0o(launchIntent.getPackage())) {
                    // getPackageInfo throws when the package is not installed on the device; the
                    // catch below then skips the launch.
                    PackageInfo packageInfo =
                            SuperBoostApplication.getInstance().getPackageManager()
                                    .getPackageInfo(launchIntent.getPackage(), 0);
                    // Set before launchApp so grid taps during the launch are ignored.
                    launching = true;
                    final int userId = intent.getIntExtra(Intent.EXTRA_CC, 0);
                    launchApp(new AppItemModel(packageInfo, true, userId));
                }

                // Clears the marker, because refreshState calls this on every resume and would
                // otherwise relaunch the same app each time.
                intent.putExtra("from_shortcut", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ensureSupported has already called finish here, so the layout, controller and listeners
        // are never set up.
        if (!ensureSupported()) {
            return;
        }
        // Must come before setContentView; Android rejects window feature requests after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        applyWallpaper();
        controller = new MainScreenController(this);
        controller.bindViews(savedInstanceState);
        PayManager.getInstance().addListener(this);
        AdMgr.getInstance().setActivity(this);
        // When the SDK is already up, the grid is built now; otherwise onResume's initAdsThenSetup
        // does it after SPLASH_DELAY_MS.
        if (AdMgr.getInstance().isSdkInitialized()) {
            reloadGrid();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and nulls controller so that pending background or install callbacks fail
        // isActive and do nothing.
        VaPkgManager.getInstance().removeListener(this);
        AppSettings.setSessionFlag(false);
        if (controller != null) {
            controller.releaseResources();
            controller = null;
        }
        AdMgr.getInstance().release();
        PayManager.getInstance().removeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent " + intent);
        // Replaces the stored intent so that handleShortcutIntent and checkShortcutLaunch read the
        // new extras. Android delivers onNewIntent before onResume, where refreshState handles any
        // shortcut.
        setIntent(intent);
        // Re-enters the permission flow; proceedAfterPermissions returns at once if setup already
        // ran.
        handlePermissionFlow(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onLauncherReset();
        // Static flag read by the ad code; interstitials are only allowed while this screen is in
        // the foreground (set back to true in onResume).
        AdMgr.canShowInsert = false;
        if(!appListShown){
            return ;
        }
        // Refreshes the repository on leaving the screen; the results come back through
        // onAppsChanged.
        VaPkgManager.getInstance().reloadApps();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Before setupGrid has run there is no adapter, and onAppsChanged would drop the data
        // anyway.
        if (appAdapter != null) {
            onAppsChanged(VaPkgManager.getInstance().getCachedApps());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onTrialDismissed();
        AdMgr.canShowInsert = true;
        refreshState();
        // Runs on every resume; whether the SDK is initialised decides between a plain ad preload
        // and the delayed init path.
        initAdsThenSetup();
    }

    /**
     * Resets launch state and restores the overlay, then checks for a pending shortcut launch. The
     * shortcut step runs even when suppressRefresh holds the rest back.
     */
    private void refreshState() {
        if (!suppressRefresh) {
            launching = false;
            controller.hideOpenTips();
            controller.showOverlay();
        }
        handleShortcutIntent();
    }

    /**
     * Uses the cache's current bitmap once it reports loaded, else the secondary preloaded one. A
     * null bitmap leaves the window background as the theme set it.
     */
    private void applyWallpaper() {
        Bitmap bitmap;
        if (WallpaperBitmapCache.getInstance().loaded) {
            Logger.info(TAG, "getWallpaper ok");
            bitmap = WallpaperBitmapCache.getInstance().getCurrentBitmap();
        } else {
            Logger.info(TAG, "getWallpaper not ok");
            bitmap = WallpaperBitmapCache.getInstance().getSecondaryPreloadedBitmap();
        }

        Window window = getWindow();
        if (window != null && bitmap != null) {
            Logger.info(TAG, "show wall paper");
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    private void initAdsThenSetup() {
        if (AdMgr.getInstance().isSdkInitialized()) {
            AdMgr.getInstance().preloadAds(this);
        } else {
            controller.showInitLoading();
            // Ads are initialised after the delay while the init loading view is shown. reloadGrid
            // then hides that view and starts the permission flow, and it checks isActive itself.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initAds();
                    reloadGrid();
                    // The activity may have been destroyed during the delay.
                    if (isActive()) {
                        refreshState();
                    }
                }
            }, SPLASH_DELAY_MS);
        }
    }

    /**
     * Initialises the SDK with the application context, so it does not hold this activity, then
     * preloads ads and logs the elapsed milliseconds.
     */
    private void initAds() {
        Logger.info(TAG, "initAds start");
        long start = System.currentTimeMillis();
        AdMgr.getInstance().initSdk(getApplicationContext());
        AdMgr.getInstance().preloadAds(this);
        Logger.info(TAG, "initAds end " + (System.currentTimeMillis() - start));
    }

    /**
     * Does nothing when the cache already has a current bitmap. Otherwise it starts a preload and
     * uses the preloaded bitmap once the secondary preload is done, or falls back to the secondary
     * bitmap.
     */
    private void applyCachedWallpaper() {
        if (WallpaperBitmapCache.getInstance().getCurrentBitmap() != null) {
            return;
        }
        Bitmap bitmap;
        if (WallpaperBitmapCache.getInstance().isSecondaryPreloadDone()) {
            WallpaperBitmapCache.getInstance().startPreload();
            bitmap = WallpaperBitmapCache.getInstance().getPreloadedBitmap();
        } else {
            bitmap = WallpaperBitmapCache.getInstance().getSecondaryPreloadedBitmap();
        }
        Window window = getWindow();
        if (window != null && bitmap != null) {
            Logger.info("Wallpaper", "show wall paper");
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /**
     * Guard used by every delayed, background and dialog callback here: the controller must exist
     * and the activity must be neither finishing nor destroyed.
     */
    private boolean isActive() {
        return controller != null && !isFinishing() && !isActivityDestroyed();
    }

    /**
     * Non-positive actions return before the switch, and an action matching no case does nothing.
     * TAG_MORE and TAG_MENU both open the menu, but only TAG_MORE logs a statistics event.
     */
    public void onMenuAction(int action) {
        if (action <= 0) {
            return;
        }
        switch (action) {
            case MainScreenController.TAG_MORE:
                StatisticsManager.getInstance().sendNormal("MENU", "click_menu", false);
                showMenu();
                break;
            case MainScreenController.TAG_REMOVE_ADS:
                StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "main_click", false);
                startActivity(new Intent(this, PurchaseVipActivity.class));
                break;
            case MainScreenController.TAG_ADD:
                StatisticsManager.getInstance().sendNormal("main_click", "add_item_click", false);
                openAddApp();
                break;
            case MainScreenController.TAG_MENU:
                showMenu();
                break;
        }
    }

    /**
     * The popup is built once and reused. It is focusable with outside touch enabled, so a tap
     * outside dismisses it, and a call while it is showing returns without re-anchoring it under
     * the menu icon.
     */
    private void showMenu() {
        if (menuPopup == null) {
            PopupMenuView popupMenuView = new PopupMenuView(this);
            popupMenuView.setListener(this);
            menuPopup = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setOutsideTouchable(true);
        }
        if (menuPopup.isShowing()) {
            return;
        }
        menuPopup.showAsDropDown(findViewById(R.id.iv_menu));
    }

    /**
     * Registers the listener first so that package changes after this point reach onAppsChanged.
     * It then shows the cached list at once if the repository is loaded, or waits for the preload
     * on a background thread.
     */
    private void loadAppList() {
        VaPkgManager.getInstance().addListener(this);
        if (VaPkgManager.getInstance().isRepositoryLoaded()) {
            Logger.info(TAG, "show App List");
            appListShown = true;
            onAppsChanged(VaPkgManager.getInstance().getCachedApps());
        } else {
            controller.showLoadingIcon();

            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    // awaitPreloadedApps runs off the main thread; the list is handed back to the
                    // main thread because the adapter and views may only be touched there.
                    final List<AppItemModel> apps = VaPkgManager.getInstance().awaitPreloadedApps();
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have finished while the background wait was
                            // running.
                            if (!isActive()) {
                                return;
                            }
                            Logger.info(TAG, "show App List");
                            appListShown = true;
                            controller.hideLoadingIcon();
                            onAppsChanged(apps);
                        }
                    });
                }
            });
        }
    }

    /**
     * Hides the init spinner and starts the inherited permission flow; the one-time setup lives in
     * proceedAfterPermissions.
     */
    private void reloadGrid() {
        if (!isActive()) {
            return;
        }
        controller.hideInitLoading();
        handlePermissionFlow(false);
    }

    /**
     * The main content is inflated before the adapter is attached, and the drag and click
     * listeners are handed to the controller together with it.
     */
    private void setupGrid() {
        controller.inflateMainContent();
        appAdapter = new LauncherGridAdapter(this);
        controller.setLauncherAdapter(appAdapter, dragListener, itemClickListener);
    }

    /**
     * setupGrid must run before loadAppList, because onAppsChanged drops data while appAdapter is
     * null. The flag is set last, so a throw in any step lets a later call retry the whole setup.
     */
    @Override
    public void proceedAfterPermissions() {
        if (initialized) {
            return;
        }
        setupGrid();
        loadAppList();
        initSettings();
        showLaunchAd();
        checkShortcutLaunch();
        initialized = true;
    }

    /**
     * Shortcut launches skip the first-open guide; other launches go through ensurePermission.
     */
    private void checkShortcutLaunch() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("from_shortcut", false)) {
            return;
        }
        ensurePermission();
    }

    /**
     * Handles grid taps. A view tagged with plus_sign_tag is the add tile; any other tile launches
     * its app, and launching blocks repeat taps until the launch resolves.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (launching) {
                return;
            }
            AppItemModel model = (AppItemModel) parent.getAdapter().getItem(position);
            if (view.getTag(R.id.plus_sign_tag) == Boolean.TRUE) {
                StatisticsManager.getInstance().sendNormal("main_click", "add_item_click", false);
                openAddApp();
            } else {
                launching = true;
                StatisticsManager.getInstance().sendNormal("main_click", "app_item_click", false);
                launchApp(model);
            }
        }
    };

    /**
     * Drag lifecycle on the grid. A long press shows the item popup, moving past the threshold
     * hides it and starts order tracking, each move reorders VaPkgManager's data, and the drop
     * redraws from the cache. For example, a long press released without moving leaves
     * orderChanged false, so only the grid is redrawn.
     */
    private DragGridView.DragListener dragListener = new DragGridView.DragListener() {
        @Override
        public void onDragStarted(View view, int x, int y, int position) {
            controller.showItemPopup(view, x, y, position, MainActivity.this);
            Logger.debug(TAG, "DragGridMoveListener onLongClick");
        }

        @Override
        public void onDragThresholdPassed(View view) {
            controller.dismissItemPopup();
            orderChanged = false;
            Logger.debug(TAG, "DragGridMoveListener onStartMove");
        }

        @Override
        public void onDragReset() {
            Logger.debug(TAG, "DragGridMoveListener onForceStop");
        }

        @Override
        public void onItemMoved(int oldPosition, int newPosition) {
            orderChanged = true;
            Logger.debug(TAG, "DragGridMoveListener reOrderItems oldPos " + oldPosition + " newPos " + newPosition);
            // Called once per step of the drag, so a three-slot move reaches VaPkgManager as
            // several swaps, not one.
            VaPkgManager.getInstance().updateUserId(oldPosition,newPosition);
        }

        @Override
        public boolean isPositionDraggable(int position) {
            // Only positions for which VaPkgManager reports a user id may be dragged.
            return VaPkgManager.getInstance().hasUserId(position);
        }

        @Override
        public void onDragItemSelected(View view) {
            Logger.debug(TAG, "DragGridMoveListener onStopMove");
            onAppsChanged(VaPkgManager.getInstance().getCachedApps());
            if (orderChanged) {
                // The repository is reloaded only after a real reorder, and the flag is cleared
                // for the next drag.
                VaPkgManager.getInstance().reloadApps();
            }
            orderChanged = false;
        }
    };

    /**
     * On Android M and later the guide is treated as already dismissed. Below M it runs once per
     * install, since the first-open flag is written before anything is shown. If a free trial is
     * available the agreement dialog is skipped; otherwise the main content is hidden until the
     * user accepts the dialog or presses back.
     */
    private void ensurePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller.onGuideDismissed();
        } else {
            if (!AppSettings.getFirstOpenShowGuide()) {
                AppSettings.setFirstOpenShowGuide();
                if (FreeTrialActivity.isTrialAvailable(true)) {
                    guideShown = true;
                    AppSettings.setSessionFlag(true);
                } else {
                    controller.setMainContentVisibility(View.GONE);
                    // The dialog is created once and reused, and the isShowing check keeps a
                    // second call from stacking another show.
                    if (firstGuideDialog == null) {
                        firstGuideDialog = new AgreementDialog(this);
                        firstGuideDialog.setKnowClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.setMainContentVisibility(View.VISIBLE);
                                firstGuideDialog.dismiss();
                                controller.onGuideDismissed();
                            }
                        });
                        firstGuideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                // Back produces a down and an up event; matching only ACTION_DOWN
                                // runs the restore once per press. Returning false lets the dialog
                                // handle back as usual.
                                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    controller.setMainContentVisibility(View.VISIBLE);
                                    controller.onGuideDismissed();
                                }
                                return false;
                            }
                        });
                    }
                    if (!firstGuideDialog.isShowing()) {
                        firstGuideDialog.show();
                    }
                    guideShown = true;
                    AppSettings.setSessionFlag(true);
                }
            }
        }
    }

    /**
     * Reinstalls the app from its source dir, passing true as the install flag, and launches it on
     * success. A failure shows a toast and leaves the app unlaunched.
     */
    private void installVirtualApp(final AppItemModel item) {
        controller.showAppUpdating(item.getAppName());
        VappManager.getInstance().installApp(item.getSourceDir(), true, new VappManager.InstallCallback() {
            @Override
            public void onFailure() {
                if (!isActive()) {
                    return;
                }
                // the grid takes taps again
                launching = false;
                controller.hideOpenTips();
                Toast.makeText(MainActivity.this, String.format(getString(R.string.app_install_failed),
                        item.getAppName()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                if (!isActive()) {
                    return;
                }
                controller.hideOpenTips();
                launchVirtualApp(item);
            }
        });
    }

    /**
     * Hides the overlay, then launches directly or reinstalls first when VappManager reports an
     * update is needed for this package and user.
     */
    private void launchApp(AppItemModel model) {
        controller.hideOverlay();
        if (VappManager.getInstance().needsUpdate(model.pkgName, model.userId)) {
            StatisticsManager.getInstance().sendNormal("main_click", "app_item_update", false);
            installVirtualApp(model);
        } else {
            launchVirtualApp(model);
        }
    }

    @Override
    public void onDismiss() {
        dismissMenu();
    }

    /**
     * Each known menu id logs a statistics event and opens its page; any id, known or not, then
     * dismisses the menu.
     */
    @Override
    public void onItemSelected(int itemid) {
        switch (itemid) {
            case PopupMenuView.MENU_TERM_OF_SERVER:
                StatisticsManager.getInstance().sendNormal("MENU", "click_term_of_server", false);
                startActivity(WebActivity.newIntent(WebActivity.AGREEMENT_URL,
                        getResources().getString(R.string.term_of_server)));
                break;
            case PopupMenuView.MENU_PRIVACY_POLICY:
                StatisticsManager.getInstance().sendNormal("MENU", "click_privacy_policy", false);
                startActivity(WebActivity.newIntent(WebActivity.POLICY_URL,
                        getResources().getString(R.string.privacy_policy)));
                break;
            case PopupMenuView.MENU_FIVE_STAR:
                StatisticsManager.getInstance().sendNormal("MENU", "click_five_star", false);
                StoreUtil.openStorePage(this, "com.zenberia.multispace.android",
                        "google");
                break;
            case PopupMenuView.MENU_FEEDBACK:
                StatisticsManager.getInstance().sendNormal("MENU", "click_feedback", false);
                startActivity(FeedbackActivity.createIntent());
                break;
        }
        dismissMenu();
    }

    private void dismissMenu() {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
    }

    /**
     * The app is read by position when the dialog is built, so confirming deletes that model. The
     * isActive check before show keeps a dialog from opening on a finishing window.
     */
    @Override
    public void onDeleteRequested(final int position) {
        controller.dismissItemPopup();
        final DeleteAppDialog dialog = new DeleteAppDialog(this);
        final AppItemModel app = VaPkgManager.getInstance().getApp(position);
        dialog.setListener(new DeleteAppDialog.DeleteAppListener() {
            @Override
            public void onConfirmClick() {
                if (!isActive()) {
                    return;
                }
                dialog.dismiss();
                deleteApp(position, app);
            }

            @Override
            public void onCancel() {
                if (!isActive()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        if (!isActive()) {
            return;
        }
        dialog.show();
        StatisticsManager.getInstance().sendNormal("APP_ITEM_MENU", "delete_warm_show", false);
    }

    /**
     * A null app does nothing. Otherwise a toast names the alias, VirtualCore.oOO00OO0Oo0 gets the
     * user id, package and a callback returning the alias and an unchanged icon, and VaPkgManager
     * drops the app.
     */
    private void deleteApp(int position, AppItemModel app) {
        StatisticsManager.getInstance().sendNormal("APP_ITEM_MENU", "delete_warm_confirm", false);
        Logger.debug(TAG, "DragGridMoveListener onDelete pos " + position);
        if (app != null) {
            Toast.makeText(MainActivity.this, String.format(getString(R.string.app_deleted),
                    app.getAlias()), Toast.LENGTH_SHORT).show();
            VirtualCore.o0Ooo0OOoO().oOO00OO0Oo0(app.userId, app.getPackageName(), null,
                    new VirtualCore.o0OO0OOOooo0o_2() {
                        @Override
                        public String Oo00oOooOoooO(String name) {
                            return app.getAlias();
                        }

                        @Override
                        public Bitmap Oo00oOooOoooO(Bitmap icon) {
                            return icon;
                        }
                    });
            VaPkgManager.getInstance().uninstallApp(app);
        }
    }

    /**
     * The dialog opens with the current alias. An invalid name keeps it open with a toast, while a
     * valid one goes through getAppForUser and updateAppAlias before dismissal.
     */
    @Override
    public void onRenameRequested(final int position) {
        StatisticsManager.getInstance().sendNormal("APP_ITEM_MENU", "rename_click", false);
        controller.dismissItemPopup();
        final RenameAppDialog dialog = new RenameAppDialog(this);
        AppItemModel model = VaPkgManager.getInstance().getApp(position);
        dialog.setName(model.getAlias());
        dialog.setListener(new RenameAppDialog.RenameAppListener() {
            @Override
            public void onConfirm(String name) {
                if (!isActive()) {
                    return;
                }
                if (!validateName(name)) {
                    return;
                }
                AppItemModel model = VaPkgManager.getInstance().getAppForUser(position, name);
                updateAppAlias(model);
                dialog.dismiss();
            }

            @Override
            public void onCloseClick() {
                if (!isActive()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        if (!isActive()) {
            return;
        }
        dialog.show();
    }

    /**
     * Rejects an empty or null name, a name longer than MAX_NAME_LENGTH, and any name already used
     * as an alias among the cached apps. TextUtils.equals is case-sensitive, so if an app is
     * already called "Chat 2", then "Chat 2" is refused and "chat 2" is accepted.
     */
    private boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(MainActivity.this, getString(R.string.rename_not_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            Toast.makeText(MainActivity.this, getString(R.string.rename_length_limit), Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean alias_same = false;
        List<AppItemModel> apps = VaPkgManager.getInstance().getCachedApps();
        Iterator<AppItemModel> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppItemModel model = iterator.next();
            if (TextUtils.equals(model.alias, name)) {
                alias_same = true;
                break;
            }
        }
        if (alias_same) {
            Toast.makeText(MainActivity.this, getString(R.string.rename_repeated), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The alias is copied into a final local for the callback. Icons of at least 1 MiB are
     * compressed: a 512x512 ARGB_8888 bitmap is 1,048,576 bytes and gets compressed, while 511x512
     * (1,046,528 bytes) is returned as is.
     */
    private void updateAppAlias(AppItemModel model) {
        final String alias = model.alias;
        VirtualCore.o0Ooo0OOoO().o0oOoooOoo00o(model.userId, model.getPackageName(), null,
                new VirtualCore.o0OO0OOOooo0o_2() {
                    @Override
                    public String Oo00oOooOoooO(String name) {
                        return alias;
                    }

                    @Override
                    public Bitmap Oo00oOooOoooO(Bitmap icon) {
                        if (icon.getByteCount() >= 1024 * 1024) {
                            icon = BitmapUtils.compressBitmap(icon);
                        }
                        return icon;
                    }
                });
    }

    /**
     * Has three paths: an installed app needing an update is reinstalled with true and then gets
     * its shortcut, an installed current app gets it at once, and an app not yet installed is
     * installed with false. In that last path it is marked installed and added to VaPkgManager
     * before the shortcut is made.
     */
    @Override
    public void onCreateShortcut(int position) {
        controller.dismissItemPopup();
        Logger.debug(TAG, "DragGridMoveListener onCreateShortcut pos " + position);

        AppItemModel app = VaPkgManager.getInstance().getApp(position);
        if (app != null) {
            if (VirtualCore.o0Ooo0OOoO().ooOOOOO0o(app.getPackageName())) {
                if (VappManager.getInstance().needsUpdate(app.getPackageName(), app.userId)) {
                    controller.showAppUpdating(app.getAppName());
                    VappManager.getInstance().installApp(app.getSourceDir(), true, new VappManager.InstallCallback() {
                        @Override
                        public void onFailure() {
                            if (!isActive()) {
                                return;
                            }
                            controller.hideOpenTips();
                            Toast.makeText(MainActivity.this, String.format(getString(R.string.app_install_failed),
                                    app.getAppName()), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            if (!isActive()) {
                                return;
                            }
                            controller.hideOpenTips();
                            StatisticsManager.getInstance().sendNormal("main_click", "app_item_update", false);
                            createShortcut(app);
                        }
                    });
                } else {
                    createShortcut(app);
                }
            } else {
                controller.showAppInstalling(app.getAppName());
                VappManager.getInstance().installApp(app.getSourceDir(), false, new VappManager.InstallCallback() {
                    @Override
                    public void onFailure() {
                        if (!isActive()) {
                            return;
                        }
                        controller.hideOpenTips();
                        Toast.makeText(MainActivity.this, String.format(getString(R.string.app_install_failed),
                                app.getAppName()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        if (!isActive()) {
                            return;
                        }
                        StatisticsManager.getInstance().sendNormal("install_vapp", app.getStatisPkgName(), false);
                        controller.hideOpenTips();
                        app.installed = true;
                        VaPkgManager.getInstance().installApp(app);
                        createShortcut(app);
                    }
                });
            }
            // Sent as soon as the request starts, before any async install finishes, whatever its
            // outcome.
            StatisticsManager.getInstance().send("shortcut", "create_shortcut", app.getStatisPkgName(), false);
        }
    }

    /**
     * Matches onInitResult: the remove-ads button is shown when subscription ad removal is enabled
     * and PayManager is initialised, and a true result hides the overlay. Neither callback hides
     * the button again.
     */
    @Override
    public void onPurchaseResult(boolean result) {
        if (PayConfig.isSubscribeNotAdEnabled() && PayManager.getInstance().isInitialized()) {
            controller.setRemoveAdsVisibility(View.VISIBLE);
        }
        if (result) {
            controller.hideOverlay();
        }
    }

    /**
     * Left empty; the item popup needs no action here on dismiss or text change.
     */
    @Override
    public void onPopupDismiss() {
    }

    @Override
    public void onPopupTextChanged(String text) {
    }

    /**
     * Passes the alias and the same 1 MiB icon compression as updateAppAlias to
     * VirtualCore.Oo00oOooOoooO. The success toast is shown right after that call returns.
     */
    private void createShortcut(final AppItemModel item) {
        final String alias = item.alias;
        VirtualCore.o0Ooo0OOoO().Oo00oOooOoooO(item.userId, item.getPackageName(), null,
                new VirtualCore.o0OO0OOOooo0o_2() {
                    @Override
                    public String Oo00oOooOoooO(String name) {
                        return alias;
                    }

                    @Override
                    public Bitmap Oo00oOooOoooO(Bitmap icon) {
                        if (icon.getByteCount() >= 1024 * 1024) {
                            icon = BitmapUtils.compressBitmap(icon);
                        }
                        return icon;
                    }
                });
        Toast.makeText(this, getString(R.string.create_short_cut_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitResult(boolean result) {
        if (PayConfig.isSubscribeNotAdEnabled() && PayManager.getInstance().isInitialized()) {
            controller.setRemoveAdsVisibility(View.VISIBLE);
        }
        if (result) {
            controller.hideOverlay();
        }
    }

    /**
     * Built once. The dialog's app name field holds the package name, which the statistics events
     * read back, and its description holds the display name. Both fields are refreshed on every
     * call, even when the activity is no longer active and the dialog is not shown.
     */
    private void showInstallDialog(String appName, final String pkgName) {
        if (installDialog == null) {
            installDialog = new InstallBitPluginDialog(this);
            installDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (installDialog != null && installDialog.isShowing()) {
                        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_close",
                                installDialog.getAppName(), false);
                        installDialog.dismiss();
                    }
                }
            });
            installDialog.setInstallClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (installDialog != null && installDialog.isShowing()) {
                        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_click_install",
                                installDialog.getAppName(), false);
                        installDialog.dismiss();
                    }
                    // Opens the install page whether or not the dialog was still showing.
                    IntentUtil.openInstallPage(MainActivity.this,
                            com.elrozo.virtual.client.stub.oOO00OO0Oo0_2.oOO00OO0Oo0, "");
                }
            });
        }
        installDialog.setAppName(pkgName);
        installDialog.setDescription(appName);
        if (!isActive()) {
            return;
        }
        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_show", pkgName, false);
        installDialog.show();
    }

    /**
     * launching is cleared on every path, including a null model. When canLaunch returns true the
     * install dialog is shown; otherwise AdMgr records a pending resume interstitial for the
     * package before VappLoadingActivity starts.
     */
    private void launchVirtualApp(AppItemModel model) {
        if (model == null) {
            launching = false;
            return;
        }
        if (VappManager.getInstance().canLaunch(model.getPackageName())) {
            showInstallDialog(model.appName, model.pkgName);
            launching = false;
        } else {
            AdMgr.getInstance().setPendingResume(model.pkgName, AdMgr.TYPE_RESUME_INSERT);
            VappLoadingActivity.start(model.userId, model.pkgName);
            launching = false;
        }
    }

    private void openAddApp() {
        AddAppActivity.start(this, 2);
    }

    /**
     * Called by VaPkgManager and internally from onRestart, loadAppList and drag drops. Data is
     * dropped while the activity is inactive or before setupGrid has made the adapter, and the
     * add-flag guide is dismissed after the items are set.
     */
    @Override
    public void onAppsChanged(List<AppItemModel> data) {
        if (!isActive()) {
            return;
        }
        if (appAdapter != null) {
            appAdapter.setItems(data);
            controller.dismissAddFlagGuideIfShown();
        }
    }

    /**
     * Left empty: package and install events need no action here, since list changes arrive
     * through onAppsChanged.
     */
    @Override
    public void onPackageChanged(String pkgName) {
    }

    @Override
    public void onInstallFinished() {
    }
}
