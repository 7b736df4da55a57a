/*
 * Supplies the host settings that VappManager hands to VirtualCore at start-up: the launcher icon,
 * notification title and description text read from string resources, two fixed package-name
 * strings, a per-package true/false check, and a switch read from AppSettings. Each override
 * either returns a constant or looks its value up again on every call, so nothing is cached here.
 */
package com.zenberia.multispace.va;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.multispace.R;
import com.zenberia.multispace.settings.AppSettings;
import com.elrozo.virtual.client.core.ooOOOOO0o_2;

public class VappHostConfig extends ooOOOOO0o_2 {

    @Override
    public int ooOOOOO0o() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public boolean O000OOOooOO() {
        return false;
    }

    @Override
    public boolean o0oOoooOoo00o(String packageName) {
        // Only these two exact package names give true; any other value, including null, gives
        // false, because equals is called on the literal.
        if ("com.tencent.tmgp.cf".equals(packageName)) {
            return true;
        }
        if ("com.tencent.tmgp.pubgmhd".equals(packageName)) {
            return true;
        }
        return false;
    }

    @Override
    public String O0ooO0O0ooo0o() {
        return AppContext.getContext().getResources().getString(R.string.notify_title);
    }

    @Override
    public String o00ooOOOo0OO() {
        return AppContext.getContext().getResources().getString(R.string.notify_desc);
    }

    @Override
    public String oOO00OO0Oo0() {
        return "com.zenberia.multispace.android.addon.arm32";
    }

    @Override
    public String OOO0ooOoO0O() {
        return "com.zenberia.multispace.android";
    }

    @Override
    public boolean o0OooOoo00o() {
        // The setting is read on every call, so a change in AppSettings takes effect without
        // building a new config.
        return AppSettings.isVirtualFeatureEnabled();
    }

    @Override
    public ooOOOOO0o_2.Oo00oOooOoooO_2 Oo00oOooOoooO(String packageName) {
        // packageName is ignored, so every package gets UseRealLib.
        return ooOOOOO0o_2.Oo00oOooOoooO_2.UseRealLib;
    }

    @Override
    public boolean OoOOo0ooO00O0() {
        return super.OoOOo0ooO00O0();
    }
}
