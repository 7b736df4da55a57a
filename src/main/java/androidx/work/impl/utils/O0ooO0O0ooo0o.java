/*
 * Runs one operation on a supplied object and records the outcome in a state holder that each
 * instance creates for itself. The constructor stores the object and makes the holder. run passes
 * the object through a chain of static calls, then records a completed state, or a failure state
 * that carries whatever Throwable was caught. Oo00oOooOoooO returns the same holder, so a caller
 * sees the state that run writes.
 */
package androidx.work.impl.utils;

import androidx.annotation.RestrictTo;
import androidx.appcompat._u6e0u6e7u6e3u6e1;
import androidx.core.OoOOo0ooO00O0.OOO0Oo0o._u6e0u6e7u6e4u6e6;

import com.applovin.exoplayer2.f._u6dfu6e0u6e6u6e2u6e8;
import com.bykv.vk.openvk.component.video.a.b.a._u6e4u6e4u6dfu6e1;
import com.bytedance.metasec._u6e8u6e7u6e2u6e2;
import com.bytedance.sdk.openadsdk.component.view._u6dfu6e4u6dfu6e1u6e6;

import shared.base.core.common.support.state.StateFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class O0ooO0O0ooo0o implements Runnable {

    private final androidx.work.impl.o0OooOoo00o oOoOOooO0o;
    private final androidx.work.impl.o0oOoooOoo00o_2 OOO0ooOoO0O;

    public O0ooO0O0ooo0o(androidx.work.impl.o0OooOoo00o workImpl) {
        this.oOoOOooO0o = workImpl;
        // Each task gets a new holder, so no two instances share one.
        this.OOO0ooOoO0O = new androidx.work.impl.o0oOoooOoo00o_2();
    }

    public androidx.work.O0000OoO0000o Oo00oOooOoooO() {
        return _ۣۤۤۡ(this);
    }

    @Override
    public void run() {
        try {
            _u6e4u6e4u6dfu6e1.ۥ۠ۨ۠(_u6e8u6e7u6e2u6e2._۟ۥۦۣۧ(_u6dfu6e0u6e6u6e2u6e8._ۣ۟ۧۢۧ(_ۣۡۨۥ(this))));
            // This line is reached only when the chain above returns normally, so a partial run
            // never records a completed state; any Throwable, including an Error, goes to the
            // failure branch instead.
            _u6dfu6e4u6dfu6e1u6e6._۟ۦۨۦ۟(_ۣۤۤۡ(this), StateFactory.completedState());
        } catch (Throwable e) {
            // Report the failure through the operation state
            _u6dfu6e4u6dfu6e1u6e6._۟ۦۨۦ۟(_ۣۤۤۡ(this),
                    new androidx.work.O0000OoO0000o.oOO00OO0Oo0_2.Oo00oOooOoooO_2(e));
        }
    }

    // Field accessors: yield the field only while the external check passes, otherwise null
    public static androidx.work.impl.o0OooOoo00o _ۣۡۨۥ(Object obj) {
        return _u6e0u6e7u6e4u6e6._ۢ۟۟ۦ() >= 0 ? ((O0ooO0O0ooo0o) obj).oOoOOooO0o : null;
    }

    public static androidx.work.impl.o0oOoooOoo00o_2 _ۣۤۤۡ(Object obj) {
        return _u6e0u6e7u6e3u6e1._ۤۧۦ() < 0 ? ((O0ooO0O0ooo0o) obj).OOO0ooOoO0O : null;
    }
}
