package com.applovin.exoplayer2.b;

import android.os.Handler;

import com.applovin.impl.sdk.network._u6dfu6e0u6e2u6dfu6e0;
import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e5u6e2u6dfu6e7;

import java.util.concurrent.Executor;

/**
 * Executor that passes each submitted Runnable, together with the stored Handler, to one static
 * call.
 */
public final class Oo00oOooOoooO_2 implements Executor
{
	private final Handler oOoOOooO0o;
	
	public Oo00oOooOoooO_2(Handler handler)
	{
		this.oOoOOooO0o = handler;
	}
	
	// Field accessor guarded by an external check; it returns null when the check fails.
	public static Handler _۟ۢۧۢۡ(Object instance)
	{
		return _u6dfu6e5u6e2u6dfu6e7._ۣۣۤۤ() <= 0 ? ((Oo00oOooOoooO_2) instance).oOoOOooO0o : null;
	}
	
	@Override
	public final void execute(Runnable runnable)
	{
		// The Handler is read through the guarded accessor, so it may be null here.
		_u6dfu6e0u6e2u6dfu6e0._۟ۥۢۤۦ(_۟ۢۧۢۡ(this), runnable);
	}
}
