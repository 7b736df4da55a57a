/*
 * Collects a feedback message and an optional contact from the user and hands the message to a
 * mail app. Send validates the network and the message length, stores the text in static fields,
 * saves the contact in AppSettings and then dispatches. With one mail app the message goes
 * straight to FeedbackMailer; with several, a FeedbackDialog lets the user pick and reports back
 * through onItemSelected. Back navigation asks for confirmation only while an unsent message is
 * typed, and the dialog is dismissed when the activity stops.
 */
package com.zenberia.multispace.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenberia.framework.utils.collection.Transformer;
import com.zenberia.framework.utils.NetworkUtils;
import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.analytics.StatisticsManager;
import com.zenberia.multispace.util.inject.InjectView;
import com.zenberia.multispace.util.inject.ViewInjector;

import java.util.List;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener, FeedbackDialog.FeedbackSelectionListener {
    /**
     * Static, so the text outlives this instance and is read again when the user picks a mail app
     * in onItemSelected.
     */
    private static String feedbackText;
    private static String contactText;

    @InjectView(R.id.editor)
    EditText feedbackEditor;

    @InjectView(R.id.editor_contact)
    EditText contactEditor;

    @InjectView(R.id.btn_send)
    Button sendButton;

    @InjectView(R.id.nav_back)
    View navBack;

    @InjectView(R.id.iv_circle)
    ImageView loadingIcon;

    @InjectView(R.id.tv_facebook_join)
    TextView facebookJoin;

    @InjectView(R.id.ll_sending_tips)
    View sendingTips;

    private FeedbackDialog feedbackDialog;
    /**
     * Set once a message passes validation; afterwards back closes without the discard prompt.
     */
    private boolean submitted;

    private void dispatchFeedback() {
        List<FeedbackItem> mailApps = FeedbackMailer.getInstance().loadMailApps();
        if (mailApps == null || mailApps.size() == 0) {
            // can't send feedback, for no mail apps.
            finish();
        } else if (mailApps.size() == 1) {
            // send feedback now.
            FeedbackMailer.getInstance().sendFeedback(mailApps.get(0), feedbackText);
        } else if (mailApps.size() > 1) {
            // Several mail apps: the choice arrives later through onItemSelected.
            showFeedbackDialog();
        }
    }

    private void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (feedbackDialog == null) {
            return;
        }

        if (!feedbackDialog.isShowing()) {
            return;
        }

        feedbackDialog.dismiss();
    }

    private void showSending() {
        sendingTips.setVisibility(View.VISIBLE);

        // Spins the icon around its own centre, one full turn per second, repeating until
        // hideSending clears it.
        final RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(anim);
    }

    private void hideSending() {
        // Checks for null so it can run even if the views were not injected.
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
        }
        if (sendingTips != null) {
            sendingTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before every finish, including those from back navigation and from
        // the callback.
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so the keyboard hides whichever field has focus.
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void setupViews() {
        // Appends the app name, underlined and coloured, to the follow text; Html.fromHtml turns
        // the markup into styled text.
        String tips = getString(R.string.feedback_gz_facebook) + "<font color='#19affe'> <u>" + getString(R.string.app_name) + "</u></font>";
        facebookJoin.setText(Html.fromHtml(tips));

        // Prefills the contact stored by an earlier submitFeedback call.
        String contact = AppSettings.getFeedbackContact();
        if (!TextUtils.isEmpty(contact)) {
            contactEditor.setText(contact);
        }

        navBack.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        facebookJoin.setOnClickListener(this);
    }

    private void showFeedbackDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(this);
            feedbackDialog.setOnFeedbackSelectedListener(this);
        }

        // Calling again while the dialog is showing closes it, so this method toggles the dialog.
        if (feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        } else {
            feedbackDialog.show();
        }
    }

    Transformer<JSONObject, Void> feedbackCallback = new Transformer<JSONObject, Void>() {
        @Override
        public Void apply(JSONObject result) {
            // A result arriving after the activity has begun finishing is dropped without touching
            // any views.
            if (FeedbackActivity.this.isFinishing()) {
                return null;
            }

            hideSending();

            // Only a non-null result that has an errno key counts as sent; anything else clears
            // the stored text and shows the failure toast.
            if (result != null && result.has("errno")) {
                Toast.makeText(SuperBoostApplication.getInstance(), getString(R.string.feedback_suc), Toast.LENGTH_SHORT).show();

                finish();

            } else {
                feedbackText = "";
                Toast.makeText(SuperBoostApplication.getInstance(), getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
            }

            return null;
        }
    };

    void submitFeedback() {
        // Checks run in order: network, empty text, then length; the first failure shows a toast
        // and returns.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.network_send_error), Toast.LENGTH_SHORT).show();
            return;
        }

        String feedback = feedbackEditor.getText().toString().trim();
        String contact = contactEditor.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            Toast.makeText(this, getString(R.string.empty_feedback), Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is counted after trimming; for example, 15 characters give lack = 20 - 15 = 5 in
        // the message.
        if (feedback.length() < 20) {
            int lack = 20 - feedback.length();
            Toast.makeText(this, String.format(getString(R.string.feedback_lack_words), lack), Toast.LENGTH_SHORT).show();
            return;
        }

        // 1000 characters are accepted; 1001 are rejected.
        if (feedback.length() > 1000) {
            Toast.makeText(this, getString(R.string.feedback_limit_words), Toast.LENGTH_SHORT).show();
            return;
        }


        submitted = true;
        feedbackText = feedback;
        contactText = contact;

        // The contact is saved before dispatch, even if no mail app is found.
        AppSettings.setFeedbackContact(contact);

        hideKeyboard();
        dispatchFeedback();
    }

    @Override
    public void onBackPressed() {
        String feedback = feedbackEditor.getText().toString().trim();

        // Closes at once after a submission or when the trimmed text is empty; otherwise asks
        // before discarding.
        if (submitted || TextUtils.isEmpty(feedback)) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.feedback_exit_prompt_msg)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel only closes the prompt and keeps the activity open.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.btn_send:
                submitFeedback();
                break;

            case R.id.tv_facebook_join:
                openFacebook(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ViewInjector.inject(this);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        feedbackCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the discard prompt
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the sending indicator whenever the screen returns to the front.
        hideSending();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from outliving the visible activity.
        dismissDialog();
    }

    public static void openFacebook(Context ctx) {
        StatisticsManager.getInstance().sendNormal("FEEDBACK", "gz_feedback_click", false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // open the page in the Facebook app if it is installed, else in the browser
            ctx.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent.setData(Uri.parse("fb://page/100000000000000"));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            ctx.startActivity(intent);
        } catch (Exception e) {
            // getPackageInfo throws when the app is missing, which sends control to the web link;
            // a failed startActivity in the first branch also lands here.
            intent.setData(Uri.parse("https://www.facebook.com/example-page/"));
            ctx.startActivity(intent);
        }
    }

    public static Intent createIntent() {
        Intent intent = new Intent(SuperBoostApplication.getInstance(), FeedbackActivity.class);
        // The intent is built on the application context, so callers without an activity need
        // NEW_TASK to start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onItemSelected(FeedbackItem feedbackItem) {
        // A null choice sends nothing.
        if (feedbackItem == null) {
            return;
        }

        FeedbackMailer.getInstance().sendFeedback(feedbackItem, feedbackText);
    }
}
