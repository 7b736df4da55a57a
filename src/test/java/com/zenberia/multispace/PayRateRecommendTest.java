/*
 * Tests for the remove-ads purchase screen, the free-trial offer, the rating dialog and the
 * clean-app recommendation screen. Billing is driven through StoreBilling.recordPurchaseForTest,
 * which makes PayManager report a subscription. Counters kept in PayConfig and AppSettings persist
 * between calls inside a test, so the steps within each test depend on their order.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberia.multispace.feedback.FeedbackActivity;
import com.zenberia.multispace.pay.PayConfig;
import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.ui.activity.FiveStarActivity;
import com.zenberia.multispace.ui.activity.FreeTrialActivity;
import com.zenberia.multispace.ui.activity.PurchaseVipActivity;
import com.zenberia.multispace.ui.activity.ShortCutInsertCleanRecommendActivity;
import com.zenberia.multispace.ui.widget.SkuItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import billing.StoreBilling;

/** Jobs 11, 13 and 14: removing ads, the rate dialog, the clean-app recommendation. */
@RunWith(RobolectricTestRunner.class)
public class PayRateRecommendTest {

    @Before
    public void setUp() {
        // Only storage is mounted; unlike the menu tests there is no wait for start-up loading.
        Phone.withStorage();
    }

    @Test
    public void theRemoveAdsScreenListsTheSubscriptionsAndBillingAnswersUnpaid() {
        // The screen is built as an unsubscribed user sees it: four SKU rows, the first of them a
        // SkuItemView.
        PurchaseVipActivity screen = Robolectric.buildActivity(PurchaseVipActivity.class).setup().get();
        LinearLayout skus = screen.findViewById(R.id.layout_sku);
        assertEquals(View.VISIBLE, skus.getVisibility());
        assertEquals(4, skus.getChildCount());
        assertTrue(skus.getChildAt(0) instanceof SkuItemView);
        assertFalse(PayManager.getInstance().isSubscribed());
        // the six-month plan is the recommended one
        assertEquals("6 months without ads", ((TextView) ((LinearLayout) skus.getChildAt(2)).getChildAt(0)).getText().toString());

        // a tap asks billing: unpaid leaves the rows, a recorded purchase shows the icon only
        skus.getChildAt(2).performClick();
        // A tap without a purchase leaves the rows shown. After a purchase is recorded, the same
        // tap hides the whole row layout.
        assertEquals(View.VISIBLE, skus.getVisibility());
        StoreBilling.getInstance().recordPurchaseForTest("id_subscription_no_ads_six_month");
        skus.getChildAt(2).performClick();
        assertEquals(View.GONE, skus.getVisibility());
    }

    @Test
    public void aSubscriberSeesOnlyTheIcon() {
        // The purchase is recorded before the screen is built, so the rows are hidden from the
        // start.
        StoreBilling.getInstance().recordPurchaseForTest("id_subscription_no_ads_six_month");
        PurchaseVipActivity screen = Robolectric.buildActivity(PurchaseVipActivity.class).setup().get();
        assertTrue(PayManager.getInstance().isSubscribed());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_sku).getVisibility());
    }

    @Test
    public void theFreeTrialIsOfferedWhenStartedAndCountsItsOffers() {
        PayManager.getInstance();
        // Without counting, the trial is offered at once. With counting, it is offered only after
        // five ad closes.
        assertTrue(FreeTrialActivity.isTrialAvailable(false));
        // with counts: only after five closed ads
        assertFalse(FreeTrialActivity.isTrialAvailable(true));
        for (int i = 0; i < 5; i++) {
            FreeTrialActivity.onAdClosed(com.zenberia.multispace.ads.AdConstants.AdScene.sceneMainInsert);
        }
        assertTrue(FreeTrialActivity.isTrialAvailable(true));

        // The fifth onAdClosed has already started the offer screen; its intent is taken off the
        // queue and used to build it.
        Intent offer = shadowOf(app()).getNextStartedActivity();
        assertEquals(FreeTrialActivity.class.getName(), offer.getComponent().getClassName());
        FreeTrialActivity trial = Robolectric.buildActivity(FreeTrialActivity.class, offer).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the offer raises the trial count to 1 and resets the close count to 0, so
        // counting has to start again.
        assertEquals(1, PayConfig.getFreeTrialCount());
        assertEquals(0, PayConfig.getCloseAdsCount());
        assertFalse(FreeTrialActivity.isTrialAvailable(true));
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(trial.isFinishing());

        // With the maximum set to 1, the one offer already shown uses it up, and five more closes
        // bring no offer.
        PayConfig.setFreeTrialMaxCount(1);
        for (int i = 0; i < 5; i++) {
            FreeTrialActivity.onAdClosed(com.zenberia.multispace.ads.AdConstants.AdScene.sceneMainInsert);
        }
        assertFalse(FreeTrialActivity.isTrialAvailable(true));

        // a subscriber gets no offer
        StoreBilling.getInstance().recordPurchaseForTest("id_subscription_no_ads_six_month");
        // The queue is cleared so that a null afterwards proves this close started nothing.
        shadowOf(app()).clearNextStartedActivities();
        FreeTrialActivity.onAdClosed(com.zenberia.multispace.ads.AdConstants.AdScene.sceneMainInsert);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Start buys the trial's product; with the purchase recorded, the offer closes
        trial = Robolectric.buildActivity(FreeTrialActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        assertTrue(trial.isFinishing());
    }

    private static Dialog ratingDialog() {
        // The dialog is taken as the latest one after setup, so the activity must show it while
        // starting.
        Robolectric.buildActivity(FiveStarActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOpenTheStorePageOnceAndFewerOpenFeedback() {
        Dialog dialog = ratingDialog();
        // Three stars turn the submit button into a feedback button, which opens FeedbackActivity
        // and leaves the submitted flag unset.
        dialog.findViewById(R.id.iv_star_3).performClick();
        TextView button = dialog.findViewById(R.id.tv_submit);
        assertEquals(app().getString(R.string.feedback), button.getText().toString());
        button.performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppSettings.getFiveStarSubmitted());

        dialog = ratingDialog();
        // Five stars hide cancel, and submit opens the app's store page and sets the submitted
        // flag.
        dialog.findViewById(R.id.iv_star_5).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("market://details?id=com.zenberia.multispace.android",
                shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(AppSettings.getFiveStarSubmitted());
    }

    @Test
    public void theRatingIsDueAfterTenLaunchesAndNotAgainWithinItsInterval() {
        // The store package is installed first; the due check is only run with it present.
        Phone.install("com.android.vending", "Play Store", 1);
        // Nine recorded launches are not enough, and the tenth makes the rating due.
        for (int i = 0; i < 9; i++) {
            AppSettings.recordEnterApp();
        }
        assertFalse(FiveStarActivity.shouldShowRatingDialog());
        AppSettings.recordEnterApp();
        assertTrue(FiveStarActivity.shouldShowRatingDialog());
        // Showing the dialog makes it no longer due.
        ratingDialog();
        // shown today: not again within the interval
        assertFalse(FiveStarActivity.shouldShowRatingDialog());
    }

    @Test
    public void theCleanRecommendationShowsTheCachedImageAndOpensItsStorePage() throws Exception {
        // A real 20×10 PNG is written out, so reading a width of 20 later proves the screen
        // decoded this very file.
        File image = new File(app().getFilesDir(), "promo.png");
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image path and the JSON share the key icon_popup_shortcut; package_name is the app
        // whose store page the button opens.
        AppSettings.setRcmdCustomImgPath("icon_popup_shortcut", image.getPath());
        AppSettings.setRcmdCustomJsonData("icon_popup_shortcut", "{\"package_name\":\"com.example.cleaner\"}");

        ShortCutInsertCleanRecommendActivity.start(app(), true);
        Intent start = shadowOf(app()).getNextStartedActivity();
        ShortCutInsertCleanRecommendActivity screen =
                Robolectric.buildActivity(ShortCutInsertCleanRecommendActivity.class, start).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_bg)).getDrawable();
        assertNotNull(shown);
        assertEquals(20, shown.getBitmap().getWidth());
        // Showing the screen raises the show count to 1.
        assertEquals(1, AppSettings.getShortcutInsertAdShowCount());
        screen.findViewById(R.id.btn_ad).performClick();
        // The button opens the store page for the JSON's package_name and closes the screen.
        assertEquals("market://details?id=com.example.cleaner", shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRecommendationShowsEveryFourthTimeOnlyWithItsImageAndWithoutItsAppInstalled() throws Exception {
        AppSettings.setRcmdCustomJsonData("icon_popup_shortcut", "{\"package_name\":\"com.example.cleaner\"}");
        File image = new File(app().getFilesDir(), "promo.png");
        AppSettings.setRcmdCustomImgPath("icon_popup_shortcut", image.getPath());
        // The path is set but no file exists yet, so nothing is shown.
        assertFalse(com.zenberia.multispace.ads.AdPolicy.shouldShowIconShortcut());
        // A one-byte file is enough, so only the file's existence is checked, not whether it is a
        // valid image.
        Files.write(image.toPath(), new byte[] {1});
        assertTrue(com.zenberia.multispace.ads.AdPolicy.shouldShowIconShortcut());
        AppSettings.incrementShortcutInsertAdShowCount();
        // A count of 1 blocks the screen and a count of 4 allows it again, as 0 did.
        assertFalse(com.zenberia.multispace.ads.AdPolicy.shouldShowIconShortcut());
        for (int i = 0; i < 3; i++) {
            AppSettings.incrementShortcutInsertAdShowCount();
        }
        assertTrue(com.zenberia.multispace.ads.AdPolicy.shouldShowIconShortcut());
        // Once the promoted package is installed, the recommendation is no longer shown.
        Phone.install("com.example.cleaner", "Cleaner", 1);
        assertFalse(com.zenberia.multispace.ads.AdPolicy.shouldShowIconShortcut());
    }

    @Test
    public void theCleanRecommendationClosesWithoutAnImage() {
        // With no image configured, the screen finishes at once and its show count stays 0.
        ShortCutInsertCleanRecommendActivity screen =
                Robolectric.buildActivity(ShortCutInsertCleanRecommendActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(0, AppSettings.getShortcutInsertAdShowCount());
    }
}
