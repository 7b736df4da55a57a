/*
 * Singleton Runnable: the private constructor leaves the static instance as the only one, and run
 * forwards to one static call.
 */
package com.applovin.impl.sdk;

import androidx.core.graphics.drawable._u6dfu6e3u6e7u6dfu6e7;

public final class Oo00oOooOoooO_2 implements Runnable {
    public static final Oo00oOooOoooO_2 oOoOOooO0o = new Oo00oOooOoooO_2();


    private Oo00oOooOoooO_2() {
    }

    @Override
    public final void run() {
        _u6dfu6e3u6e7u6dfu6e7._۟ۥۣۧۤ();
    }
}
