/*
 * Opens a package's store page through StoreUtil, using "google" when the store name is empty.
 */
package com.zenberia.multispace.util;

import android.app.Activity;

/**
 * Intents to other apps.
 */
public class IntentUtil {

    /** The install page of the package, in the app store. */
    public static void openInstallPage(Activity activity, String packageName, String store) {
        StoreUtil.openStorePage(activity, packageName, store.isEmpty() ? "google" : store);
    }
}
