/*
 * Background task that writes its params into its JsonHolder through a helper, unless a check on
 * the params and the holder says to skip, and then derives a String result from the params. In
 * onResult, a result that passes a check goes to matching session requests, then the listener is
 * notified through AbstractTask. Its dispatch mirrors LoadTask's loop but ends in a different
 * helper call. The accessors cast their Object argument and return the field only when their check
 * passes.
 */
package app.async.task;

import android.content.u6e6u6e2u6e4u6e1;

import androidx.browser.customtabs._u6dfu6e2u6e8u6dfu6e8;
import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;
import androidx.core.o0OooOoo00o._u6dfu6e5u6e1;
import androidx.core.o0oOoooOoo00o._u6dfu6e1u6e6u6e4u6e5;
import androidx.core.oO0ooOOOO0o00._u6e3u6e0u6e3u6e5;
import androidx.core.oOO00OO0Oo0.o0oOoooOoo00o._u6e4u6e2u6e3u6e7;
import androidx.room._u6e2u6e1u6e3u6e4;
import androidx.vectordrawable.Oo00oOooOoooO.Oo00oOooOoooO.u6e5u6e5u6e3u6e2;
import androidx.work.impl.OoOOo0ooO00O0.u6e6u6e3u6e4u6e6;
import androidx.work.impl._u6dfu6e4u6e0u6e1;

import com.apm.insight.a._u6dfu6e0u6e1u6e5;
import com.applovin.exoplayer2.f._u6dfu6e0u6e6u6e2u6e8;
import com.applovin.exoplayer2.i.b._u6e0u6e5u6e6u6e2;
import com.applovin.impl.a.a.b.a.a._u6e2u6e3u6dfu6e3;
import com.applovin.impl.mediation._u6e2u6e8u6e7u6e2;
import com.bykv.vk.openvk.component.video.a.d.u6e6u6e1u6e8u6e3;
import com.bytedance.metasec._u6dfu6e5u6e6u6e1u6df;
import com.bytedance.sdk.openadsdk.component.reward.top._u6dfu6e6u6e5u6e8u6e2;
import com.bytedance.sdk.openadsdk.f._u6dfu6e5u6e2u6e0u6e2;

import java.util.HashSet;
import java.util.Iterator;

import app.async.core.base.engine.request.Request;
import app.async.core.base.engine.session.Session;

import org.json.JSONObject;

public class SubmitTask extends BaseTask {

    public SubmitTask(
        JsonHolder source,
        HashSet<String> keywords,
        JSONObject params,
        long timeout
    ) {
        super(source, keywords, params, timeout);
    }

    public static JSONObject submitParamsOf(Object task) {
        return _u6e0u6e5u6e6u6e2._۠ۤۨۤ() >= 0 ? ((BaseTask) task).params : null;
    }

    public static void postSubmitResult(Object task, Object result) {
        if (u6e5u6e5u6e3u6e2._۟ۥۢۦ۠() < 0) {
            ((SubmitTask) task).onResult((String) result);
        }
    }

    public static JsonHolder submitSourceOf(Object task) {
        // Written in full because the simple name _u6e3u6e0u6e3u6e5 is already imported from
        // another package and used in dispatch.
        return com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5.ۦۡۧۨ() >= 0 ? ((AbstractTask) task).source
                : null;
    }

    public static HashSet submitKeywordsOf(Object task) {
        return _u6dfu6e0u6e1u6e5._۟ۥۣۧۨ() > 0 ? ((BaseTask) task).keywords : null;
    }

    public static long submitTimeoutOf(Object task) {
        // A failed check yields 0L, which dispatch then passes on as the timeout.
        return _u6dfu6e4u6e0u6e1._۟۠۟ۨۡ() <= 0 ? ((BaseTask) task).timeout : 0L;
    }

    public static String runSubmit(Object task, Object args) {
        return u6e6u6e2u6e4u6e1._ۣ۟۠۟ۡ() < 0 ? ((SubmitTask) task).process((Object[]) args) : null;
    }

    public static void dispatchSubmitResult(Object task, Object result) {
        if (_u6dfu6e1u6e6u6e4u6e5._ۣۤۤۤ() <= 0) {
            ((SubmitTask) task).dispatch((String) result);
        }
    }

    protected String process(Object... args) {
        // Early exit: when the helper on the params and a value taken from the source returns
        // true, nothing is written and the result is null, which onResult then tests before
        // dispatching.
        if (_u6dfu6e5u6e6u6e1u6df._ۣ۟۠ۦۡ(submitParamsOf(this), u6e6u6e1u6e8u6e3._ۣۤ۟ۡ(submitSourceOf(this)))) {
            return null;
        }

        // The write happens before the result is built, so the result comes from the same params
        // that were just stored.
        _u6dfu6dfu6e3u6e4u6e3._ۨ۠۠ۨ(submitSourceOf(this), submitParamsOf(this));
        // LoadTask.process uses the same helper, so both task kinds turn params into a result the
        // same way.
        return _u6dfu6e5u6e2u6e0u6e2._۟ۦۨ۟۟(submitParamsOf(this));
    }

    @Override
    protected void onResult(String result) {
        // Dispatch is skipped when the helper returns true for the result, but super.onResult
        // still runs, so the listener is notified whenever onResult is reached.
        if (!_u6e2u6e3u6dfu6e3._ۣ۟ۡۥۥ(result)) {
            dispatchSubmitResult(this, result);
        }
        super.onResult(result);
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return runSubmit(this, args);
    }

    @Override
    protected void onPostExecute(Object o) {
        postSubmitResult(this, (String) o);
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

            if (_u6dfu6e6u6e5u6e8u6e2._ۣۡۥ(submitKeywordsOf(this), _u6dfu6e0u6e6u6e2u6e8._۟۠ۨ۟۠(request))) {
                _u6e3u6e0u6e3u6e5._ۡۡۤ۠(
                        u6e6u6e3u6e4u6e6._۠ۧۡۨ(request),
                        result,
                        submitTimeoutOf(this)
                );
            }
        }
    }
}
