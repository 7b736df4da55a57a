/*
 * Captures a b.a value and a string and, on invoke, forwards both with the invoke argument to a
 * static method elsewhere, each read through a guarded static accessor.
 */
package com.applovin.exoplayer2.a;

import android.net.wifi._u6dfu6e1u6e2u6e4u6e4;

import androidx.core.o0OO0OOOooo0o._u6e4u6e1u6e5u6e1;

import com.android.dx.dex.cf._u6e0u6e7u6e7u6e5;
import com.applovin.exoplayer2.thread.p;

public final class O0ooO0O0ooo0o implements p.a {
    private final b.a Oo00oOooOoooO;
    private final String oOO00OO0Oo0;

    public O0ooO0O0ooo0o(b.a eventInfo, String text) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = text;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static String _ۣ۟ۢۦۣ(Object o) {
        // The string comes back only when the check result is negative; zero or positive yields
        // null.
        return _u6dfu6e1u6e2u6e4u6e4._ۢۨۧ() < 0 ? ((O0ooO0O0ooo0o) o).oOO00OO0Oo0 : null;
    }

    public static b.a _ۣۨۤۡ(Object o) {
        return _u6e0u6e7u6e7u6e5._ۨۤۤۤ() <= 0 ? ((O0ooO0O0ooo0o) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6e4u6e1u6e5u6e1._۠ۧۨۥ(_ۣۨۤۡ(this), _ۣ۟ۢۦۣ(this), (b) o);
    }
}
