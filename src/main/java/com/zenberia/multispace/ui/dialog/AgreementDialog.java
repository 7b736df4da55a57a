/*
 * Shows an agreement dialog in ConfirmDialogStyle with first_guide_text as its description. The
 * caller supplies the listener for the know button, which is its only action.
 */
package com.zenberia.multispace.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberia.multispace.R;

public class AgreementDialog extends Dialog {
    private View     knowButton;
    private TextView titleText;
    private ImageView titleBg;
    private TextView  descText;

    public AgreementDialog(Context context) {
        super(context, R.style.ConfirmDialogStyle);
        initViews(context);
    }

    void initViews(Context context) {
        setContentView(R.layout.dialog_agreement);
        titleBg = findViewById(R.id.iv_title_bg);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        knowButton = findViewById(R.id.btn_i_know);
        descText.setText(R.string.first_guide_text);
        // Lets a long description scroll inside the TextView instead of being cut off.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
    }

    public void setKnowClickListener(View.OnClickListener listener) {
        // The button does nothing without a listener; outside touches are off, but back still
        // cancels.
        knowButton.setOnClickListener(listener);
    }
}
