/*
 * Captures a b.a value and an e value and, on invoke, forwards them with the invoke argument to
 * another class's static method, reading each through a guarded static accessor.
 */
package com.applovin.exoplayer2.a;

import androidx.asynclayoutinflater.Oo00oOooOoooO._u6dfu6e7u6dfu6e2u6e2;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.thread.p;
import com.applovin.impl.adview.activity.b._u6e1u6e2u6e5;
import com.bytedance.sdk.component.widget.b._u6e7u6e2u6e4u6e2;

public final class Oo00oOooOoooO_2 implements p.a {
    private final b.a Oo00oOooOoooO;
    private final e oOO00OO0Oo0;

    public Oo00oOooOoooO_2(b.a eventInfo, e eValue) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = eValue;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static e _۟ۡۥ۟ۨ(Object o) {
        return _u6dfu6e7u6dfu6e2u6e2._ۤۢ۠۠() >= 0 ? ((Oo00oOooOoooO_2) o).oOO00OO0Oo0 : null;
    }

    public static b.a _ۣۣ۟ۢۨ(Object o) {
        return _u6e7u6e2u6e4u6e2._ۣۣ۟۠ۤ() < 0 ? ((Oo00oOooOoooO_2) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        // The b.a value comes first and the e value second; o is cast to b, so any other type
        // throws ClassCastException.
        _u6e1u6e2u6e5._۟۠ۦ۠۠(_ۣۣ۟ۢۨ(this), _۟ۡۥ۟ۨ(this), (b) o);
    }
}
