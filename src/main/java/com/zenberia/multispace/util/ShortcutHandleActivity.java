/*
 * Handles a home-screen shortcut for a virtual app and shows no content of its own. After the
 * permission flow reaches proceedAfterPermissions, it reads the user id and target intent from the
 * extras. It then checks which virtual users have the target package installed. From that it opens
 * MainActivity, forwards the shortcut to MainActivity for an app needing an update or blocked,
 * launches the app directly, or shows the 32-bit plugin install dialog. Every path finishes the
 * activity, at the latest in onStop, which also dismisses the dialog.
 */
package com.zenberia.multispace.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.zenberia.multispace.MainActivity;
import com.zenberia.multispace.adcallback.AdManager;
import com.zenberia.multispace.ads.AdMgr;
import com.zenberia.multispace.base.BasePermissionActivity;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.ui.dialog.InstallBitPluginDialog;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.core.VirtualCore;

import java.net.URISyntaxException;

/**
 * Handles launches coming from home screen shortcuts of virtual apps.
 */
public class ShortcutHandleActivity extends BasePermissionActivity {

    /**
     * Created lazily on the first showInstallDialog call and reused afterwards. Only
     * dismissInstallDialog sets it back to null, which is why the listeners check it for null.
     */
    private InstallBitPluginDialog installDialog;



    private void handleShortcutIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing user id extra means user 0.
        int userId = intent.getIntExtra("_VA_|_user_id_", 0);
        String splashSchema = intent.getStringExtra("_VA_|_splash_");
        String uriScheme = intent.getStringExtra("_VA_|_uri_");
        if (splashSchema != null) {
            try {
                Intent.parseUri(splashSchema, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Stays null when the uri extra is missing or fails to parse; in that case the activity
        // finishes without launching anything.
        Intent launchIntent = null;
        if (uriScheme != null) {
            try {
                launchIntent = Intent.parseUri(uriScheme, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        if (launchIntent == null) {
            finish();
            return;
        }

        // The reported id is one-based: a shortcut for package p in user 0 is sent as "p - 1".
        String shortcutId = String.format("%s - %d", launchIntent.getPackage(), userId+1);
        StatisticsManager.getInstance().send("shortcut", "launch_shortcut", shortcutId, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Drops any selector carried in the parsed uri, so the intent is used by its own
            // package and component.
            launchIntent.setSelector(null);
        }
        /**
         * Users in which the package is installed.
         */
        int[] pluginUserIds = VirtualCore.get().getPackageInstalledUsers(launchIntent.getPackage());
        // An empty array means no virtual user has the package, and this is handled like a user
        // mismatch: MainActivity opens and the activity finishes.
        if (pluginUserIds.length > 0) {
            boolean shortcutIdMatch = false;
            for (int pluginUserId : pluginUserIds) {
                if (userId == pluginUserId) {
                    shortcutIdMatch = true;
                    break;
                }
            }
            // The launch proceeds only when the shortcut's user is among the installed users, and
            // the ad SDK is initialised before anything else on that path.
            if (shortcutIdMatch) {
                //init sdk
                AdMgr.getInstance().initSdk(getApplicationContext());
                // The update and block checks are tested before canLaunch. These shortcuts are
                // forwarded to MainActivity and then reach the shared finish below.
                if (VappManager.getInstance().needsUpdate(launchIntent.getPackage(), userId)
                        || VappManager.getInstance().isBlocked(launchIntent.getPackage(), userId)) {
                    startMainWithShortcut(launchIntent, userId);
                } else if (!VappManager.getInstance().canLaunch(launchIntent.getPackage())) {
                    // Set before the launch attempt, and this method does not clear it if the
                    // launch fails or throws.
                    AdMgr.getInstance().setPendingResume(launchIntent.getPackage(), 2);
                    try {
                        final String packageName = launchIntent.getPackage();
                        boolean success = com.elrozo.virtual.client.oOO0ooOOOo0.o00ooOOOo0OO_2.oO0ooOOOO0o00()
                                .Oo00oOooOoooO(userId, packageName, !VappManager.nonIsolatedPackages.contains(packageName));
                        // A true O000OOOooOO result logs the plugin outcome. Otherwise a 64-bit or
                        // 32-bit launch event is logged, chosen by OOO0ooOoO0O.
                        if (VirtualCore.get().O000OOOooOO(packageName)) {
                            StatisticsManager.getInstance().send("32bit_plugin", "32bit", success ? "launch_success" : "launch_failure", false);
                            StatisticsManager.getInstance().send("launch_vapp", "launch_32bit_plugin", packageName, false);
                        } else {
                            if (com.elrozo.virtual.client.OoOOo0ooO00O0.o00ooOOOo0OO_2.OOO0ooOoO0O()) {
                                StatisticsManager.getInstance().send("launch_vapp", "launch_64bit", packageName, false);
                            } else {
                                StatisticsManager.getInstance().send("launch_vapp", "launch_32bit", packageName, false);
                            }
                        }
                        // A false result opens MainActivity and returns early, skipping
                        // recordEnterApp. A thrown exception is only printed, so it still reaches
                        // recordEnterApp and the shared finish.
                        if (!success) {
                            openMainActivity();
                            finish();
                            return;
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    AppSettings.recordEnterApp();
                } else {
                    // The label stays empty if the host package manager does not know the package
                    // or the lookup throws.
                    String name = "";
                    try {
                        ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(launchIntent.getPackage(), 0);
                        if (applicationInfo != null) {
                            name = (String) applicationInfo.loadLabel(getPackageManager());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showInstallDialog(name, launchIntent.getPackage());
                    // Returns without finishing so the dialog stays visible. Its listeners, or
                    // onStop, finish the activity later.
                    return;
                }
            } else {
                openMainActivity();
                finish();
                return;
            }
            // Shared exit for the forwarded-to-main path and the direct-launch path.
            finish();
            return;
        } else {
            openMainActivity();
            finish();
            return;
        }
    }

    private void dismissInstallDialog() {
        // A dialog that exists but is not showing is kept, since the field is cleared only inside
        // this check.
        if (installDialog != null && installDialog.isShowing()) {
            installDialog.dismiss();
            installDialog = null;
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate handles nothing directly. handleShortcutIntent runs only from
        // proceedAfterPermissions.
        handlePermissionFlow(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissInstallDialog();
        // Finishing on stop means the activity never outlives leaving the foreground, so each
        // shortcut press starts fresh. The dialog is dismissed first so it is not left attached to
        // a finishing activity.
        finish();
    }

    @Override
    protected void proceedAfterPermissions() {
        handleShortcutIntent();
        // Runs after the shortcut is handled, even if handling has already called finish or is
        // showing the dialog.
        AdManager.getInstance().fetchConfig();
    }

    /**
     * MainActivity gets the from_shortcut flag, the launch intent under EXTRA_INTENT and the user
     * id under EXTRA_CC. These keys must match what MainActivity reads.
     */
    private void startMainWithShortcut(Intent launchIntent, int userId) {
        final Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("from_shortcut", true);
        mainIntent.putExtra(Intent.EXTRA_INTENT, launchIntent);
        mainIntent.putExtra(Intent.EXTRA_CC, userId);
        startActivity(mainIntent);
    }

    /**
     * The dialog and its listeners are built only once; later calls just refresh its texts.
     * setAppName gets the package name and setDescription gets the label, so the statistics sent
     * from getAppName report the package name.
     */
    private void showInstallDialog(String name, String packageName) {
        if (installDialog == null) {
            installDialog = new InstallBitPluginDialog(this);
            installDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (installDialog != null && installDialog.isShowing()) {
                        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_close", installDialog.getAppName(), false);
                        installDialog.dismiss();
                    }
                    // Close always finishes the activity, even when the dialog was no longer
                    // showing.
                    finish();
                }
            });
            installDialog.setInstallClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (installDialog != null && installDialog.isShowing()) {
                        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_click_install", installDialog.getAppName(), false);
                        installDialog.dismiss();
                    }
                    // Opens the install page for oOO00OO0Oo0_2.oOO00OO0Oo0 with an empty second
                    // argument, then finishes.
                    IntentUtil.openInstallPage(ShortcutHandleActivity.this,
                            com.elrozo.virtual.client.stub.oOO00OO0Oo0_2.oOO00OO0Oo0, "");
                    finish();
                }
            });
            installDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, including the one dismissInstallDialog makes from onStop,
                    // ends the activity. The isFinishing check prevents a second finish after a
                    // button has already finished it.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
        }
        installDialog.setAppName(packageName);
        installDialog.setDescription(name);
        // On a finishing activity the texts are set, but the dialog is not shown and no show event
        // is sent.
        if (isFinishing()) {
            return;
        }
        StatisticsManager.getInstance().send("32bit_plugin", "install_dialog_show", packageName, false);
        installDialog.show();
    }


}
