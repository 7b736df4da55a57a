/*
 * Hosts a rating dialog that appears as soon as this activity is created and finishes the activity
 * once the dialog is answered, closed or backed out of. shouldShowRatingDialog gates the prompt on
 * the launch count, the days since the last showing, whether the package com.android.vending is
 * installed and whether the user has already submitted. launch starts the activity from the
 * app-wide context. While the activity lives, a receiver for system-dialog-close broadcasts
 * finishes it shortly after Home or Recents is pressed. onCreate registers that receiver and
 * onDestroy unregisters it. showRatingDialog stores the show time that the next gate check
 * measures against.
 */
package com.zenberia.multispace.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.AppUtil;
import com.zenberia.multispace.R;
import com.zenberia.multispace.base.BaseActivity;
import com.zenberia.multispace.feedback.FeedbackActivity;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.ui.dialog.FiveStarDialog;
import com.zenberia.multispace.util.StoreUtil;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.util.concurrent.TimeUnit;

/**
 * Each dialog button, the Back key and a Home or Recents broadcast all lead to finish(), so the
 * activity never outlives its dialog.
 */
public class FiveStarActivity extends BaseActivity {

    private FiveStarDialog ratingDialog;

    private static final int MIN_LAUNCH_COUNT = 10;

    private HomeWatcherReceiver homeWatcher = new HomeWatcherReceiver();

    /**
     * The checks run cheapest first and stop at the first failure. For example, with an interval
     * of 3 days and a last show two days ago, the result is false even after 50 launches.
     */
    public static boolean shouldShowRatingDialog() {
        int launchTimes = AppSettings.getEnterAppCount();
        if (launchTimes < MIN_LAUNCH_COUNT) {
            return false;
        }
        long lastShowTime = AppSettings.getLastShowFiveStarTime();

        int interval = AppSettings.getFiveStarIntervalDay();

        // An interval of 0 days converts to 0 ms, so the time check passes on every call.
        if (System.currentTimeMillis() - lastShowTime < TimeUnit.DAYS.toMillis(interval)) {
            return false;
        }

        // Because of the && ordering, the submitted flag is read only when the store package is
        // present.
        return AppUtil.isAppInstalled("com.android.vending") && !AppSettings.getFiveStarSubmitted();
    }

    /**
     * Must be paired with the unregisterReceiver in onDestroy; registering twice without
     * unregistering would leave a leaked receiver.
     */
    private void registerHomeWatcher() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
    }

    public static void launch() {
        Intent intent = new Intent(AppContext.getContext(), FiveStarActivity.class);
        // The flag is required here because the start goes through a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeWatcher();
        showRatingDialog();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy. It matches the single registration made in onCreate.
        unregisterReceiver(homeWatcher);
        super.onDestroy();
    }

    public void showRatingDialog() {
        ratingDialog = new FiveStarDialog(this);
        ratingDialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves more than one button. The clicked view's label decides the
                // branch: text equal to R.string.submit opens the store page, and any other label
                // opens feedback.
                CharSequence text = ((TextView) v).getText();
                if (TextUtils.equals(text, getString(R.string.submit))) {
                    StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_submit", false);
                    // Setting the submitted flag makes shouldShowRatingDialog return false from
                    // now on.
                    AppSettings.setFiveStarSubmitted(true);
                    StoreUtil.openStorePage(FiveStarActivity.this, "com.zenberia.multispace.android", "google");
                } else {
                    StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_feedback", false);
                    Intent intent = FeedbackActivity.createIntent();
                    startActivity(intent);
                }
                // The dialog is dismissed before finish so its window is not left attached to a
                // finishing activity.
                ratingDialog.dismiss();
                finish();
            }
        });
        ratingDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_close", false);
                ratingDialog.dismiss();
                finish();
            }
        });
        ratingDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_cancel", false);
                ratingDialog.dismiss();
                finish();
            }
        });
        // With outside touches ignored, the dialog can only be closed by its buttons or by Back.
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first event of a held Back key acts, and returning true consumes
                    // it. Any other key returns false and keeps its default handling.
                    if (event.getRepeatCount() == 0) {
                        ratingDialog.dismiss();
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        StatisticsManager.getInstance().sendNormal("five_star_praise", "five_star_praise_show", false);
        // The time is saved before show(), so leaving via Home still restarts the interval.
        AppSettings.saveLastShowFiveStarTime();
        ratingDialog.show();
    }

    /**
     * As an inner class, its finish() calls finish the enclosing activity.
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String TAG = "HomeWatcherReceiver";

        private static final String REASON_EXTRA = "reason";
        private static final String HOME_KEY_REASON = "homekey";
        private static final String LOCK_REASON = "lock";
        private static final String RECENT_APPS_REASON = "recentapps";

        private static final int FINISH_DELAY_MS = 200;


        private void finishAfterDelay() {
            // Posting to the main looper runs finish on the UI thread 200 ms after the broadcast,
            // not inside onReceive.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, FINISH_DELAY_MS);

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive: action: " + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(REASON_EXTRA);
                Log.i(TAG, "from: " + reason);
                // The constant is compared against a possibly null reason, so a missing extra
                // matches no branch instead of throwing.
                if (HOME_KEY_REASON.equalsIgnoreCase(reason)) {
                    Log.i(TAG, "Home Key");
                    finishAfterDelay();
                } else if (RECENT_APPS_REASON.equalsIgnoreCase(reason)) {
                    Log.i(TAG, "long press home key or activity switch");
                    finishAfterDelay();
                } else if (LOCK_REASON.equalsIgnoreCase(reason)) {
                    Log.i(TAG, "lock");
                }
            }
        }
    }
}
