/*
 * Background task that turns its params into a String through a helper, then hands that result to
 * matching requests of the current session before notifying the listener. Control runs
 * doInBackground, runLoad and process, then onPostExecute, postLoadResult, onResult,
 * dispatchLoadResult and dispatch, and finally AbstractTask.onResult. Each static accessor casts
 * its Object argument and returns the field only when its check passes, otherwise null or 0L.
 */
package app.async.task;

import androidx.browser.customtabs._u6dfu6e2u6e8u6dfu6e8;
import androidx.core.OoOOo0ooO00O0.oO0O0oOOOo00._u6dfu6e0u6e6u6dfu6e2;
import androidx.core.o0OooOoo00o._u6dfu6e5u6e1;
import androidx.core.oOO00OO0Oo0.o0oOoooOoo00o._u6e4u6e2u6e3u6e7;
import androidx.room._u6e2u6e1u6e3u6e4;
import androidx.work.impl.OoOOo0ooO00O0.u6e6u6e3u6e4u6e6;

import com.android.dx.cf.attrib._u6dfu6e6u6dfu6e0u6e5;
import com.android.installreferrer._u6dfu6e6u6e4u6e1u6e4;
import com.apm.insight.g._u6dfu6e1u6dfu6e1u6e0;
import com.applovin.exoplayer2.e.h._u6dfu6e0u6e4u6e8u6e5;
import com.applovin.exoplayer2.f._u6dfu6e0u6e6u6e2u6e8;
import com.applovin.impl.adview.activity.b._u6e1u6e2u6e5;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.bytedance.sdk.openadsdk.component.reward.top._u6dfu6e6u6e5u6e8u6e2;
import com.bytedance.sdk.openadsdk.f._u6dfu6e5u6e2u6e0u6e2;
import com.zenberia.multispace.data.model.DataGuard;

import java.util.HashSet;
import java.util.Iterator;

import app.async.core.base.engine.request.Request;
import app.async.core.base.engine.session.Session;

import org.json.JSONObject;

public class LoadTask extends BaseTask {

    public LoadTask(
        JsonHolder source,
        HashSet<String> keywords,
        JSONObject params,
        long timeout
    ) {
        super(source, keywords, params, timeout);
    }

    public static long loadTimeoutOf(Object task) {
        // When the check fails this yields 0L, and dispatch then passes a timeout of 0 to each
        // matching request.
        return _u6dfu6e1u6dfu6e1u6e0._۟ۦۦۤۥ() >= 0 ? ((BaseTask) task).timeout : 0L;
    }

    public static String runLoad(Object task, Object args) {
        return _u6e1u6e2u6e5._ۣ۟ۢۨۤ() > 0 ? ((LoadTask) task).process((Object[]) args) : null;
    }

    public static JSONObject loadParamsOf(Object task) {
        // Unlike the other accessors, this one needs a negative value: if DataGuard.checkState()
        // returns zero or more, process hands null to the helper.
        return DataGuard.checkState() < 0 ? ((BaseTask) task).params : null;
    }

    public static void dispatchLoadResult(Object task, Object result) {
        if (_u6dfu6e6u6dfu6e0u6e5._۟ۦۦۣ۟() >= 0) {
            ((LoadTask) task).dispatch((String) result);
        }
    }

    public static HashSet loadKeywordsOf(Object task) {
        return _u6dfu6e6u6e4u6e1u6e4._ۨۧ۠۟() >= 0 ? ((BaseTask) task).keywords : null;
    }

    public static void postLoadResult(Object task, Object result) {
        if (_u6dfu6e0u6e6u6dfu6e2._۠ۧۡۥ() < 0) {
            ((LoadTask) task).onResult((String) result);
        }
    }

    protected String process(Object... args) {
        return _u6dfu6e5u6e2u6e0u6e2._۟ۦۨ۟۟(loadParamsOf(this));
    }

    @Override
    protected void onResult(String result) {
        // Dispatch comes before super.onResult so matching requests get the result before the
        // listener is told the task is done; unlike SubmitTask, the result is not tested first, so
        // a null result is dispatched too.
        dispatchLoadResult(this, result);
        super.onResult(result);
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // The args array is passed as an Object and cast back in runLoad so it can reach the
        // varargs process.
        return runLoad(this, args);
    }

    @Override
    protected void onPostExecute(Object o) {
        postLoadResult(this, (String) o);
    }

    // Hands the result to each request of the current session whose key is among the keywords.
    private void dispatch(String result) {
        Session session = _u6dfu6e5u6e1._ۧ۟ۤۨ();
        if (session == null) {
            return;
        }

        Iterator iterator =
                _u6e4u6e2u6e3u6e7.ۦۥۢۤ(_u6e2u6e1u6e3u6e4.ۦۧ۠ۡ(session));

        while (_u6dfu6e2u6e8u6dfu6e8._۟ۦ۠ۧۧ(iterator)) {
            Request request = (Request) _u6e2u6e8u6e7u6e2._ۨۨۡ(iterator);
            // One helper call takes the request's key and another tests it against this task's
            // keywords; a null set from loadKeywordsOf is passed on as it is.
            if (_u6dfu6e6u6e5u6e8u6e2._ۣۡۥ(loadKeywordsOf(this), _u6dfu6e0u6e6u6e2u6e8._۟۠ۨ۟۠(request))) {
                _u6dfu6e0u6e4u6e8u6e5._ۣ۟ۡۢۥ(
                        u6e6u6e3u6e4u6e6._۠ۧۡۨ(request),
                        result,
                        loadTimeoutOf(this)
                );
            }
        }
    }
}
