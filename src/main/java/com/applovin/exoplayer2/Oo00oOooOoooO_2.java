/*
 * Offers one shared g_2.a instance whose fromBundle builds an ak through ak's Bundle constructor.
 */
package com.applovin.exoplayer2;

import android.os.Bundle;

public final class Oo00oOooOoooO_2 implements g_2.a {
    public static final Oo00oOooOoooO_2 Oo00oOooOoooO = new Oo00oOooOoooO_2();

    private Oo00oOooOoooO_2() {
    }

    @Override // com.applovin.exoplayer2.g_2.a
    public final g_2 fromBundle(Bundle bundle) {
        return new ak(bundle);
    }
}
