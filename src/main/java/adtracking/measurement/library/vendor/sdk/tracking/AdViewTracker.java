/*
 * Contract for tracking a view against an environment JSON object, with results reported through a
 * callback, and for reading a view's info as JSON.
 */
package adtracking.measurement.library.vendor.sdk.tracking;

import android.view.View;

import org.json.JSONObject;

public interface AdViewTracker {

    void track(View view, JSONObject env, TrackingCallback trackingCallback, boolean singleShot);

    JSONObject getViewInfo(View view);

    interface TrackingCallback {
        void onTracked(View view, AdViewTracker viewTracker, JSONObject env);
    }

}
