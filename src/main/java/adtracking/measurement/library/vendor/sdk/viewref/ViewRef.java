/*
 * Holds a View by weak reference, so the view can still be garbage collected.
 */
package adtracking.measurement.library.vendor.sdk.viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {
    public ViewRef(View referent) {
        super(referent);
    }
}
