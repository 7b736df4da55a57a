/*
 * Starts the app through its launcher activity under Robolectric with native graphics, optionally
 * taps the texts named in the start.taps property, then prints the top activity and the visible
 * texts of each window and writes a screenshot. After each tap, follow answers the all-files
 * access settings screen with OK and builds the next activity the app started, if it is in the
 * app's package. Window roots come from WindowManagerGlobal, so dialogs are found and drawn along
 * with the activity window. idle advances the main looper's clock in steps so that delayed
 * messages run.
 */
package com.zenberia.multispace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the phone's launcher starts the app's launcher activity. Prints
 * the activity on top and the texts on the screen, and writes target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * and, to have the user tap texts on the screen in turn, -Dstart.taps="Agree and start,Allow".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the phone's shared storage; all-files access not given yet
        Phone.withStorage();
        // Resolves the launcher activity from action MAIN and category LAUNCHER, limited to this
        // app's package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // Made explicit and given NEW_TASK, as a launcher sends it.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup runs the activity through create, start and resume before the looper is idled.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        idle();
        // The user's taps, if any were asked for: -Dstart.taps="Agree and start,Allow"
        for (String text : System.getProperty("start.taps", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View target = findText(text);
            if (target == null) {
                throw new AssertionError("nothing shows \"" + text + "\"");
            }
            target.performClick();
            idle();
            activity = follow(activity);
        }

        // peek leaves the intent queued; it shows a start that follow did not build, such as
        // another package's activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("Activity on top: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "")
                + (next != null ? ", starting " + next.getComponent() : ""));
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        // the activity's window under the dialogs it shows
        Collections.sort(windows, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                        ((WindowManager.LayoutParams) b.getLayoutParams()).type);
            }
        });
        for (View root : windows) {
            System.out.println("Window " + root.getClass().getSimpleName() + ":");
            printTexts(root);
        }
        writePng(windows, new File("target/start-screen.png"));
    }

    private static void idle() {
        // 20 steps of 500 ms advance the main looper by 10 seconds, running messages posted with
        // delays up to that.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
    }

    /**
     * What the system does after a tap: the settings screen the app opened for all-files access
     * (where the user allows it), or the app's next activity, which comes on top.
     */
    private static Activity follow(Activity current) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                shadowOf(current).peekNextStartedActivityForResult();
        if (forResult != null && android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                .equals(forResult.intent.getAction())) {
            // The settings start is taken off the queue, access is granted, then RESULT_OK is
            // delivered as if the user had allowed it.
            shadowOf(current).getNextStartedActivityForResult();
            Phone.grantAllFilesAccess();
            shadowOf(current).receiveResult(forResult.intent, Activity.RESULT_OK, null);
            idle();
        }
        // get, not peek, so the same start is not followed twice.
        Intent next = shadowOf(current).getNextStartedActivity();
        // The current activity stays on top when nothing was started, the intent has no component,
        // or the target is another package.
        if (next == null || next.getComponent() == null
                || !current.getPackageName().equals(next.getComponent().getPackageName())) {
            return current;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    private static View findText(String text) {
        // Window roots are searched in order and the first match wins.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = findText(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Views not VISIBLE are skipped with all their children, so text on a hidden screen can
        // never be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, ignoring case: "allow" matches "Allow" but not "Allow all".
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // Same visibility rule as findText, so only texts a user could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** The windows drawn over each other, as the screen shows them. */
    private static void writePng(List<View> windows, File file) throws Exception {
        int width = 0;
        int height = 0;
        // The bitmap takes the largest width and height among the windows.
        for (View root : windows) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        // When no window has been laid out, both stay 0 and no file is written.
        if (width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black fills the area no window covers.
        canvas.drawColor(Color.BLACK);
        for (View root : windows) {
            canvas.save();
            // Smaller windows are centred: a 900x600 dialog on a 1080x1920 window is drawn at 90,
            // 660.
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The target directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getPath());
    }
}
