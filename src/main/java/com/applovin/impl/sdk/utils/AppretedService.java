/*
 * Service that does no work: start requests return START_NOT_STICKY, so Android does not recreate
 * it after killing it, and binding gives no binder. It also exposes an action string built from a
 * short table.
 */
package com.applovin.impl.sdk.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.apm.insight.a._u6dfu6e0u6e1u6e5;
import com.applovin.exoplayer2.decoder.sort._u6dfu6e0u6e3u6e0u6e6;

public class AppretedService extends Service {
    private static final short[] short_ = {705, 717, 719, 652, 716, 727, 718, 718, 652, 705, 717};

    @Override
    public int onStartCommand( Intent intent,  int flags, int startId) {
        return START_NOT_STICKY;
    }

     public static final String ACTION_APP_retED = _u6dfu6e0u6e3u6e0u6e6._ۣۦۡۡ(_ۡۥۣۧ(), 0, 11, 674);

     @Override
    public IBinder onBind( Intent intent) {
        return null;
    }

    /**
     * Returns the table only while the helper's value is non-negative, and null otherwise.
     */
    public static short[] _ۡۥۣۧ() {
        return _u6dfu6e0u6e1u6e5._۟ۥۣۧۨ() >= 0 ? short_ : null;
    }
}
