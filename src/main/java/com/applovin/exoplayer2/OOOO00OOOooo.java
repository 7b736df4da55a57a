package com.applovin.exoplayer2;

import guard.checks.GuardValues;

import androidx.asynclayoutinflater.Oo00oOooOoooO._u6dfu6dfu6e1u6e8u6e6;

import com.zenberia.multispace.ui.button.ButtonGuard;

/**
 * Callback bound to both a target and an int index. Both are handed to r.oOO00OO0Oo0 on each call.
 */
public final class OOOO00OOOooo implements com.applovin.exoplayer2.l.p.a {
    private final al Oo00oOooOoooO_5;
    private final int oOO00OO0Oo0;

    public OOOO00OOOooo(al target, int index) {
        this.Oo00oOooOoooO_5 = target;
        this.oOO00OO0Oo0 = index;
    }

    // Yields the field only while the external check passes, otherwise 0
    public static int _۟۠ۥۥ۠(Object obj) {
        // On failure this returns 0 rather than a sentinel, so a failed read cannot be told apart
        // from an index of 0.
        return GuardValues.readGuard() <= 0 ? ((OOOO00OOOooo) obj).oOO00OO0Oo0 : 0;
    }

    // Forwards to r only while the external check passes
    public static void _۟۠ۧۢۢ(Object obj, int i, Object arg) {
        if (_u6dfu6dfu6e1u6e8u6e6._۟ۤ۟ۦ۠() < 0) {
            r.oOO00OO0Oo0((al) obj, i, (an.b) arg);
        }
    }

    // Yields the field only while the external check passes, otherwise null
    public static al _۟ۤۧۥۥ(Object obj) {
        return ButtonGuard.guardValue() < 0 ? ((OOOO00OOOooo) obj).Oo00oOooOoooO_5 : null;
    }

    @Override // com.applovin.exoplayer2.l.p.a
    public final void invoke(Object obj) {
        // Argument order is target, then index, then listener.
        _۟۠ۧۢۢ(_۟ۤۧۥۥ(this), _۟۠ۥۥ۠(this), (an.b) obj);
    }
}
