/*
 * Full-screen privacy policy dialog whose layout is built in onCreate, so its views exist only
 * once the dialog is first shown. Underlined terms and privacy policy texts and a start button
 * forward clicks to an optional PrivacyPolicyListener. onKey swallows the back key, and nothing
 * here dismisses the dialog, so closing is left to the listener.
 */
package com.zenberia.multispace.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {
    Button startButton;
    TextView termsText;
    TextView privacyPolicyText;
    RelativeLayout container;
    PrivacyPolicyListener listener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    void initViews() {
        container = findViewById(R.id.rl_container);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        termsText = findViewById(R.id.tv_term_server);
        startButton = findViewById(R.id.btn_start);

        // setFlags replaces every paint flag with underline alone, and setAntiAlias then adds
        // anti-aliasing back.
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.getPaint().setAntiAlias(true);
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsText.getPaint().setAntiAlias(true);
        startButton.setOnClickListener(this);
        termsText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        // Runs after onCreate's setCanceledOnTouchOutside(true), so outside touches end up
        // disabled.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, and each branch checks the listener, so clicks before
        // setListener do nothing.
        if(v==startButton) {
            if(listener!=null) {
                listener.onStartClick();
            }
        } else if(v==privacyPolicyText) {
            if(listener!=null) {
                listener.onPrivacyPolicyClick();
            }
        } else if(v==termsText) {
            if(listener!=null) {
                listener.onTermsClick();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_privacy_policy);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }

    public void setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyPolicyListener{
        void onStartClick();
        void onTermsClick();
        void onPrivacyPolicyClick();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both down and up events for back, so it never cancels the
        // dialog; every other key returns false.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
