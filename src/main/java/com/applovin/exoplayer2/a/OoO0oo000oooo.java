/*
 * Captures a b.a value and an Exception and, on invoke, forwards both with the invoke argument to
 * a static method of another class through guarded accessors.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.b._u6dfu6e4u6e0u6e0u6e6;
import com.applovin.exoplayer2.e.i._u6dfu6e2u6e1u6dfu6e7;
import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.openadsdk.core.bannerexpress._u6e1u6e5u6e5u6e1;

public final class OoO0oo000oooo implements p.a {
    private final b.a Oo00oOooOoooO;
    private final Exception oOO00OO0Oo0;

    public OoO0oo000oooo(b.a eventInfo, Exception exception) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = exception;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static Exception _۟ۤۨ۟ۡ(Object o) {
        // The exception is returned only if the check is zero or more; otherwise null is passed
        // on, so the callee cannot tell it from a null capture.
        return _u6dfu6e2u6e1u6dfu6e7._ۣۤ۟ۦ() >= 0 ? ((OoO0oo000oooo) o).oOO00OO0Oo0 : null;
    }

    public static b.a _ۣۦۨۤ(Object o) {
        return _u6e1u6e5u6e5u6e1._ۣۨ۟ۧ() <= 0 ? ((OoO0oo000oooo) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6dfu6e4u6e0u6e0u6e6._۟ۥۤۡۨ(_ۣۦۨۤ(this), _۟ۤۨ۟ۡ(this), (b) o);
    }
}
