package com.applovin.exoplayer2;

import androidx.core.oOoOOooO0o.oOO00OO0Oo0._u6dfu6e5u6e0u6e3u6e4;

import com.applovin.exoplayer2.b._u6dfu6e4u6e0u6e0u6e6;

/**
 * Callback that applies r.OOO0ooOoO0O to the stored al target for each an.b it receives.
 */
public final class OOooo0OOOOOO implements com.applovin.exoplayer2.l.p.a {
    private final al Oo00oOooOoooO;

    public OOooo0OOOOOO(al target) {
        this.Oo00oOooOoooO = target;
    }

    // Forwards to r only while the external check passes
    public static void _۟ۢ۠ۡۨ(Object obj, Object arg) {
        if (_u6dfu6e4u6e0u6e0u6e6._۟ۢۧ۟ۤ() >= 0) {
            r.OOO0ooOoO0O((al) obj, (an.b) arg);
        }
    }

    // Yields the field only while the external check passes, otherwise null
    public static al _۟ۥۤ۟ۤ(Object obj) {
        // Zero counts as passing here, because the test is at or below zero.
        return _u6dfu6e5u6e0u6e3u6e4._ۡۡۤۦ() <= 0 ? ((OOooo0OOOOOO) obj).Oo00oOooOoooO : null;
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public final void invoke(Object obj) {
        _۟ۢ۠ۡۨ(_۟ۥۤ۟ۤ(this), (an.b) obj);
    }
}
