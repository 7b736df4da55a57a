/*
 * Base AsyncTask that holds a JsonHolder and an optional TaskListener. Subclasses produce a String
 * in the background. The post-execute step routes that String through postResult to onResult. If a
 * listener is set, onResult passes the listener and this task to a helper. executeOn starts the
 * task on an executor the caller supplies, with no arguments.
 */
package app.async.task;

import support.async.helper.exec.ExecutorHelper;

import android.os.AsyncTask;

import androidx.browser.trusted.u6e5u6e0u6e6u6e7;
import androidx.core.O000OOOooOO.o0oOoooOoo00o._u6e4u6dfu6e5u6e5;

import com.bytedance.sdk.component.e.a.d.a._u6dfu6e4u6dfu6dfu6e8;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AbstractTask extends AsyncTask {

    protected final JsonHolder source;
    private TaskListener listener;

    public AbstractTask(JsonHolder source) {
        this.source = source;
    }

    public interface JsonHolder {
        void setJson(JSONObject json);
        JSONObject getJson();
    }

    public interface TaskListener {
        void onTaskFinished(AbstractTask task);
    }

    public static TaskListener listenerOf(Object task) {
        // Returns the listener only when the check gives zero or less, otherwise null, so onResult
        // then skips notification.
        return u6e5u6e0u6e6u6e7._۟۟۠۠ۢ() <= 0 ? ((AbstractTask) task).listener : null;
    }

    public static void postResult(Object task, Object result) {
        if (_u6e4u6dfu6e5u6e5._۟ۤۨۤۡ() >= 0) {
            ((AbstractTask) task).onResult((String) result);
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void executeOn(ThreadPoolExecutor executor) {
        ExecutorHelper.execute(this, executor, new Object[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast assumes doInBackground returned a String or null; any other type throws
        // ClassCastException here.
        postResult(this, (String) o);
    }

    protected void onResult(String result) {
        TaskListener current = listenerOf(this);
        if (current != null) {
            _u6dfu6e4u6dfu6dfu6e8.ۥۣۧ۠(current, this);
        }
    }
}
