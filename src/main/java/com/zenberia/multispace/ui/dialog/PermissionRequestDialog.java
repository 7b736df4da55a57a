/*
 * Explains a permission request with a single OK button whose listener the caller sets. Back and
 * outside touches are both disabled, so that listener is the only exit.
 */
package com.zenberia.multispace.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class PermissionRequestDialog extends BaseDialog {
    private Button okButton;

    public PermissionRequestDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(R.layout.dialog_permission_request_info);
        okButton = findViewById(R.id.btn_ok);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }
}
