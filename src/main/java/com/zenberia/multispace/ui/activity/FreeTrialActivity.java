/*
 * Shows a free-trial offer dialog and ends itself when the user closes it, when a purchase or init
 * result reports success, or when a local auto-finish broadcast arrives. canShowFreeTrial decides
 * eligibility from the PayManager state and from counters in PayConfig. isTrialAvailable launches
 * the activity when eligible, and onAdClosed feeds the ad-close counter and may trigger that
 * launch. Each showing resets the ad-close count and raises the trial count, so the next
 * count-based offer needs a fresh run of ad closes. The PayManager listener and the local receiver
 * are registered in onCreate and removed in onDestroy.
 */
package com.zenberia.multispace.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.base.BaseActivity;
import com.zenberia.multispace.pay.PayConfig;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.ui.dialog.FreeTrialDialog;
import com.zenberia.multispace.util.analytics.StatisticsManager;

public class FreeTrialActivity extends BaseActivity implements PayManager.PayListener {

    private FreeTrialDialog trialDialog;
    private static final String AUTO_FINISH_ACTION = "com.zenberia.multispace.action.vip.autofinish";
    private AutoFinishReceiver autoFinishReceiver;

    private void onDialogClick() {
        StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "dialog_click", false);
    }

    /**
     * isPremium must be true and isSubscribed false before anything else is checked. When isTest
     * is true, the counters are skipped entirely.
     */
    public static boolean canShowFreeTrial(boolean isTest) {
        if (!PayManager.getInstance().isPremium())
            return false;

        if (PayManager.getInstance().isSubscribed())
            return false;

        if (isTest) {
            return true;
        }

        int trialCount = PayConfig.getFreeTrialCount();
        // For example, with a maximum of 2, the offer stops after its second showing because
        // trialCount reaches 2.
        if (trialCount >= PayConfig.getFreeTrialMaxCount())
            return false;

        int adCount = PayConfig.getCloseAdsCount();
        // The check uses equality, not >=. With a maximum of 3, a count of 3 passes, while 2 or 4
        // fails.
        return adCount == PayConfig.maxCloseAdsCount;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().addListener(this);

        if (autoFinishReceiver == null) {
            autoFinishReceiver = new AutoFinishReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(AUTO_FINISH_ACTION);
        // The receiver is local to the process, so only sendAutoFinishBroadcast (or another in-app
        // sender) can close this activity this way.
        LocalBroadcastManager.getInstance(this).registerReceiver(autoFinishReceiver, intentFilter);
        showTrialDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops pay callbacks from reaching a destroyed activity.
        PayManager.getInstance().removeListener(this);
        if (autoFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(autoFinishReceiver);
        }
    }

    public void showTrialDialog() {
        trialDialog = new FreeTrialDialog(this);
        trialDialog.setStartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start records the click and buys the recommended product, which carries the
                // trial. The dialog closes on a purchase or init result or on the auto-finish
                // broadcast.
                onDialogClick();
                PayManager.getInstance().purchase(PayConfig.getSubscribeNotAdRecommend());
            }
        });
        trialDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "dialog_close", false);
                trialDialog.dismiss();
                finish();
            }
        });
        // Outside touches are ignored, so only Close, Back or a pay result ends the offer.
        trialDialog.setCanceledOnTouchOutside(false);
        trialDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first Back event acts and is consumed; other keys fall through
                    // unhandled.
                    if (event.getRepeatCount() == 0) {
                        trialDialog.dismiss();
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        trialDialog.show();
        StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "dialog_show", false);
        // The close-ads counter restarts at zero, and the trial count increments toward
        // PayConfig.getFreeTrialMaxCount.
        PayConfig.resetCloseAdsCount();
        PayConfig.setFreeTrialCount(PayConfig.getFreeTrialCount() + 1);
    }


    /**
     * A null context returns silently. If no offer is open, no receiver is registered and the
     * broadcast has no effect.
     */
    public static void sendAutoFinishBroadcast(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent(AUTO_FINISH_ACTION);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    private class AutoFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            if (TextUtils.equals(AUTO_FINISH_ACTION, intent.getAction())) {
                finish();
            }
        }
    }


    /**
     * With needCount the offer and ad-close counts apply; without, only the pay state does. A true
     * answer opens the offer.
     */
    public static boolean isTrialAvailable(boolean needCount) {
        // needCount is inverted into the isTest flag, so needCount false skips the counters.
        boolean available = canShowFreeTrial(!needCount);
        if (available) {
            // Uses the application context, which is why NEW_TASK is added.
            Context context = SuperBoostApplication.getAppContext();
            context.startActivity(new Intent(context, FreeTrialActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return available;
    }

    public static void onAdClosed(String scene) {
        // Both branches count the close. Only a non-splash scene then checks the offer, and
        // because it passes false, only the pay state decides; the counter still grows toward its
        // maximum.
        if (TextUtils.equals(scene, AdConstants.AdScene.sceneVappSplashInsert)) {
            PayConfig.incrementCloseAdsCount();
        } else {
            PayConfig.incrementCloseAdsCount();
            FreeTrialActivity.isTrialAvailable(false);
        }
    }

    @Override
    public void onInitResult(boolean result) {
        // On failure only the event is logged, and the dialog stays open for another try.
        if (result) {
            StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "dialog_subscribe_success", false);
            // The isShowing check skips dismissing a dialog that is already gone.
            if (trialDialog != null && trialDialog.isShowing()) {
                trialDialog.dismiss();
            }
            finish();
        } else {
            StatisticsManager.getInstance().sendNormal("REMOVE_ADS", "dialog_subscribe_failure", false);
        }
    }

    @Override
    public void onPurchaseResult(boolean result) {
        // A failed purchase does nothing, leaving the offer on screen.
        if (result) {
            if (trialDialog != null && trialDialog.isShowing()) {
                trialDialog.dismiss();
            }
            finish();
        }
    }
}
