package com.zenberia.multispace.feedback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the phone's mail apps and hands the feedback to the one picked.
 */
public class FeedbackMailer {

    private static final FeedbackMailer INSTANCE = new FeedbackMailer();

    public static FeedbackMailer getInstance() {
        return INSTANCE;
    }

    private static Intent mailIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    }

    /** Every app that handles a "mailto:" message. */
    public List<FeedbackItem> loadMailApps() {
        Context context = SuperBoostApplication.getInstance();
        PackageManager pm = context.getPackageManager();
        List<FeedbackItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(mailIntent(), 0)) {
            FeedbackItem item = new FeedbackItem();
            item.label = info.loadLabel(pm);
            item.icon = info.loadIcon(pm);
            item.packageName = info.activityInfo.packageName;
            item.activityName = info.activityInfo.name;
            items.add(item);
        }
        return items;
    }

    /**
     * Opens a new message to the app's feedback address in the mail app, with the feedback and the
     * contact that submitFeedback saved.
     */
    public void sendFeedback(FeedbackItem item, String feedbackText) {
        Context context = SuperBoostApplication.getInstance();
        String contact = AppSettings.getFeedbackContact();
        if (!TextUtils.isEmpty(contact)) {
            feedbackText += "\n\n" + context.getString(R.string.feedback_contact, contact);
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
                .setComponent(new ComponentName(item.packageName, item.activityName))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " "
                        + context.getString(R.string.feedback))
                .putExtra(Intent.EXTRA_TEXT, feedbackText)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
