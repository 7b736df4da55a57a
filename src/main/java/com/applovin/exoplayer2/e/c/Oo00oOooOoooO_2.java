/*
 * Extractor factory exposed only through its single static instance, because the constructor is
 * private.
 */
package com.applovin.exoplayer2.e.c;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;
import com.applovin.impl.adview.activity.a._u6e4u6e5u6e5u6e4;
import com.bytedance.sdk.openadsdk.core.video.d._u6dfu6e4u6e0u6e3u6df;

import java.util.List;
import java.util.Map;

public final class Oo00oOooOoooO_2 implements l
{
	public static final Oo00oOooOoooO_2 Oo00oOooOoooO = new Oo00oOooOoooO_2();
	
	private Oo00oOooOoooO_2() {}
	
	@Override
	public final h_2[] createExtractors()
	{
		return _u6e4u6e5u6e5u6e4.ۦ۟۟۟();
	}
	
	@Override
	public h_2[] a(Uri uri, Map<String, List<String>> headers)
	{
		return _u6dfu6e4u6e0u6e3u6df._۟ۤۨۡۦ(this, uri, headers);
	}
}
