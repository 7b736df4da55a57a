/*
 * Captures a b.a value and an int and, on invoke, forwards both with the invoke argument to a
 * static method of another class via guarded static accessors.
 */
package com.applovin.exoplayer2.a;

import com.android.dx.rop.type._u6dfu6e1u6e8u6e1u6e7;
import com.applovin.exoplayer2.d._u6e2u6e4u6e4u6e0;
import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.openadsdk.activity._u6e2u6e3u6e8u6e2;

public final class OOooo0OOOOOO implements p.a {
    private final b.a Oo00oOooOoooO;
    private final int oOO00OO0Oo0;

    public OOooo0OOOOOO(b.a eventInfo, int value) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = value;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static int _۟ۢۡۧۥ(Object o) {
        // Returns the int only for a negative check result, otherwise 0, which looks the same as a
        // captured 0.
        return _u6e2u6e3u6e8u6e2._ۣۢۥۢ() < 0 ? ((OOooo0OOOOOO) o).oOO00OO0Oo0 : 0;
    }

    public static b.a _ۢۡۡۨ(Object o) {
        return _u6e2u6e4u6e4u6e0._۟ۧۦۨۡ() > 0 ? ((OOooo0OOOOOO) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6dfu6e1u6e8u6e1u6e7._ۢۦۨۢ(_ۢۡۡۨ(this), _۟ۢۡۧۥ(this), (b) o);
    }
}
