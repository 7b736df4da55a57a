/*
 * Handles the referrer broadcast. It logs the 'referrer' extra and sends it to analytics, then
 * pulls out utm_source as the channel and sends that too. Its event names lack the 'app_' prefix
 * that InstallReferrerFetcher uses for the same data.
 */
package com.zenberia.multispace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenberia.multispace.util.analytics.StatisticsManager;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final String TAG = "InstallReferrerReceiver";
    private static final String UTM_SOURCE_PARAM_PREFIX = "utm_source%3D";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        Log.i(TAG, "onReceive referrer " + referrer);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        StatisticsManager.getInstance().send(
                "app_env",
                "new_install_referrer",
                referrer, false);
        String channel;
        // normal channel
        Uri uri = Uri.parse("?" + referrer);
        channel = uri.getQueryParameter("utm_source");

        Log.i(TAG, "onReceive channel " + channel);
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        StatisticsManager.getInstance().send(
                "app_env",
                "new_install_channel",
                channel, true);
    }

}
