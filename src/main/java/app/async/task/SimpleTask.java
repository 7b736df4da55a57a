/*
 * Task with no keywords or params: the background step passes its JsonHolder and null to a helper
 * and always yields null, so the inherited post-execute path only notifies the listener.
 */
package app.async.task;

import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;

import com.android.dx.cf.direct._u6dfu6dfu6e3u6e3u6e3;
import com.bytedance.sdk.openadsdk.component._u6dfu6e1u6e6u6e4u6e0;

public class SimpleTask extends AbstractTask {

    public SimpleTask(JsonHolder source) {
        super(source);
    }

    public static JsonHolder simpleSourceOf(Object task) {
        return _u6dfu6dfu6e3u6e3u6e3._ۨۦۦۤ() < 0 ? ((AbstractTask) task).source : null;
    }

    public static String runSimple(Object task, Object args) {
        return _u6dfu6e1u6e6u6e4u6e0._ۧۧۢ۟() <= 0 ? ((SimpleTask) task).process((Object[]) args)
                : null;
    }

    protected String process(Object... args) {
        // SubmitTask calls the same helper with its params; here null is passed in their place.
        _u6dfu6dfu6e3u6e4u6e3._ۨ۠۠ۨ(simpleSourceOf(this), null);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return runSimple(this, args);
    }
}
