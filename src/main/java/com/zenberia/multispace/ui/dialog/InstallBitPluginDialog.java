/*
 * Prompts the user to install a plugin for a named app, with install and close buttons whose
 * listeners the caller provides. Back cancels it, but outside touches do not. setDescription
 * formats install_64_bit_plugin_desc with the app name, and the stored appName field is kept
 * separate from that text.
 */
package com.zenberia.multispace.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;

public class InstallBitPluginDialog extends BaseDialog {

    private Button   installButton;
    private ImageView closeButton;
    private TextView  descText;
    private String   appName;
    private Context context;

    public InstallBitPluginDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Only stores the value; the shown text changes only through setDescription.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_install_32_bit_plugin);
        closeButton = findViewById(R.id.iv_close);
        descText = findViewById(R.id.tv_desc);
        installButton = findViewById(R.id.btn_install);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setDescription(String appName) {
        // A null or empty name becomes the word app, so the format string always gets a non-empty
        // argument.
        if(TextUtils.isEmpty(appName)) {
            appName="app";
        }
       String desc = String.format(context.getString(R.string.install_64_bit_plugin_desc),appName);
       descText.setText(desc);
    }

    public void setInstallClickListener(View.OnClickListener listener) {
        installButton.setOnClickListener(listener);
    }

}
