/*
 * Drives the views of MainActivity's main screen. It inflates view stubs on demand for the main
 * content, the app open/update tips and the add-app guide, shows spinners and status texts, and
 * dims the grid behind an item popup. Taps on icons tagged with the TAG constants go to the
 * activity's onMenuAction. bindViews must run first, because it finds the always-present views and
 * creates the handler, and each inflate method must run before the methods that use the views it
 * finds. While the handler exists, it shakes the remove-ads icon again two seconds after each
 * shake ends, and releaseResources breaks that loop.
 */
package com.zenberia.multispace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberia.multispace.pay.PayManager;
import com.zenberia.multispace.ui.activity.FreeTrialActivity;
import com.zenberia.multispace.ui.adapter.LauncherGridAdapter;
import com.zenberia.multispace.ui.custom.AnimFrameLayout;
import com.zenberia.multispace.ui.widget.DragGridView;
import com.zenberia.multispace.ui.widget.ItemPopupWindow;
import com.zenberia.multispace.ui.widget.LauncherItemView;

import java.lang.ref.WeakReference;

public class MainScreenController implements View.OnClickListener {

    // Tags
    private static final int REFRESH_DELAY_MS = 2000;
    /**
     * This is the only message the refresh handler acts on; it triggers the next remove-ads shake.
     */
    private static final int MSG_REFRESH = 1;

    /**
     * Click tags are stored on the toolbar icons and passed unchanged to
     * MainActivity.onMenuAction.
     */
    public static final int TAG_MORE = 1;

    public static final int TAG_2 = 2;
    public static final int TAG_3 = 3;
    public static final int TAG_4 = 4;
    public static final int TAG_5 = 5;
    public static final int TAG_6 = 6;
    public static final int TAG_REMOVE_ADS = 7;
    public static final int TAG_ADD = 8;
    public static final int TAG_MENU = 9;

    MainActivity activity;
    ViewStub mainContentStub;
    ViewStub openTipsStub;
    ViewStub addFlagGuideStub;
    ViewStub extraStub;
    ImageView loadingIcon;
    ImageView removeAdsIcon;
    ImageView moreIcon;
    ImageView addIcon;
    ImageView menuIcon;
    View mainContent;
    View openTipsView;
    View addFlagGuideTop;
    View addFlagGuideTips;
    View addFlagGuideBottom;
    TextView openTipsText;
    DragGridView launcherGrid;
    ImageView openCircleIcon;
    LinearLayout initLoadingLayout;
    LinearLayout extraLayout;
    RelativeLayout topTitleLayout;
    /**
     * These are screen coordinates filled in by GuidePositioner; an x of 0 means they have not
     * been measured yet.
     */
    int[] guideTopLocation = new int[2];
    int[] guideBottomLocation = new int[2];
    private ItemPopupWindow itemPopup;
    AnimFrameLayout rootFrame;
    ImageView swingIcon;
    RelativeLayout overlayLayout;

    private WeakRefreshHandler refreshHandler;

    public MainScreenController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only views in the base layout are looked up here; the rest live in ViewStubs and are found
     * when each stub is inflated.
     */
    public void bindViews(Bundle savedInstanceState) {
        rootFrame = activity.findViewById(R.id.frame_root);
        loadingIcon = activity.findViewById(R.id.iv_loading);
        initLoadingLayout = activity.findViewById(R.id.layout_init_loading);
        // A no-argument Handler binds to the looper of the calling thread, so bindViews must run
        // on the thread that will receive the shake messages.
        refreshHandler = new WeakRefreshHandler(this);
    }

    /**
     * This removes any pending shake message and nulls the handler, so the shake's end listener
     * stops scheduling new ones. It assumes bindViews has run.
     */
    public void releaseResources() {
        refreshHandler.removeMessages(MSG_REFRESH);
        refreshHandler = null;
        activity = null;
    }

    public void onGuideDismissed() {
    }

    public void dismissGuideAndShowTrial() {
        addFlagGuideTips.setVisibility(View.GONE);
        FreeTrialActivity.isTrialAvailable(true);
    }

    public void onTrialDismissed() {
    }

    public void onLauncherReset() {
    }

    public void hideOpenTips() {
        // These checks let the tips be hidden even when their stub was never inflated.
        if (openCircleIcon != null) {
            openCircleIcon.clearAnimation();
        }
        if (openTipsView != null) {
            openTipsView.setVisibility(View.GONE);
        }
    }

    public void hideInitLoading() {
        initLoadingLayout.setVisibility(View.GONE);
    }

    public void showInitLoading() {
        initLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingIcon() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
    }

    public void showLoadingIcon() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.drawable.loading);
        // Each call attaches a new spin animation, which restarts the rotation.
        loadingIcon.startAnimation(createSpinAnimation());
    }

    public void dismissAddFlagGuideIfShown() {
        // The check passes only when the guide stub has been inflated and its tips are showing.
        if (addFlagGuideTips != null && addFlagGuideTips.getVisibility() == View.VISIBLE) {
            onGuideDismissed();
        }
    }

    public void setMainContentVisibility(int value) {
        mainContent.setVisibility(value);
    }

    public void setRemoveAdsVisibility(int value) {
        if(removeAdsIcon == null) return;
        // Returning early on an unchanged visibility keeps repeated calls from starting another
        // shake, which would queue a second delayed message and run two refresh loops.
        if(removeAdsIcon.getVisibility() == value) return;
        removeAdsIcon.setVisibility(value);

        // Showing the icon starts the shake loop, while hiding it only clears the running
        // animation.
        if(value == View.VISIBLE){
            shakeRemoveAdsIcon();
        }else{
            removeAdsIcon.clearAnimation();
        }
    }

    public void dismissItemPopup() {
        if (itemPopup != null && itemPopup.isShowing()) {
            itemPopup.dismiss();
        }
    }

    public void showOverlay() {
        if(overlayLayout!=null)overlayLayout.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        if(overlayLayout!=null)overlayLayout.setVisibility(View.GONE);
    }

    private void shakeRemoveAdsIcon() {
        if(removeAdsIcon==null)return;
        // The icon swings between -15 and 15 degrees around its centre. Five reversing repeats
        // give six 50 ms passes, about 300 ms in all, followed by a 2000 ms pause before the next
        // shake.
        Animation rotate = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(50);
        rotate.setRepeatCount(5);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once releaseResources has nulled the handler, the loop stops here.
                if (refreshHandler != null) refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        removeAdsIcon.startAnimation(rotate);
    }

    private void showAddFlagGuide() {
        // After inflation the stub leaves the view hierarchy, so a second lookup returns null and
        // the fields from the first inflation are kept.
        addFlagGuideStub = activity.findViewById(R.id.viewstub_add_flag_guide_tips);
        if (addFlagGuideStub != null) {
            addFlagGuideStub.inflate();
            addFlagGuideTop = activity.findViewById(R.id.iv_addflag_guide_top);
            addFlagGuideBottom = activity.findViewById(R.id.rl_addflag_guide_bottom);
            addFlagGuideTips = activity.findViewById(R.id.rl_add_flag_guide_tips);
        }
    }

    private void inflateOpenTips() {
        // As with the guide stub, only the first call inflates; later calls reuse the views found
        // then.
        openTipsStub = activity.findViewById(R.id.viewstub_open_tips);
        if (openTipsStub != null) {
            openTipsStub.inflate();
            openTipsView = activity.findViewById(R.id.ll_open_tips);
            openCircleIcon = activity.findViewById(R.id.iv_circle);
            openTipsText = activity.findViewById(R.id.tv_open_tips);
        }
        // showAppStartFailed hides the spinner; every later message shows it again.
        openCircleIcon.setVisibility(View.VISIBLE);
    }

    public void inflateMainContent() {
        mainContentStub = activity.findViewById(R.id.viewstub_main_content);
        if (mainContentStub != null) {
            mainContentStub.inflate();
            topTitleLayout = activity.findViewById(R.id.rl_top_title);
            mainContent = activity.findViewById(R.id.ll_main_content);
            launcherGrid = activity.findViewById(R.id.drag_grid_view);
            moreIcon = activity.findViewById(R.id.dots_more);
            removeAdsIcon = activity.findViewById(R.id.iv_remove_ads);
            removeAdsIcon.setTag(TAG_REMOVE_ADS);
            removeAdsIcon.setOnClickListener(this);
            // The icon is shown only when PayManager reports both premium and initialized.
            if(PayManager.getInstance().isPremium() && PayManager.getInstance().isInitialized()){
                setRemoveAdsVisibility(View.VISIBLE);
            }
            moreIcon.setTag(TAG_MORE);
            moreIcon.setOnClickListener(this);
            addIcon = activity.findViewById(R.id.iv_add);
            addIcon.setTag(TAG_ADD);
            addIcon.setOnClickListener(this);
            addIcon.setVisibility(View.VISIBLE);
            menuIcon = activity.findViewById(R.id.iv_menu);
            menuIcon.setTag(TAG_MENU);
            menuIcon.setOnClickListener(this);
            menuIcon.setVisibility(View.VISIBLE);
        }
    }

    public void showAppStarting(String appName) {
        inflateOpenTips();
        openTipsView.setVisibility(View.VISIBLE);
        openTipsText.setText(String.format(activity.getString(R.string.app_start), appName));
        // The spin starts only if none is attached, so repeated status updates do not restart the
        // rotation.
        if (openCircleIcon.getAnimation() == null) {
            openCircleIcon.startAnimation(createSpinAnimation());
        }
    }

    /**
     * Nothing is inflated here, so openTipsText must already have been found by an earlier show
     * call.
     */
    public void showAppStartFailed(String appName) {
        if (openCircleIcon != null) {
            openCircleIcon.clearAnimation();
            openCircleIcon.setVisibility(View.GONE);
        }
        String failedTips = String.format(activity.getString(R.string.app_start_failed), appName);
        openTipsText.setText(failedTips);
    }

    public void showAppUpdating(String appName) {
        inflateOpenTips();
        openTipsView.setVisibility(View.VISIBLE);
        String tips = String.format(activity.getString(R.string.update_app), appName);
        openTipsText.setText(tips);
        if (openCircleIcon.getAnimation() == null) {
            openCircleIcon.startAnimation(createSpinAnimation());
        }
    }

    public void showUpdateProgress(String appName, String progress) {
        inflateOpenTips();
        openTipsView.setVisibility(View.VISIBLE);
        String tips = String.format(activity.getString(R.string.update_app), appName);
        // For example, progress "42" gives the update text followed by " 42%"; null or empty
        // progress leaves only the update text.
        if (!TextUtils.isEmpty(progress)) {
            tips += " " + progress;
            tips += '%';
        }
        openTipsText.setText(tips);
        if (openCircleIcon.getAnimation() == null) {
            openCircleIcon.startAnimation(createSpinAnimation());
        }
    }

    public void showAppInstalling(String appName) {
        inflateOpenTips();
        openTipsView.setVisibility(View.VISIBLE);
        String installingText = String.format(activity.getString(R.string.app_installing), appName);
        openTipsText.setText(installingText);
        if (openCircleIcon.getAnimation() == null) {
            openCircleIcon.startAnimation(createSpinAnimation());
        }
    }

    public Animation createSpinAnimation() {
        // The spin makes one full turn per second around the centre, linear and endless.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * This needs inflateMainContent first. The adapter also serves as the long-click listener.
     */
    public void setLauncherAdapter(LauncherGridAdapter adapter, DragGridView.DragListener moveListener, AdapterView.OnItemClickListener clickListener) {
        launcherGrid.setAdapter(adapter);
        launcherGrid.setOnItemLongClickListener(adapter);
        launcherGrid.setDragMoveListener(moveListener);
        launcherGrid.setOnItemClickListener(clickListener);
    }

    public void showItemPopup(View anchor, int rawX, int rawY, int itemPosition, final ItemPopupWindow.ItemPopupListener listener) {
        // Only launcher tiles can anchor the popup; any other view, including null, is ignored.
        if (anchor == null || !(anchor instanceof LauncherItemView)) {
            return;
        }

        final LauncherItemView v = (LauncherItemView) anchor;
        // The popup is built once and reused. Its content is measured once, before any
        // calculateShowInfo call, and dismissing it restores full alpha and resets it.
        if (itemPopup == null) {
            itemPopup = new ItemPopupWindow(activity);
            itemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundDim(1.0f, null);
                    itemPopup.reset();
                }
            });
            itemPopup.getContentView().measure(ItemPopupWindow.makeDropDownMeasureSpec(itemPopup.getWidth()), ItemPopupWindow
                .makeDropDownMeasureSpec(itemPopup.getHeight()));
        }
        ItemPopupWindow.ShowInfo showInfo = itemPopup.calculateShowInfo(rawX, rawY, v);
        itemPopup.setAnimationStyle(showInfo.animationStyle);
        itemPopup.setItemPosition(itemPosition);
        itemPopup.setItemPopupListener(listener);
        // Everything except the pressed tile is dimmed to half alpha before the popup appears.
        setBackgroundDim(0.5f, v);
        itemPopup.showAsDropDown(anchor, showInfo.xOffset, showInfo.yOffset);
    }

    public void setBackgroundDim(float alpha, LauncherItemView excludeView) {
        if (launcherGrid.getChildCount() > 0) {
            View child;
            for (int i = 0; i < launcherGrid.getChildCount(); i++) {
                child = launcherGrid.getChildAt(i);
                // The comparison is by identity, so a null excludeView changes every child; the
                // dismiss listener relies on this to restore all tiles to 1.0.
                if (child != excludeView) {
                    child.setAlpha(alpha);
                }
            }
        }
        if(topTitleLayout != null)topTitleLayout.setAlpha(alpha);
        if(overlayLayout != null){
            overlayLayout.setAlpha(alpha);
            // Dimming stops the swinging icon, and restoring full alpha starts its swing again.
            if(alpha<1.0f)
                swingIcon.clearAnimation();
            else
                startSwingAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        // Views without an Integer tag are ignored; tagged ones pass their tag to the activity.
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            int tag = (int) view.getTag();
            activity.onMenuAction(tag);
        }
    }

    private void startSwingAnimation(){
        if(swingIcon==null)return;
        // The pivot is at the horizontal centre and 10% from the top, so the icon swings like a
        // pendulum between -25 and 25 degrees, taking one second per direction.
        Animation mAnimation = new RotateAnimation(-25f, 25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
        mAnimation.setDuration(1000L);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        swingIcon.startAnimation(mAnimation);
    }

    /**
     * The handler is static and holds only a weak reference, so a queued message does not keep the
     * controller reachable. A message does nothing once the controller has been collected.
     */
    private static class WeakRefreshHandler extends Handler {

        private WeakReference<MainScreenController> controllerRef;

        public WeakRefreshHandler(MainScreenController controller) {
            controllerRef = new WeakReference<MainScreenController>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (controllerRef != null && controllerRef.get() != null && msg.what == MSG_REFRESH) {
                controllerRef.get().shakeRemoveAdsIcon();
            }
        }
    }

}
