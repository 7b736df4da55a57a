/*
 * Bundles a g.a callback and a c.e listener into a Runnable, so both can be handed to an executor
 * or thread and then passed together to one static helper when run executes.
 */
package com.applovin.exoplayer2.b;

import com.android.dx.dex.cf._u6e0u6e7u6e7u6e5;
import com.applovin.exoplayer2.common.b._u6e0u6e0u6e8u6e7;
import com.bytedance.frameworks.encryptor._u6dfu6e3u6e7u6e3u6e6;

public final class O0ooO0O0ooo0o implements Runnable
{
	private final g.a oOoOOooO0o;
	private final com.applovin.exoplayer2.c.e OOO0ooOoO0O;
	
	public O0ooO0O0ooo0o(g.a callback, com.applovin.exoplayer2.c.e listener)
	{
		this.oOoOOooO0o = callback;
		this.OOO0ooOoO0O = listener;
	}
	
	// Field accessors guarded by an external check; they return null when the check fails.
	public static g.a _۟ۢۢۦۢ(Object instance)
	{
		// Gives back the callback only while the check result is negative; a result of zero or
		// more yields null.
		return _u6e0u6e0u6e8u6e7._۟ۢۡ۠ۦ() < 0 ? ((O0ooO0O0ooo0o) instance).oOoOOooO0o : null;
	}
	
	public static com.applovin.exoplayer2.c.e _ۣۡ۠ۨ(Object instance)
	{
		return _u6dfu6e3u6e7u6e3u6e6._۟ۤۧۡۥ() < 0 ? ((O0ooO0O0ooo0o) instance).OOO0ooOoO0O : null;
	}
	
	@Override
	public final void run()
	{
		_u6e0u6e7u6e7u6e5._ۣۧۤ(_۟ۢۢۦۢ(this), _ۣۡ۠ۨ(this));
	}
}
