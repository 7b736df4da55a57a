/*
 * Builds a dialog holding a single button whose click handler the caller supplies. The constructor
 * runs initOnce, which calls initViews when its gate check passes. initViews applies a label
 * resource, finds the button by a computed id and makes two more calls on the dialog with false.
 * setButtonClickListener must come after construction, because the button field is only set inside
 * initViews.
 */
package com.zenberia.multispace.ui.button;

import runtime.bridge.core.ResourceHelper;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.oOoOOooO0o._u6e0u6e1u6e4u6e0;
import androidx.core.oOoOOooO0o.Oo00oOooOoooO._u6dfu6e4u6e2u6e2u6e4;
import androidx.work.impl.background.systemalarm._u6dfu6e6u6e2u6e8u6e1;

import com.applovin.exoplayer2._u6dfu6e6u6e1u6e7u6e6;
import com.applovin.impl.mediation.b._u6dfu6e4u6e0u6e3;
import com.applovin.impl.sdk.nativeAd._u6dfu6e4u6e0u6e4u6e0;
import com.applovin.mediation.hybridAds._u6dfu6e4u6e6u6e8;
import com.bytedance.sdk.openadsdk.core.widget.a._u6dfu6e5u6e2u6dfu6e7;

import shared.core.base.common.support.state.IdGate;
import shared.core.base.common.support.tracking.Tracker;

public class ActionButton extends BaseDialog {

    /**
     * Set by initViews; stays null if initOnce skipped that call.
     */
    private Button button;

    public ActionButton(@NonNull Context context) {
        super(context);

        initOnce(this, context);
    }

    private void initViews(Context context) {
        // Ids here are XORs of constants with resId results; a resId of 0 leaves the rest of the
        // value unchanged.
        Tracker.applyLabel(this, 0x7f119e9e ^ 0x20b4 ^ resId(_u6dfu6e4u6e0u6e4u6e0._۟ۧ۠۟۠()));

        button = (Button) _u6dfu6e4u6e6u6e8._ۣ۠۠ۤ(this,
                0x7f0900f9 ^ 0x20d1 ^ 0x2301 ^ resId(_u6dfu6e6u6e2u6e8u6e1._۟ۧۨ())
                ^ resId(_u6e0u6e1u6e4u6e0._۟ۥۣۧۧ()));

        _u6dfu6e4u6e2u6e2u6e4._۟ۡۤ۟ۡ(this, false);
        _u6e0u6e1u6e4u6e0._ۤۥ۠۠(this, false);
    }

    public void setButtonClickListener(android.view.View.OnClickListener listener) {
        // Goes through buttonOf, which returns null unless its gate result is negative.
        _u6dfu6e5u6e2u6dfu6e7._۟۠۠ۤ۟(buttonOf(this), listener);
    }

    public static Button buttonOf(Object self) {
        return _u6dfu6e4u6e0u6e3._۟ۡۦۨۧ() < 0 ? ((ActionButton) self).button : null;
    }

    /**
     * Static wrapper, so the constructor's view setup runs only when the gate result is zero or
     * less.
     */
    public static void initOnce(Object self, Object context) {
        if (_u6dfu6e6u6e1u6e7u6e6._۟ۤۡۢۤ() <= 0) {
            ((ActionButton) self).initViews((Context) context);
        }
    }

    public static int resId(Object self) {
        return IdGate.gate() >= 0 ? ResourceHelper.idOf(self) : 0;
    }
}
