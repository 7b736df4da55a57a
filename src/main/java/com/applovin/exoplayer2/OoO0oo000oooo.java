/*
 * Offers one shared g_2.a instance, kept unique by a private constructor, whose fromBundle passes
 * the Bundle to a static call and returns the result.
 */
package com.applovin.exoplayer2;

import android.os.Bundle;

import com.applovin.exoplayer2.e.g._u6dfu6e5u6e0u6e8u6df;

public final class OoO0oo000oooo implements g_2.a {
    public static final OoO0oo000oooo Oo00oOooOoooO = new OoO0oo000oooo();

    private OoO0oo000oooo() {
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final g_2 fromBundle(Bundle bundle) {
        return _u6dfu6e5u6e0u6e8u6df._ۤۤۦ۟(bundle);
    }
}
