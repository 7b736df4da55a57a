package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.thread.p;
import com.bykv.vk.openvk.component.video.a.b.b._u6dfu6e0u6e8u6e7u6e0;
import com.bytedance.sdk.openadsdk.multipro.d._u6e4u6e4u6e2u6e3;

/**
 * Captures only event info; invoke forwards it, or null if its guard fails, with the argument cast
 * to b.
 */
public final class OOOoooooOOO implements p.a {
    private final b.a Oo00oOooOoooO;

    public OOOoooooOOO(b.a eventInfo) {
        Oo00oOooOoooO = eventInfo;
    }

    // Captured value is read behind a guard condition; the other branch yields a default.
    public static b.a _۟۠ۦۦ۟(Object o) {
        return _u6dfu6e0u6e8u6e7u6e0._۟۠ۥۣۤ() >= 0 ? ((OOOoooooOOO) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6e4u6e4u6e2u6e3._۟ۢۢۤ۠(_۟۠ۦۦ۟(this), (b) o);
    }
}
