/*
 * Adapts the platform MediaDrm event callback. Each event's session id, event code, extra value
 * and payload are passed on unchanged, together with the stored o session and m.b listener, to one
 * static helper.
 */
package com.applovin.exoplayer2.d;

import android.media.MediaDrm;

import com.applovin.exoplayer2.e.e._u6dfu6e1u6e8u6e2u6df;
import com.bykv.vk.openvk.component.video.a.b.e.u6e5u6e2u6e1u6e1;
import com.bytedance.sdk.component.adexpress.dynamic.c._u6dfu6e6u6e3u6e0u6e8;

public final class OOOOOooo00O0 implements MediaDrm.OnEventListener
{
	private final m.b oOO00OO0Oo0;
	private final o Oo00oOooOoooO;
	
	public OOOOOooo00O0(o session, m.b listener)
	{
		this.Oo00oOooOoooO = session;
		this.oOO00OO0Oo0 = listener;
	}
	
	// Field accessors guarded by an external check; they return null when the check fails.
	public static o _۟۟ۥۤ۟(Object instance)
	{
		// Returns the session only for a strictly positive check result, while the listener
		// accessor below also accepts zero; when a check fails, the helper receives null in that
		// slot.
		return _u6dfu6e1u6e8u6e2u6df._ۢ۟ۤ۟() > 0 ? ((OOOOOooo00O0) instance).Oo00oOooOoooO : null;
	}
	
	public static m.b _ۡۥۧ۟(Object instance)
	{
		return u6e5u6e2u6e1u6e1._ۣۢۨۡ() >= 0 ? ((OOOOOooo00O0) instance).oOO00OO0Oo0 : null;
	}
	
	@Override
	public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data)
	{
		_u6dfu6e6u6e3u6e0u6e8._ۢۧۦۤ(
				_۟۟ۥۤ۟(this),
				_ۡۥۧ۟(this),
				mediaDrm,
				sessionId,
				event,
				extra,
				data);
	}
}
