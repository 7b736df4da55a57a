/*
 * Gives the app under test a signature in Robolectric by shadowing ApplicationPackageManager's
 * getPackageInfo. When the caller asks for GET_SIGNATURES and the parent shadow returns no
 * signatures, one fixed test Signature is added. Other packages, and calls without that flag, get
 * the parent's answer unchanged.
 */
package com.zenberia.multispace;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part: on a phone an installed app is always signed; Robolectric installs this app
 * with no signature, so this package manager answers for it with one fixed test key.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class SignedAppPackageManager extends ShadowApplicationPackageManager {

    /**
     * Built once from a hex string, so every lookup returns the same signature.
     */
    private static final Signature TEST_SIGNATURE = new Signature("3082010a0282010100c0ffee");

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        // All three must hold: signatures still null, so an existing one is never replaced; the
        // GET_SIGNATURES bit set in flags; and the package being this app.
        if (info.signatures == null && (flags & PackageManager.GET_SIGNATURES) != 0
                && packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            info.signatures = new Signature[] {TEST_SIGNATURE};
        }
        return info;
    }
}
