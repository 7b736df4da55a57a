/*
 * Captures a b.a value, a string and two longs and, on invoke, passes all four with the invoke
 * argument to a static method elsewhere. Each value is read through its own static accessor that
 * returns the field or a default (null or 0L) depending on a separate static check, so the callee
 * may receive defaults instead of the captured values.
 */
package com.applovin.exoplayer2.a;

import com.android.dx.dex.code._u6e7u6e4u6e2u6e0;
import com.apm.insight.j._u6dfu6e1u6e3u6e6u6e0;
import com.applovin.exoplayer2.e.g._u6e4u6e5u6e6u6e4;
import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.openadsdk.multipro.aidl._u6e3u6e0u6e3u6e5;

import app.async.task.GuardValue;

public final class OOOOOooo00O0 implements p.a {
    private final b.a Oo00oOooOoooO;
    private final String oOO00OO0Oo0_4;
    private final long o0oOoooOoo00o;
    private final long oOoOOooO0o;

    public OOOOOooo00O0(b.a eventInfo, String text, long firstValue, long secondValue) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0_4 = text;
        this.o0oOoooOoo00o = firstValue;
        this.oOoOOooO0o = secondValue;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static long _۟ۦۤۢۧ(Object o) {
        // Unlike the other accessors here, the check comes from GuardValue.get(); the first long
        // is returned for results of zero or below.
        return GuardValue.get() <= 0 ? ((OOOOOooo00O0) o).o0oOoooOoo00o : 0L;
    }

    public static long _۠ۧۢۧ(Object o) {
        return _u6e3u6e0u6e3u6e5._ۧ۟ۢۨ() < 0 ? ((OOOOOooo00O0) o).oOoOOooO0o : 0L;
    }

    public static String _ۢۦۤۨ(Object o) {
        return _u6dfu6e1u6e3u6e6u6e0._۟ۤۡ۠۠() >= 0 ? ((OOOOOooo00O0) o).oOO00OO0Oo0_4 : null;
    }

    public static b.a _ۤۥۨۡ(Object o) {
        return _u6e7u6e4u6e2u6e0._ۤۡۥ۟() < 0 ? ((OOOOOooo00O0) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6e4u6e5u6e6u6e4._ۣ۟ۤۤۨ(_ۤۥۨۡ(this), _ۢۦۤۨ(this), _۟ۦۤۢۧ(this), _۠ۧۢۧ(this), (b) o);
    }
}
