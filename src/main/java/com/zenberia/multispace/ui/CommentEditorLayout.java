/*
 * A LinearLayout that wraps an EditText with id editor, which it finds once inflation finishes.
 * After each change that leaves non-empty text, a Message with what 12 goes to the Handler given
 * to setHandler. When enableLengthLimit has been called, TextLengthUtil.needsShortLimit then
 * chooses 15 or 200 for maxLength.
 */
package com.zenberia.multispace.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenberia.multispace.R;
import com.zenberia.multispace.util.TextLengthUtil;

public class CommentEditorLayout extends LinearLayout {

    private EditText editor;
    private Handler handler   = null;
    private static final int MAX_LINES = 10;
    private boolean limitEnabled   = false;

    /**
     * Static, so the value picked by one instance's watcher is shared by every instance; it starts
     * at 200.
     */
    private static int maxLength = 200;

    public CommentEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editor = findViewById(R.id.editor);
        // The watcher is attached here, so getComment works only after the view has been inflated
        // from XML.
        editor.addTextChangedListener(textWatcher);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getComment() {
        return editor.getText().toString();
    }

    public void enableLengthLimit() {
        this.limitEnabled = true;
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != handler) {
                // Deleting down to empty text sends no message.
                if (s.toString().length() > 0) {
                    Message msg = new Message();
                    msg.what = 12;
                    handler.sendMessage(msg);
                }
            }

            if (limitEnabled) {
                if (TextLengthUtil.needsShortLimit(s.toString())) {
                    maxLength = 15;
                } else {
                    maxLength = 200;
                }
            }
        }
    };
}
