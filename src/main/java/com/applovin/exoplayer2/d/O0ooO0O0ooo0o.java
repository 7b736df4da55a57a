/*
 * Captures a g.a callback, a g source and an Exception in a Runnable so they can be delivered
 * together later. When run executes, it reads each field through its guarded accessor and passes
 * all three to one static helper.
 */
package com.applovin.exoplayer2.d;

import com.android.internal.widget._u6e7u6e0u6e6u6e3;
import com.bytedance.frameworks.encryptor._u6dfu6e3u6e7u6e3u6e6;
import com.bytedance.sdk.openadsdk.adapter._u6e3u6e7u6e0u6e4;
import com.bytedance.sdk.openadsdk.k._u6dfu6e0u6e6u6e0u6e3;

public final class O0ooO0O0ooo0o implements Runnable
{
	private final g.a oOoOOooO0o;
	private final Exception o00ooOOOo0OO;
	private final g OOO0ooOoO0O;
	
	public O0ooO0O0ooo0o(g.a callback, g source, Exception exception)
	{
		this.oOoOOooO0o = callback;
		this.OOO0ooOoO0O = source;
		this.o00ooOOOo0OO = exception;
	}
	
	// Field accessors guarded by an external check; they return null when the check fails.
	public static Exception _ۢۧ۟ۨ(Object instance)
	{
		// Unlike the other two accessors, this one needs a strictly positive check result before
		// it returns the stored exception.
		return _u6e7u6e0u6e6u6e3.ۦۣۣۣ() > 0 ? ((O0ooO0O0ooo0o) instance).o00ooOOOo0OO : null;
	}
	
	public static g.a _ۣۡ۠ۦ(Object instance)
	{
		return _u6dfu6e0u6e6u6e0u6e3._۟۟ۡ۟() <= 0 ? ((O0ooO0O0ooo0o) instance).oOoOOooO0o : null;
	}
	
	public static g ۥۢۤ۠(Object instance)
	{
		return _u6dfu6e3u6e7u6e3u6e6._۟ۤۧۡۥ() < 0 ? ((O0ooO0O0ooo0o) instance).OOO0ooOoO0O : null;
	}
	
	@Override
	public final void run()
	{
		_u6e3u6e7u6e0u6e4._ۧۦ۠ۧ(_ۣۡ۠ۦ(this), ۥۢۤ۠(this), _ۢۧ۟ۨ(this));
	}
}
