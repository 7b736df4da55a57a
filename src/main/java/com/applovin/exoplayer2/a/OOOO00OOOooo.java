/*
 * Captures a b.a value and an int and, on invoke, forwards both with the invoke argument to a
 * static method of another class, each read through a guarded accessor.
 */
package com.applovin.exoplayer2.a;

import android.security.keystore.recovery._u6e1u6e0u6e5u6df;

import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.component.e.a.e._u6dfu6e8u6e0u6e4;
import com.bytedance.sdk.openadsdk.component.g._u6dfu6e0u6e5u6dfu6e6;

public final class OOOO00OOOooo implements p.a {
    private final b.a Oo00oOooOoooO;
    private final int oOO00OO0Oo0;

    public OOOO00OOOooo(b.a eventInfo, int value) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = value;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static int _ۣ۟۟ۧ(Object o) {
        // The int default is 0, so a failed check and a captured 0 reach the callee alike.
        return _u6e1u6e0u6e5u6df._۟ۨۨۤ() > 0 ? ((OOOO00OOOooo) o).oOO00OO0Oo0 : 0;
    }

    public static b.a _ۣۢ۠ۨ(Object o) {
        return _u6dfu6e8u6e0u6e4._ۣۣ۟ۨ() < 0 ? ((OOOO00OOOooo) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6dfu6e0u6e5u6dfu6e6._ۣۣۢۦ(_ۣۢ۠ۨ(this), _ۣ۟۟ۧ(this), (b) o);
    }
}
