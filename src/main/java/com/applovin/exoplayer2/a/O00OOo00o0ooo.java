/*
 * Captures three values at construction and, on invoke, passes them with the invoke argument to a
 * static method of another class. Each captured value travels through its own static accessor,
 * which hands back the field or null depending on a separate static check.
 */
package com.applovin.exoplayer2.a;

import androidx.core.OOooOo0Oo0oo.u6e5u6e4u6e3u6e5;

import com.android.dx.io.instructions._u6dfu6e1u6e8u6e5u6e2;
import com.android.dx.rop.code._u6e0u6e5u6dfu6e7;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.track.h;
import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.openadsdk.core.video.d._u6dfu6e4u6e0u6e3u6df;

public final class O00OOo00o0ooo implements p.a {
    private final b.a Oo00oOooOoooO;
    private final ad oOO00OO0Oo0;
    private final h o0oOoooOoo00o;

    public O00OOo00o0ooo(b.a eventInfo, ad adValue, h hValue) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = adValue;
        this.o0oOoooOoo00o = hValue;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static ad _۟ۡۡۨۧ(Object o) {
        return _u6e0u6e5u6dfu6e7._ۣ۟۠ۢۡ() >= 0 ? ((O00OOo00o0ooo) o).oOO00OO0Oo0 : null;
    }

    public static h _ۣ۠ۨۤ(Object o) {
        return _u6dfu6e4u6e0u6e3u6df._ۣ۟ۤۢۤ() <= 0 ? ((O00OOo00o0ooo) o).o0oOoooOoo00o : null;
    }

    public static b.a _ۨۦۦۦ(Object o) {
        return _u6dfu6e1u6e8u6e5u6e2._ۣ۟ۤۡۧ() > 0 ? ((O00OOo00o0ooo) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        // Arguments go in the order b.a value, ad value, h value, then o cast to b; an argument
        // that is not a b throws ClassCastException here.
        u6e5u6e4u6e3u6e5._ۣ۠ۡ۠(_ۨۦۦۦ(this), _۟ۡۡۨۧ(this), _ۣ۠ۨۤ(this), (b) o);
    }
}
