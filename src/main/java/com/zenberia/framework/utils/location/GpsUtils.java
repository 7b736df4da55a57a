/*
 * Reports whether the GPS location provider is enabled, querying the LocationManager system
 * service obtained through the shared application context.
 */
package com.zenberia.framework.utils.location;

import android.content.Context;
import android.location.LocationManager;

import com.zenberia.framework.utils.AppContext;
import com.zenberia.framework.utils.hardware.Logger;

public class GpsUtils {
    private static final String TAG = "GPS";

    public static boolean isGpsEnabled() {
        try {
            LocationManager locationManager = (LocationManager) AppContext.getAppContext().getSystemService(Context.LOCATION_SERVICE);

            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {
            Logger.warn(TAG, e);

            return false;
        }
    }
}
