/*
 * Handles the JSON result of a feedback submission for FeedbackActivity. The path runs from apply,
 * which casts its argument, to handleResponseOf and then to handleResponse. Every static helper
 * acts only when its guard call returns a value in range; otherwise it returns null or 0, or does
 * nothing. On success the handler shows one resource string and runs the same call as
 * ExitConfirmListener. On failure it writes a value into the shared static
 * FeedbackActivity.feedbackContent and shows another resource string.
 */
package com.zenberia.multispace.feedback;

import common.hash.core.ListUtils;
import common.app.core.feedback.ClipboardUtils;
import common.res.ResourceUtils;

import android.content.pm.u6e6u6e5u6e7u6e8;

import androidx.core.OOO0ooOoO0O._u6e4u6e6u6e8;
import androidx.core.OOooOo0Oo0oo.u6e5u6e4u6e3u6e5;
import androidx.swiperefreshlayout._u6e0u6dfu6e5u6e2;

import com.android.dx.rop.type._u6dfu6e1u6e8u6e1u6e7;
import com.apm.insight.e.b.u6e5u6e2u6e7u6e1;
import com.apm.insight.entity._u6e4u6e4u6e0u6e0;
import com.applovin.exoplayer2.e.d.u6e6u6e4u6e6u6e6;
import com.applovin.exoplayer2.e.i._u6dfu6e2u6e1u6dfu6e7;
import com.applovin.exoplayer2.ui._u6e3u6e0u6e3u6e5;
import com.applovin.impl.b._u6dfu6e3u6e3u6e3u6e2;
import com.bytedance.sdk.component.d.a._u6e2u6e8u6e4u6e3;
import com.bytedance.sdk.component.widget._u6dfu6e0u6e1u6dfu6e5;
import com.bytedance.sdk.openadsdk.core.g.a.a._u6e1u6e5u6e3u6df;
import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e5u6e2u6dfu6e7;
import com.bytedance.sdk.openadsdk.i._u6e1u6e3u6e6u6e0;
import com.zenberia.framework.collections.PackageFunction;

import org.json.JSONObject;

class ResponseHandler implements PackageFunction {
    /**
     * Five encoded values that encodedCharsArray returns. A decoding call uses them with offset 0,
     * length 5 and key 1249 to build the string passed with the response to the success check.
     */
    private final static short[] encodedStrings = { 1156,1171,1171,1167,1166, };

    final FeedbackActivity activity;

    ResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }


    public Void handleResponse(JSONObject response) {
        if (!_u6e2u6e8u6e4u6e3._ۢۦۤۨ(activityOf(this))) {
            setFeedbackContent(activityOf(this));
            // A null response counts as failure and skips the check.
            boolean success = response != null && _u6dfu6e2u6e1u6dfu6e7._ۣ۠ۢ۟(response, _u6dfu6e1u6e8u6e1u6e7._ۣۤۧۨ(encodedCharsArray(), 0, 5, 1249));
            if (success) {
                // The resource id is the constant XORed with two hashOf results, so its final
                // value depends on those results at run time.
                String text3 = ResourceUtils.getString(activityOf(this), 0x7f101f2d ^ 0x148f ^ lengthOf(_u6e1u6e3u6e6u6e0.ۥۨۥۦ()) ^ lengthOf(u6e6u6e5u6e7u6e8.ۦۨۡۥ()));
                _u6dfu6e3u6e3u6e3u6e2._ۢۧۥ۟(_u6e4u6e4u6e0u6e0._ۣۡ۟ۧ(u6e5u6e2u6e7u6e1._ۣ۠ۢۢ(), text3, 0));
                _u6dfu6e5u6e2u6dfu6e7._ۣ۟ۤ۠۟(activityOf(this));
            } else {
                setContent2(u6e6u6e5u6e7u6e8._۟ۧۦۨ۠());

                String text = ResourceUtils.getString(activityOf(this), 0x7f1028cd ^ 0x1045 ^ 0x264a ^ 0x1e4b ^ lengthOf(_u6e4u6e6u6e8._ۣۡۤۥ()) ^ lengthOf(_u6e0u6dfu6e5u6e2._۟ۥۢۧۦ()));
                _u6dfu6e3u6e3u6e3u6e2._ۢۧۥ۟(_u6e4u6e4u6e0u6e0._ۣۡ۟ۧ(u6e5u6e2u6e7u6e1._ۣ۠ۢۢ(), text, 0));
            }
        }
        return null;
    }

    public static String setContent2(Object o) {
        return ClipboardUtils.state() > 0 ? (FeedbackActivity.feedbackContent = (String) o) : null;
    }

    public static FeedbackActivity activityOf(Object o) {
        return u6e6u6e4u6e6u6e6._۟ۥۤۨۥ() < 0 ? ((ResponseHandler) o).activity : null;
    }

    public static void setFeedbackContent(Object o) {
        if (_u6e3u6e0u6e3u6e5.ۦۡۧۨ() >= 0) {
            FeedbackActivity.startLoadingOf((FeedbackActivity) o);
        }
    }

    public static short[] encodedCharsArray() {
        return _u6dfu6e0u6e1u6dfu6e5._ۧۢۦۦ() >= 0 ? encodedStrings : null;
    }

    public static Void handleResponseOf(Object o, Object response) {
        return u6e5u6e4u6e3u6e5._ۨۨۡ() >= 0 ? ((ResponseHandler) o).handleResponse((JSONObject) response) : null;
    }

    public static int lengthOf(Object o) {
        // Returns 0 when the guard fails, so that term leaves the XORed resource id unchanged.
        return _u6e1u6e5u6e3u6df._ۨۧۡۦ() >= 0 ? ListUtils.hashOf(o) : 0;
    }

    @Override
    public Object apply(Object o) {
        // A null argument passes the cast and is handled as a failure, while any other
        // non-JSONObject argument throws ClassCastException.
        return handleResponseOf(this, (JSONObject) o);
    }
}
