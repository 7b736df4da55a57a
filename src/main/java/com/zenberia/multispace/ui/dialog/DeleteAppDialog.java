/*
 * Confirmation dialog for deleting an app that cannot be dismissed by back or by an outside touch.
 * Its confirm and cancel texts route clicks through onClick to a DeleteAppListener, and since the
 * dialog never dismisses itself, closing is up to that listener.
 */
package com.zenberia.multispace.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class DeleteAppDialog extends BaseDialog implements View.OnClickListener {

    private TextView     confirmText;
    private TextView cancelText;
    private Context      context;

    private DeleteAppListener listener;

    public DeleteAppDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_delete_app_warm);
        confirmText = findViewById(R.id.tv_confirm);
        cancelText = findViewById(R.id.tv_cancel);

        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(DeleteAppListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener are ignored.
        if(v==null||listener==null) {
            return;
        }
        // The branch is chosen by view id, so the layout must keep tv_confirm and tv_cancel.
        if(v.getId()==R.id.tv_confirm) {
            listener.onConfirmClick();
        } else if(v.getId()==R.id.tv_cancel) {
            listener.onCancel();
        }
    }

    public interface DeleteAppListener {
        void onConfirmClick();
        void onCancel();
    }
}
