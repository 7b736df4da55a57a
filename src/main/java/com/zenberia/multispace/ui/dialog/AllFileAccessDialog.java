/*
 * Builds a permission prompt from the dialog_all_file_access_permission layout, with no title and
 * a transparent window background. Callers attach click handlers to the settings button and to the
 * underlined disagree text, and choose one of two backgrounds with updateBackground.
 */
package com.zenberia.multispace.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberia.multispace.R;

public class AllFileAccessDialog extends Dialog {
    private Context context;
    LinearLayout layout;
    TextView disagreeView;
    Button goSettingsButton;

    public AllFileAccessDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView, so the window is set up first.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back dismisses the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dialog_all_file_access_permission);
        disagreeView = findViewById(R.id.disagree);
        goSettingsButton = findViewById(R.id.go_set);
        layout = findViewById(R.id.l_layout);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than adding
        // it.
        disagreeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * go to settings
     * @param listener
     */
    public void setOnGoSettingsListener(View.OnClickListener listener) {
        goSettingsButton.setOnClickListener(listener);
    }

    /**
     * true selects the shortcut-styled background and false selects the default one.
     */
    public void updateBackground(boolean isContentShortcut) {
        if (isContentShortcut) {
            layout.setBackgroundResource(R.drawable.bg_shortcut_permission_access_file);
        } else {
            layout.setBackgroundResource(R.drawable.bg_permission_access_file);
        }
    }

    public void setOnDisagreeListener(View.OnClickListener listener) {
        disagreeView.setOnClickListener(listener);
    }
}
