package com.applovin.exoplayer2;

import androidx.viewpager._u6dfu6e7u6e4u6e0u6e3;

import com.bytedance.sdk.component.adexpress.dynamic.b._u6dfu6e4u6e1u6e2u6e6;

/**
 * Callback that applies r.Oo00oOooOoooO to the stored al target for each an.b it receives.
 */
public final class OO0Oooo00O implements com.applovin.exoplayer2.l.p.a {
    private final al Oo00oOooOoooO;

    public OO0Oooo00O(al target) {
        this.Oo00oOooOoooO = target;
    }

    // Forwards to r only while the external check passes
    public static void _ۣ۟ۡ۟۠(Object obj, Object arg) {
        if (_u6dfu6e7u6e4u6e0u6e3._۟ۥۡ۟ۥ() >= 0) {
            r.Oo00oOooOoooO((al) obj, (an.b) arg);
        }
    }

    // Yields the field only while the external check passes, otherwise null
    public static al _ۤۨۧۤ(Object obj) {
        // The test is strictly above zero, so a result of exactly 0 also yields null.
        return _u6dfu6e4u6e1u6e2u6e6._ۢۨ۟ۨ() > 0 ? ((OO0Oooo00O) obj).Oo00oOooOoooO : null;
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public final void invoke(Object obj) {
        // A null target from the accessor is still passed on, because the cast of null succeeds.
        _ۣ۟ۡ۟۠(_ۤۨۧۤ(this), (an.b) obj);
    }
}
