/*
 * Same contract as the measurement AdViewTracker, except that track also takes a silentObserver
 * flag and the callback reports a success flag.
 */
package adtracking.viewability.library.vendor.sdk.tracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewTracker {
    void track(View view, JSONObject env, TrackingCallback trackingCallback, boolean singleShot, boolean silentObserver);

    JSONObject getViewInfo(View view);

    interface TrackingCallback {
        void onTracked(View view, ViewTracker viewTracker, JSONObject env, boolean success);
    }

}
