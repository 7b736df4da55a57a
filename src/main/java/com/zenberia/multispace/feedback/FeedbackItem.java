package com.zenberia.multispace.feedback;

import android.graphics.drawable.Drawable;

/**
 * A mail app that can send the feedback.
 */
public class FeedbackItem {
    public CharSequence label;
    public Drawable icon;
    public boolean selected;
    public String packageName;
    public String activityName;
}
