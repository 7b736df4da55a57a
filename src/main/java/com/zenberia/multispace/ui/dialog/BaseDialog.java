/*
 * Base for dialogs in ConfirmDialogStyle. Each time one is shown, its window width is reset to a
 * fraction of the default display width, 0.8 by default.
 */
package com.zenberia.multispace.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class BaseDialog extends Dialog {
    public static final float DEFAULT_WIDTH_RATIO = 0.8F;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.ConfirmDialogStyle);
    }

    protected void setWidthRatio(@FloatRange(from = 0.5, to = 0.9f) float widthRatio) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        Window dialogWindow = this.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080 pixel wide display with ratio 0.8 the width becomes 864; the cast drops any
        // fraction.
        lp.width = (int) (display.getWidth() * widthRatio);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        // The width is reapplied after every super.show and overrides whatever width the layout or
        // theme gave.
        super.show();
        setWidthRatio(DEFAULT_WIDTH_RATIO);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
