/*
 * Rename dialog in InputConfirmDialogStyle with an edit field, a confirm text and a close image,
 * none of which dismiss the dialog; back and outside touches are disabled. Each handled click
 * first hides the soft keyboard, then reports either a close or the field's current text to the
 * RenameAppListener. The field takes focus on every start, and setName preloads a name.
 */
package com.zenberia.multispace.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class RenameAppDialog extends BaseDialog implements View.OnClickListener {

    private static final int MAX_NAME_LENGTH = 30;

    private TextView     confirmText;
    private ImageView closeButton;
    private EditText     nameEdit;
    private Context      context;

    private RenameAppListener listener;

    public RenameAppDialog(@NonNull Context context) {
        super(context, R.style.InputConfirmDialogStyle);
        this.context = context;
        setContentView(R.layout.dialog_rename_app);
        confirmText = findViewById(R.id.tv_confirm);
        nameEdit = findViewById(R.id.edit_rename);
        closeButton = findViewById(R.id.iv_close);

        confirmText.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if(v==null||listener==null) {
            return;
        }
        // The keyboard is hidden before the listener is called, for close as well as confirm.
        hideKeyboard();
        if(v.getId()==R.id.iv_close) {
            listener.onCloseClick();
        } else if(v.getId()==R.id.tv_confirm) {
            // The text is passed exactly as typed, with no trimming and no check for empty input.
            listener.onConfirm(nameEdit.getText().toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        nameEdit.requestFocus();
    }

    public void setName(String appName) {
        nameEdit.setText(appName);
        // The cursor is moved to the end only for names of 30 characters or fewer; for a 35
        // character name it is not moved.
        if(appName.length() <= MAX_NAME_LENGTH) {
            nameEdit.setSelection(appName.length());
        }
    }

    public void setListener(RenameAppListener listener) {
        this.listener = listener;
    }

    public interface RenameAppListener {
        void onCloseClick();
        void onConfirm(String name);
    }
}
