/*
 * Captures a b.a value and an ac value, then on invoke forwards them with the argument to another
 * class's static method through guarded accessors.
 */
package com.applovin.exoplayer2.a;

import androidx.browser.trusted._u6dfu6e6u6e8u6e1u6df;

import com.apm.insight.runtime._u6dfu6dfu6e5u6e4u6e2;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.thread.p;
import com.bytedance.sdk.openadsdk.core.video.d._u6dfu6e4u6e0u6e3u6df;

public final class OO0Oooo00O implements p.a {
    private final b.a Oo00oOooOoooO;
    private final ac oOO00OO0Oo0;

    public OO0Oooo00O(b.a eventInfo, ac acValue) {
        Oo00oOooOoooO = eventInfo;
        this.oOO00OO0Oo0 = acValue;
    }

    // Captured values are read behind a guard condition; the other branch yields a default.
    public static ac _ۣ۟ۢۤۤ(Object o) {
        // Casting o throws ClassCastException unless it is an OO0Oooo00O; the field is returned
        // only for a check result of zero or below.
        return _u6dfu6e6u6e8u6e1u6df._۟۠ۨۨ() <= 0 ? ((OO0Oooo00O) o).oOO00OO0Oo0 : null;
    }

    public static b.a _ۤۦۦۢ(Object o) {
        return _u6dfu6e4u6e0u6e3u6df._ۣ۟ۤۢۤ() <= 0 ? ((OO0Oooo00O) o).Oo00oOooOoooO : null;
    }

    @Override
    public final void invoke(Object o) {
        _u6dfu6dfu6e5u6e4u6e2._ۣ۟ۤۡۡ(_ۤۦۦۢ(this), _ۣ۟ۢۤۤ(this), (b) o);
    }
}
