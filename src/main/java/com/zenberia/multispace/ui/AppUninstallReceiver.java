/*
 * Mirrors host package install and removal broadcasts into the app's own records. A real removal
 * calls VappManager.uninstallApp and then VaPkgManager.removePackage, and a fresh install calls
 * VaPkgManager.addPackage. A replacing install is handled separately, and only for one package.
 */
package com.zenberia.multispace.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.core.VirtualCore;
import com.elrozo.virtual.server.pm.PackageSetting;

public class AppUninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the removal and the add branches skip when EXTRA_REPLACING is true, so the
        // removed-then-added pair sent for an update reaches only the replacing block below.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !replacing) {
            String packageName = intent.getData().getSchemeSpecificPart();
            VappManager.getInstance().uninstallApp(packageName);
            VaPkgManager.getInstance().removePackage(packageName);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !replacing) {
            String packageName = intent.getData().getSchemeSpecificPart();
            VaPkgManager.getInstance().addPackage(packageName);
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && replacing) {
            // Any failure in the VirtualCore calls is caught and printed, so the receiver still
            // returns normally.
            try {
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.whatsapp".equals(packageName)) {
                    PackageSetting ps = VirtualCore.o0Ooo0OOoO().oOoOOooO0o(packageName);
                    // The call with -1 runs only when a setting exists and its oo0O000OO000 field
                    // is 0.
                    if (ps != null && ps.oo0O000OO000 == 0) {
                        VirtualCore.o0Ooo0OOoO().o0OO0OOOooo0o(packageName, -1);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
