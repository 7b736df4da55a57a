package com.zenberia.multispace.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenberia.multispace.ads.AdPolicy;

/**
 * Opens an app's page in the app store.
 */
public class StoreUtil {

    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * The store page of the package: the Play Store app when the store is "google" and it is
     * there, else the page in a browser.
     */
    public static void openStorePage(Activity activity, String packageName, String store) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if ("google".equals(store)) {
            market.setPackage(GOOGLE_PLAY);
        }
        try {
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // Reached when the pinned app or every market handler is absent, so the same page
            // opens on the web instead.
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The page that the promotion of the placement points to: its link, else its app's page. */
    public static void openStore(Activity activity, String placementKey) {
        AdPolicy.PlacementConfig config = AdPolicy.getPlacementConfig(placementKey);
        if (config == null) {
            return;
        }
        // A link wins over a package name; with neither, or with no config, nothing opens.
        if (!TextUtils.isEmpty(config.jumpUrl)) {
            openUrl(activity, config.jumpUrl);
        } else if (!TextUtils.isEmpty(config.packageName)) {
            openStorePage(activity, config.packageName, "google");
        }
    }

    private static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no browser: nothing to open
        }
    }
}
