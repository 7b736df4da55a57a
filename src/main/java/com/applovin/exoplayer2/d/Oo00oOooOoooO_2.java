/*
 * Singleton consumer that casts each accepted value to g.a and passes it to a static helper; a
 * value of any other type throws ClassCastException.
 */
package com.applovin.exoplayer2.d;

import com.android.installreferrer._u6dfu6e1u6e6u6e7u6e5;

public final class Oo00oOooOoooO_2 implements com.applovin.exoplayer2.l.h
{
	public static final Oo00oOooOoooO_2 Oo00oOooOoooO = new Oo00oOooOoooO_2();
	
	private Oo00oOooOoooO_2() {}
	
	@Override
	public final void accept(Object value)
	{
		_u6dfu6e1u6e6u6e7u6e5._۟ۧۤۦۦ((g.a) value);
	}
}
