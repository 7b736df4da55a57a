/*
 * Reads the install referrer from the Play Install Referrer service and sends it to analytics. It
 * sends the raw string first, then the utm_source value as the channel when one is present.
 * startConnection returns at once, and the result arrives in onInstallReferrerSetupFinished. That
 * callback handles the response code and then ends the connection after the switch. Errors from
 * building or starting the client are caught and only printed.
 */
package com.zenberia.multispace.receiver;

import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.util.analytics.StatisticsManager;

public class InstallReferrerFetcher {
    private static final String TAG = "InstallReferrer";

    public static void requestInstallReferrer() {
        try {
            // Final so the anonymous listener can use it both to fetch the details and to end the
            // connection.
            final InstallReferrerClient client =
                    InstallReferrerClient.newBuilder(AppContext.getContext()).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK: {
                            // If getInstallReferrer throws, response stays null, so nothing is
                            // sent for this setup.
                            ReferrerDetails response = null;
                            try {
                                response = client.getInstallReferrer();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            if (response != null) {
                                String installReferrer = response.getInstallReferrer();
                                Logger.debug(TAG,
                                        "installReferrer =" + installReferrer);

                                // The raw referrer is sent with false; the channel below is sent
                                // with true.
                                StatisticsManager.getInstance().
                                        send(
                                                "app_env",
                                                "app_new_install_referrer",
                                                installReferrer, false
                                        );

                                String channel;
                                // normal channel
                                Uri uri = Uri.parse("?" + installReferrer);
                                channel = uri.getQueryParameter("utm_source");

                                Logger.debug(TAG, "onReceive channel " + channel);
                                if (TextUtils.isEmpty(channel)) {
                                    // the connection is still ended below
                                    break;
                                }
                                StatisticsManager.getInstance().send(
                                        "app_env",
                                        "app_new_install_channel",
                                        channel, true);
                            }
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            Logger.error(TAG,
                                    "API not available on the current Play Store app");
                            break;
                        // Logged, then it falls through to default, which only breaks.
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            Logger.error(TAG,
                                    "Connection could not be established");
                        default:
                            break;
                    }
                    client.endConnection();
                }

                // Nothing is done on disconnect, and no reconnection is tried.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
