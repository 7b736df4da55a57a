/*
 * Free trial prompt built on BaseDialog with a close image and a start button. Callers supply both
 * click listeners, and BaseDialog's default cancel behavior is kept.
 */
package com.zenberia.multispace.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class FreeTrialDialog extends BaseDialog {
    ImageView  closeButton;
    Button startButton;

    public FreeTrialDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_free_trial);
        closeButton = findViewById(R.id.iv_close);
        startButton = findViewById(R.id.btn_start);
    }

    /**
     * Neither button closes the dialog by itself; the listener decides what happens.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setStartClickListener(View.OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }
}
