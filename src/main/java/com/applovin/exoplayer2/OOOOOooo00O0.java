/*
 * Offers one shared g_2.a instance, created eagerly and kept unique by the private constructor,
 * that rebuilds a g_2 by passing the Bundle to a static call.
 */
package com.applovin.exoplayer2;

import android.os.Bundle;
import android.security.keystore.recovery._u6e1u6e0u6e5u6df;

public final class OOOOOooo00O0 implements g_2.a {
    public static final OOOOOooo00O0 Oo00oOooOoooO = new OOOOOooo00O0();

    private OOOOOooo00O0() {
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final g_2 fromBundle(Bundle bundle) {
        return _u6e1u6e0u6e5u6df._ۨۥۦۢ(bundle);
    }
}
