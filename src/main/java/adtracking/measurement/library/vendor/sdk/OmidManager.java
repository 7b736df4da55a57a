package adtracking.measurement.library.vendor.sdk;

import android.content.Context;

/**
 * Static entry point delegating to a shared {@link OmidController}.
 */
public final class OmidManager {

    /**
     * Created once when the class loads and shared by every static call.
     */
    private static OmidController helper;

    static {
        helper = new OmidController();
    }

    private OmidManager() {}

    public static String getVersion() {
        return helper.getVersion();
    }

    /**
     * @param context the context whose application context is used
     */
    public static void activate(Context context) {
        // Only the application context is passed on, so no Activity is held. A null context throws
        // here.
        helper.activate(context.getApplicationContext());
    }

    public static boolean isActive() {
        return helper.isActive();
    }
}
