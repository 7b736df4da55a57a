/*
 * Robolectric tests that drive the main screen's popup menu, the feedback screen and the web page
 * screen through real clicks, then check the intents they start, the toasts and dialogs they show
 * and the states of the HintView. Every test starts from setUp, which mounts storage and blocks
 * until start-up loading is done. The helpers pickFromMenu, feedback, mailApp and web put each
 * screen into a known state. The main looper has to be run, through Phone.idle or idleFor, so that
 * posted and delayed work happens before each assertion.
 */
package com.zenberia.multispace;

import static com.zenberia.multispace.Phone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zenberia.multispace.feedback.FeedbackActivity;
import com.zenberia.multispace.feedback.FeedbackMailer;
import com.zenberia.multispace.feedback.FeedbackPagerAdapter;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.ui.activity.WebActivity;
import com.zenberia.multispace.ui.widget.HintView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 7, 8 and 9: the main menu, feedback, and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MenuFeedbackWebTest {

    /**
     * Storage is mounted before appStarted. appStarted blocks until VaPkgManager reports both
     * loads finished, so every test sees a fully started app.
     */
    @Before
    public void setUp() throws Exception {
        Phone.withStorage();
        Phone.appStarted();
    }

    /**
     * Opens the menu, taps the row at the given index and returns the next started intent. Each
     * call takes that intent off the shadow's queue, so successive calls each see only their own
     * pick. The same value is passed as view position and id.
     */
    private static Intent pickFromMenu(MainActivity main, int row) {
        main.findViewById(R.id.iv_menu).performClick();
        Phone.idle();
        // The menu is found as the latest popup window on the application shadow, so this only
        // works while iv_menu opens a PopupWindow.
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView list = menu.getContentView().findViewById(R.id.list);
        // getChildAt(row) needs that row to be laid out as a child of the list.
        list.performItemClick(list.getChildAt(row), row, row);
        Phone.idle();
        // Picking a row must also dismiss the menu.
        assertFalse(menu.isShowing());
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensFeedbackTheStorePageAndTheTwoDocuments() throws Exception {
        CloneListTest.cloned("com.example.alpha");
        MainActivity main = CloneListTest.mainScreen();
        // Rows 0 to 3, in order, open feedback, the app's own store page, the privacy policy and
        // the terms. The menu is reopened before each pick.
        assertEquals(FeedbackActivity.class.getName(), pickFromMenu(main, 0).getComponent().getClassName());
        assertEquals("market://details?id=com.zenberia.multispace.android", pickFromMenu(main, 1).getDataString());
        Intent policy = pickFromMenu(main, 2);
        assertEquals(WebActivity.POLICY_URL, policy.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(app().getString(R.string.privacy_policy), policy.getStringExtra(WebActivity.EXTRA_TITLE));
        Intent terms = pickFromMenu(main, 3);
        assertEquals(WebActivity.AGREEMENT_URL, terms.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(app().getString(R.string.term_of_server), terms.getStringExtra(WebActivity.EXTRA_TITLE));
    }

    private static FeedbackActivity feedback(String text) {
        // setup() runs the full lifecycle before the fields are filled. The contact is always the
        // same address, which the send test expects to find in the mail body and in the settings.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.createIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.editor)).setText(text);
        ((EditText) activity.findViewById(R.id.editor_contact)).setText("me@example.org");
        return activity;
    }

    /** A mail app on the phone. */
    private static void mailApp(String pkg, String label) {
        // Registers a mail app as a resolver for exactly the SENDTO mailto: intent. The component
        // is pkg + ".Compose", which the send test compares against. The label is non-localized,
        // so it is read back as given.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Compose";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), info);
    }

    /**
     * At 52 characters this text sits between the "too short" case that fails with a shortfall and
     * the 1002-character text that fails the upper limit.
     */
    private static final String GOOD_TEXT = "The clone of my chat app does not show new messages.";

    @Test
    public void feedbackGoesToTheOnlyMailAppAndKeepsTheContact() {
        // With one mail app there is no chooser; the send goes straight to that component.
        mailApp("com.example.mail", "Mail");
        FeedbackActivity activity = feedback(GOOD_TEXT);
        activity.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Compose"), mail.getComponent());
        assertEquals("mailto:" + app().getString(R.string.feedback_email), mail.getDataString());
        // The body is the text, a blank line, then "Contact: " and the contact field.
        assertEquals(GOOD_TEXT + "\n\nContact: me@example.org", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending also stores the contact in AppSettings.
        assertEquals("me@example.org", AppSettings.getFeedbackContact());
    }

    @Test
    public void severalMailAppsAreOfferedAndThePickSends() {
        // With two mail apps the send shows a chooser dialog instead of starting mail at once.
        mailApp("com.example.mail", "Mail");
        mailApp("com.example.post", "Post");
        FeedbackActivity activity = feedback(GOOD_TEXT);
        activity.findViewById(R.id.btn_send).performClick();
        // Running the looper lets the chooser dialog show before it is inspected.
        Phone.idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        android.widget.GridView page = findGrid(chooser.getWindow().getDecorView());
        assertEquals(2, page.getAdapter().getCount());
        // setting the list again rebuilds the pages instead of adding to them
        FeedbackPagerAdapter pages = (FeedbackPagerAdapter) ((ViewPager) page.getParent()).getAdapter();
        // Passing the same two apps in again must leave one page, not two.
        pages.setItems(FeedbackMailer.getInstance().loadMailApps());
        assertEquals(1, pages.getCount());
        // Position 1 is the second registered app, Post, so the list keeps the order in which the
        // apps were added.
        page.performItemClick(page.getChildAt(1), 1, 1);
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.example.post", mail.getComponent().getPackageName());
        // Picking an app also dismisses the chooser.
        assertFalse(chooser.isShowing());
    }

    /**
     * Depth-first search returning the first GridView in child order, or null if the tree holds
     * none.
     */
    private static android.widget.GridView findGrid(View view) {
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.GridView grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackRefusesEmptyShortAndLongTextsAndClosesWithoutAMailApp() {
        // Text of spaces only counts as empty.
        FeedbackActivity activity = feedback("   ");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(app().getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editor)).setText("too short");
        activity.findViewById(R.id.btn_send).performClick();
        // The 9-character "too short" is refused with a shortfall of 11, formatted into the
        // lack-words message.
        assertEquals(String.format(app().getString(R.string.feedback_lack_words), 11), ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // Each append adds 6 characters: 166 appends give 996, which is still ≤ 1000, and the
        // 167th gives 1002, which ends the loop.
        while (longText.length() <= 1000) {
            longText.append("words ");
        }
        ((EditText) activity.findViewById(R.id.editor)).setText(longText);
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals(app().getString(R.string.feedback_limit_words), ShadowToast.getTextOfLatestToast());
        // None of the three refused sends closes the screen.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.editor)).setText(GOOD_TEXT);
        // No mail app is registered here, yet a valid send still finishes the activity.
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithUnsentTextAsksFirst() {
        FeedbackActivity activity = feedback(GOOD_TEXT);
        // Back with unsent text shows a confirmation instead of leaving. The positive button then
        // leaves.
        activity.findViewById(R.id.nav_back).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertTrue(activity.isFinishing());
    }

    private static WebActivity web(String url) {
        // The title is always the privacy-policy string, whatever the URL.
        return Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(url, app().getString(R.string.privacy_policy))).setup().get();
    }

    @Test
    public void aWebPageShowsLoadingThenThePage() {
        WebActivity activity = web(WebActivity.POLICY_URL);
        WebView webView = activity.findViewById(R.id.webview);
        HintView hint = activity.findViewById(R.id.hint);
        // The URL is loaded during setup, and the hint shows until the page finishes.
        assertEquals(WebActivity.POLICY_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Robolectric's WebView loads nothing, so the activity's own WebViewClient is fetched
        // through the shadow and called by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, WebActivity.POLICY_URL);
        assertEquals(View.GONE, hint.getVisibility());

        hint.setState(HintView.State.NO_DATA, "Nothing here", "Try later");
        // The texts are checked only after a second of looper time, so the check holds whether
        // setState applies at once or through posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Nothing here", ((TextView) hint.findViewById(R.id.errorMessage)).getText().toString());
        assertEquals("Try later", ((TextView) hint.findViewById(R.id.errorTips)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseReloadLoadsAgain() {
        WebActivity activity = web(WebActivity.AGREEMENT_URL);
        WebView webView = activity.findViewById(R.id.webview);
        HintView hint = activity.findViewById(R.id.hint);
        // The activity's client is handed a load error for the agreement URL.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", WebActivity.AGREEMENT_URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView retry = hint.findViewById(R.id.errorTips);
        assertEquals(app().getString(R.string.re_load), retry.getText().toString());
        // Loading a different URL first means the later check passes only if the reload really
        // loads the agreement URL again.
        webView.loadUrl("about:blank");
        // the whole error page is the reload button
        hint.performClick();
        assertEquals(WebActivity.AGREEMENT_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutNetworkOrAnswerTheLoadStopsAtItsTimeout() {
        WebActivity activity = web(WebActivity.AGREEMENT_URL);
        HintView hint = activity.findViewById(R.id.hint);
        // No page-finished callback comes, so 11 seconds of looper time is enough to pass the load
        // timeout and set timedOut.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.timedOut);
        assertEquals(app().getString(R.string.network_loading_error),
                ((TextView) hint.findViewById(R.id.errorMessage)).getText().toString());

        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // A null active network means the phone has no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView webView = activity.findViewById(R.id.webview);
        // about:blank is loaded so that a reload would show up as a change of the last URL.
        webView.loadUrl("about:blank");
        hint.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Without a network, tapping the error page loads nothing within 600 ms, and the timed-out
        // state remains.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.timedOut);
    }
}
