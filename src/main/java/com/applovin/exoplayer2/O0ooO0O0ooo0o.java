/*
 * Provides a single shared g_2.a whose fromBundle passes the Bundle straight to a static call and
 * returns its g_2.
 */
package com.applovin.exoplayer2;

import android.os.Bundle;

import com.apm.insight.h._u6dfu6e0u6e7u6e1u6e4;

public final class O0ooO0O0ooo0o implements g_2.a {
    public static final O0ooO0O0ooo0o Oo00oOooOoooO = new O0ooO0O0ooo0o();

    private O0ooO0O0ooo0o() {
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final g_2 fromBundle(Bundle bundle) {
        return _u6dfu6e0u6e7u6e1u6e4._ۢۡۤۡ(bundle);
    }
}
