package com.applovin.exoplayer2;

import com.applovin.impl.mediation.debugger.c._u6dfu6e7u6e0u6dfu6e6;
import com.bytedance.frameworks.encryptor._u6dfu6e3u6e7u6e3u6e6;

/**
 * Callback that applies r.oOoOOooO0o to the stored al target for each an.b it receives.
 */
public final class OOOoooooOOO implements com.applovin.exoplayer2.l.p.a {
    private final al Oo00oOooOoooO;

    public OOOoooooOOO(al target) {
        this.Oo00oOooOoooO = target;
    }

    // Yields the field only while the external check passes, otherwise null
    public static al _۟ۤۡۧۢ(Object obj) {
        return _u6dfu6e3u6e7u6e3u6e6._۟ۤۧۡۥ() < 0 ? ((OOOoooooOOO) obj).Oo00oOooOoooO : null;
    }

    // Forwards to r only while the external check passes
    public static void _ۤ۠ۥۡ(Object obj, Object arg) {
        if (_u6dfu6e7u6e0u6dfu6e6._ۢۦۨۢ() >= 0) {
            r.oOoOOooO0o((al) obj, (an.b) arg);
        }
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public final void invoke(Object obj) {
        // A null target from the accessor is still forwarded.
        _ۤ۠ۥۡ(_۟ۤۡۧۢ(this), (an.b) obj);
    }
}
