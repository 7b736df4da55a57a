/*
 * Dialog click listener that passes its FeedbackActivity to a static call whenever a dialog button
 * is clicked. ResponseHandler makes the same call at the end of its success path.
 */
package com.zenberia.multispace.feedback;

import android.content.DialogInterface;

import androidx.browser.trusted.OoO0oo000oooo._u6dfu6dfu6e3u6e4u6e3;

import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e5u6e2u6dfu6e7;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackActivity activity;

    ExitConfirmListener(FeedbackActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button triggers the same call.
        _u6dfu6e5u6e2u6dfu6e7._ۣ۟ۤ۠۟(activityOf(this));
    }

    public static FeedbackActivity activityOf(Object o) {
        return _u6dfu6dfu6e3u6e4u6e3._۟ۤۡۢ() <= 0 ? ((ExitConfirmListener) o).activity : null;
    }
}
