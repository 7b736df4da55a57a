/*
 * Gates activity startup behind a privacy agreement dialog, an all-files-access dialog on Android
 * 11 and later, and runtime permission requests with a rationale dialog on Android 6 and later,
 * ending in the subclass's proceedAfterPermissions. handlePermissionFlow is the entry point; it
 * picks a branch by API level, the stored agreement and update flags, and the current grants.
 * Per-request state lives in permissionResults and permissionCallback, which
 * checkAndRequestPermissions and the system result callback fill and clearPermissionState hands
 * over and clears. The dialogs are kept in fields so they are reused, and a new request is refused
 * while one is showing.
 */
package com.zenberia.multispace.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.framework.utils.permission.StorageUtils;
import com.zenberia.multispace.R;
import com.zenberia.multispace.permission.PermissionDialogInfo;
import com.zenberia.multispace.permission.PermissionListener;
import com.zenberia.multispace.permission.PermissionUtils;
import com.zenberia.multispace.permission.TimeoutChecker;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.ui.activity.WebActivity;
import com.zenberia.multispace.ui.dialog.AllFileAccessDialog;
import com.zenberia.multispace.ui.dialog.PermissionRequestDialog;
import com.zenberia.multispace.ui.dialog.PrivacyPolicyDialog;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePermissionActivity extends BaseActivity
        implements PrivacyPolicyDialog.PrivacyPolicyListener {

    /**
     * Shared by requestRuntimePermissions and onRequestPermissionsResult; results with any other
     * code are ignored there.
     */
    protected static final int permissionRequestCode = 1000;
    /**
     * Marks the all-files settings screen: onActivityResult matches it, and the monitor's success
     * listener closes that screen with it.
     */
    public static final int storageSettingsRequestCode = 10002;

    public PrivacyPolicyDialog agreementDialog;
    private AlertDialog rationaleDialog;
    /**
     * Set true whenever the agreement dialog, the action dialog or a runtime request is shown;
     * nothing here resets it.
     */
    protected boolean guideShown;

    private PermissionRequestDialog actionDialog;
    /**
     * Blocks a second system request before the first result arrives; cleared when
     * onRequestPermissionsResult runs.
     */
    private boolean isRequestingPermissions;

    /**
     * Maps each permission of the pending request to PERMISSION_GRANTED, PERMISSION_DENIED or a
     * PermissionUtils status; null when no request is pending.
     */
    protected Map<String, Integer> permissionResults;
    protected PermissionCallback permissionCallback;

    /**
     * Filled by handlePermissionFlow on API 23 and later; onStartClick reads it below Android 11,
     * so that path must have run first.
     */
    protected String[] permissions;
    private TimeoutChecker storageMonitor;

    private AllFileAccessDialog permissionDialog;

    /**
     * Delivers the collected results once and then drops the callback and the map, so a later
     * button click or result has nothing to report. With no pending callback it returns and leaves
     * the map untouched.
     */
    private void clearPermissionState() {
        if (permissionCallback == null) return;

        // The map is cleared as soon as the callback returns, so a callback that needs the results
        // later must copy them.
        permissionCallback.onPermissionResult(permissionResults);

        permissionCallback = null;
        if (permissionResults != null) {
            permissionResults.clear();
            permissionResults = null;
        }
    }

    protected void showAgreementDialog() {
        if (agreementDialog == null) {
            agreementDialog = new PrivacyPolicyDialog(this);
            agreementDialog.setListener(this);
        }

        // Shows only while the window can host a dialog; the analytics event and guideShown are
        // recorded only when the dialog actually appears.
        if (!isFinishing() && !isActivityDestroyed()
                && agreementDialog != null && !agreementDialog.isShowing()) {
            agreementDialog.show();

            StatisticsManager.getInstance()
                    .sendNormal("START_GUILD", "start_guild_show", false);

            guideShown = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On return from the all-files settings screen, continue only if access is now granted;
        // otherwise the dialog stays up for another try.
        if (requestCode == storageSettingsRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && StorageUtils.hasAllFilesAccess()) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                proceedAfterPermissions();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any showing dialog so its window does not outlive the activity, and stops the
        // storage monitor.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }

        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }

        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (storageMonitor != null) {
            storageMonitor.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms,
                                           @NonNull int[] grantResults) {
        Logger.info("MainActivity", "onRequestPermissionsResult " + isRequestingPermissions);
        if (requestCode == permissionRequestCode) {
            // Cleared first so the rationale dialog's retry can call requestRuntimePermissions
            // again.
            isRequestingPermissions = false;

            // Empty arrays mean the request was cancelled; the flow restarts with the action
            // dialog instead of reporting results.
            if (perms.length != 0 && grantResults.length != 0) {
                // If every permission was granted, the results go to the callback; any denial
                // leaves the statuses in the map and shows the rationale dialog instead.
                if (recordGrantResults(this, perms, grantResults)) {
                    clearPermissionState();
                } else {
                    showRationaleDialog(perms);
                }
            } else {
                handlePermissionFlow(true);
            }
        }
    }

    private void showPermissionDialog(boolean showAction) {
        // A new checker is made on each call, while the dialog itself is built once and reused.
        storageMonitor = new TimeoutChecker();
        if (permissionDialog == null) {
            permissionDialog = new AllFileAccessDialog(this, R.style.dialog_permission);

            permissionDialog.getWindow().setWindowAnimations(R.style.PermissionDialogExit);

        }

        permissionDialog.updateBackground(showAction);
        permissionDialog.setOnDisagreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                // Declining closes the activity; the dismiss listener would also finish it while
                // access is missing.
                finish();
            }
        });

        permissionDialog
                .setOnGoSettingsListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Below Android 11 the button does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (!StorageUtils.hasAllFilesAccess()) {
                                Intent intent =
                                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:com.zenberia.multispace.android"));
                                BasePermissionActivity.this.startActivityForResult(intent, storageSettingsRequestCode);
                                // The checker watches for the grant while the settings screen is
                                // open; on success finishActivity closes that screen, and the
                                // result then arrives in onActivityResult with the same request
                                // code.
                                storageMonitor.start(new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        Logger.verbose("storagePermissionMonitor success");
                                        finishActivity(storageSettingsRequestCode);
                                    }

                                    @Override
                                    public void onTimeout() {
                                        Logger.verbose("storagePermissionMonitor failure");
                                    }
                                });
                            } else {
                                if (permissionDialog != null && permissionDialog.isShowing()) {
                                    permissionDialog.dismiss();
                                }

                                proceedAfterPermissions();
                            }
                        }
                    }
                });

        // Any dismissal on Android 11 or later while access is still missing finishes the
        // activity. The success paths dismiss only after access is granted, so they continue
        // instead.
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && !StorageUtils.hasAllFilesAccess()) {
                    finish();
                }

            }
        });

        permissionDialog.show();
    }

    public void checkAndRequestPermissions(String[] perms, boolean showAction,
                                           PermissionCallback callback) {
        // The request is dropped while any of the three dialogs is showing, and the earlier
        // callback stays in place.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }

        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }

        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            return;
        }

        permissionCallback = callback;
        // Sized to the permission count; collectPermissionResults fills it before any dialog
        // appears. Below API 23 the callback receives this map empty.
        permissionResults = new HashMap<>(perms.length);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If a permission is missing and PermissionUtils reports the set as already requested,
            // the system is asked again. Otherwise the action dialog or the agreement dialog
            // introduces the request.
            if (!collectPermissionResults(perms)) {
                if (PermissionUtils.isPermissionRequested(perms)) {
                    requestRuntimePermissions(perms);
                } else {
                    if (showAction) {
                        showActionDialog(perms);
                    } else {
                        showAgreementDialog();
                    }
                }
            } else {
                clearPermissionState();
            }
        } else {
            clearPermissionState();
        }
    }

    protected void handlePermissionFlow(boolean showAction) {
        // On Android 11 and later, once the agreement was accepted or an update is recorded, only
        // all-files access is checked and runtime permissions are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (AppSettings.getAgreementDialogShow() || AppInstallRecord.hasUpdateRecord())) {
            if (!StorageUtils.hasAllFilesAccess()) {
                showPermissionDialog(showAction);
            } else {
                proceedAfterPermissions();
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Copies the required list into the field that onStartClick reuses below Android 11.
            permissions = PermissionUtils.REQUIRED_PERMISSIONS
                    .toArray(new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]);
            // When all are granted, a first run with no prior request and no update record still
            // gets the agreement dialog; otherwise the flow continues.
            if (PermissionUtils.checkPermissions(permissions)) {
                if (!PermissionUtils.isPermissionRequested(permissions)
                        && !AppInstallRecord.hasUpdateRecord()) {
                    showAgreementDialog();
                } else {
                    proceedAfterPermissions();
                }
            } else {
                checkAndRequestPermissions(permissions, showAction,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionResult(Map<String, Integer> results) {
                                // Any denial finishes the activity and kills the process, so the
                                // app never continues without every required permission.
                                if (PermissionUtils.hasAnyDenied(results)) {
                                    finish();
                                    Process.killProcess(Process.myPid());
                                } else {
                                    proceedAfterPermissions();
                                }
                            }
                        });
            }
        } else {
            proceedAfterPermissions();
        }
    }

    protected abstract void proceedAfterPermissions();

    public void requestRuntimePermissions(String[] permissions) {
        // Repeated calls while a system request is open are ignored.
        if (isRequestingPermissions) {
            return;
        }
        isRequestingPermissions = true;

        guideShown = true;
        AppSettings.setSessionFlag(true);
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    @Override
    public void onTermsClick() {
        StatisticsManager.getInstance()
                .sendNormal("START_GUILD", "click_term_of_server", false);

        String url = WebActivity.AGREEMENT_URL;
        startActivity(
                WebActivity.newIntent(url,
                        getResources().getString(R.string.term_of_server)));
    }

    private void showRationaleDialog(String[] permissions) {
        // Built from the current results map, so it must run after recordGrantResults has filled
        // it.
        PermissionDialogInfo dialogInfo = PermissionUtils.buildDialogInfo(this, permissionResults);

        // The dialog is built once, so later showings keep the first message, and the retry button
        // reuses the permissions array captured then. hasNeverAskAgain reads the current map at
        // click time.
        if (rationaleDialog == null) {
            rationaleDialog =
                    new AlertDialog
                            .Builder(this, R.style.RequestPermissionDialogTheme)
                            .setMessage(dialogInfo.message)
                            .setNegativeButton(dialogInfo.negativeText,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            clearPermissionState();
                                        }
                                    })
                            .setPositiveButton(dialogInfo.positiveText,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // A blocked permission no longer prompts, so the user
                                            // is sent to the app settings and the callback gets
                                            // the current denied results.
                                            if (PermissionUtils.hasNeverAskAgain(permissionResults)) {
                                                com.zenberia.framework.utils.permission.PermissionUtils.openAppSettings(BasePermissionActivity.this);
                                                clearPermissionState();
                                            } else {
                                                requestRuntimePermissions(permissions);
                                            }
                                        }
                                    })
                            .setCancelable(false)
                            .create();
        }

        if (!isFinishing() && !isActivityDestroyed()
                && rationaleDialog != null && !rationaleDialog.isShowing()) {
            rationaleDialog.show();
        }
    }

    private void showActionDialog(String[] permissions) {
        if (actionDialog == null) {
            actionDialog = new PermissionRequestDialog(BasePermissionActivity.this);
            actionDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.resetRequestedFlag();
                    if (actionDialog.isShowing()) {
                        actionDialog.dismiss();
                    }
                    // Uses the permissions array from the call that created the dialog, because
                    // the listener is attached only once.
                    requestRuntimePermissions(permissions);
                }
            });
        }

        if (!isFinishing() && !isActivityDestroyed()
                && actionDialog != null && !actionDialog.isShowing()) {
            actionDialog.show();
            guideShown = true;
            AppSettings.setSessionFlag(true);
        }
    }

    /**
     * Records GRANTED or DENIED for each permission and returns true only if none is missing; an
     * empty array returns true. Requires permissionResults to be non-null, as
     * checkAndRequestPermissions sets it.
     */
    public boolean collectPermissionResults(String[] perms) {
        boolean allGranted = true;
        for (String perm : perms) {
            int result;
            if (com.zenberia.framework.utils.permission.PermissionUtils.hasPermission(perm)) {
                result = PackageManager.PERMISSION_GRANTED;
            } else {
                result = PackageManager.PERMISSION_DENIED;
                allGranted = false;
            }
            permissionResults.put(perm, result);
        }
        return allGranted;
    }

    /**
     * Walks the permissions by index and reads the grant result at the same index. Each entry that
     * is not granted is split by shouldShowRequestPermissionRationale into STATUS_DENIED or
     * STATUS_BLOCKED. Example: {CAMERA, STORAGE} with results {0, -1} and no rationale for STORAGE
     * stores CAMERA as GRANTED and STORAGE as BLOCKED, and returns false.
     */
    public boolean recordGrantResults(Activity activity, @NonNull String[] permissions,
                                      @NonNull int[] grantResults) {
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            int result;
            String perm = permissions[i];
            int grantResult = grantResults[i];
            Log.d("basic", "result: " + grantResult);
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                result = PackageManager.PERMISSION_GRANTED;
            } else {
                // -1: denied, may ask again; -2: denied without a rationale to show
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    result = PermissionUtils.STATUS_DENIED;
                } else {
                    result = PermissionUtils.STATUS_BLOCKED;
                }
                allGranted = false;
            }
            permissionResults.put(perm, result);
        }
        return allGranted;
    }

    @Override
    public void onPrivacyPolicyClick() {
        StatisticsManager.getInstance()
                .sendNormal("START_GUILD", "click_privacy_policy", false);

        String link = WebActivity.POLICY_URL;

        startActivity(WebActivity.newIntent(link,
                getResources().getString(R.string.privacy_policy)));
    }

    @Override
    public void onStartClick() {
        StatisticsManager.getInstance()
                .sendNormal("START_GUILD", "start_button_click", false);

        PermissionUtils.resetRequestedFlag();
        AppSettings.setShowPrivacyPolicy(true);

        if (agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }

        // Recording acceptance makes later handlePermissionFlow calls on Android 11 and later go
        // straight to the all-files check.
        AppSettings.setAgreementDialogShow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!StorageUtils.hasAllFilesAccess()) {
                showPermissionDialog(false);
            } else {
                proceedAfterPermissions();
            }
        } else {
            // If all are already granted, continue; otherwise the system is asked, and its answer
            // goes through onRequestPermissionsResult to the callback set by
            // checkAndRequestPermissions.
            if (PermissionUtils.checkPermissions(permissions)) {
                proceedAfterPermissions();
            } else {
                requestRuntimePermissions(permissions);
            }
        }
    }

    /**
     * Receives one status per requested permission: PERMISSION_GRANTED, PERMISSION_DENIED,
     * STATUS_DENIED or STATUS_BLOCKED.
     */
    public interface PermissionCallback {
        void onPermissionResult(Map<String, Integer> results);
    }
}
