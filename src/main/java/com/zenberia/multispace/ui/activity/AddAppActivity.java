/*
 * Shows a grid of installed apps that the user checks and clones into the virtual space, opened
 * through start with a launch type. onCreate reads that type from the intent, registers as a
 * VaPkgManager listener and loads the apps: directly if the install store is ready, otherwise on a
 * background thread behind a spinner, with recommended apps placed first. Taps toggle checks up to
 * a limit, and the clone button passes the checked items to VaPkgManager.installApps and shows a
 * progress tip that onPackageChanged updates. onInstallFinished clears the busy flag, opens
 * MainActivity for the main launch type and finishes; onDestroy unregisters the listener.
 */
package com.zenberia.multispace.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.MainActivity;
import com.zenberia.multispace.R;
import com.zenberia.multispace.application.SuperBoostApplication;
import com.zenberia.multispace.base.BaseActivity;
import com.zenberia.multispace.data.model.AddAppItemModel;
import com.zenberia.multispace.data.model.AppItemModel;
import com.zenberia.multispace.service.SuperBoostService;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.settings.VaPkgManager;
import com.zenberia.multispace.ui.adapter.AddAppAdapter;
import com.zenberia.multispace.ui.adapter.BottomSpaceItemDecoration;
import com.zenberia.framework.utils.collection.CollectionUtils;
import com.zenberia.multispace.util.ProcessType;
import com.zenberia.multispace.va.VappManager;
import com.elrozo.virtual.client.stub.KeepAliveService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加应用界面
 */

public class AddAppActivity extends BaseActivity implements View.OnClickListener,
        AddAppAdapter.AddAppItemClickListener, VaPkgManager.ChangeListener {
    private static final String TAG = "AddAppActivity";
    /**
     * At most nine apps can be checked at once. onItemClick enforces this when an item is
     * checked, while unchecking is always allowed.
     */
    private static final int MAX_CLONE_COUNT = 9;
    /**
     * Launch types sent through EXTRA_FROM_TYPE. readFromTypeExtra rejects 0, the default when the
     * extra is absent, so callers must pass one of these non-zero values. MAIN makes
     * onInstallFinished open MainActivity, while SHORTCUT adds the slide-in and slide-out
     * animations and shows the back button.
     */
    public static final int FROM_TYPE_MAIN = 1;
    public static final int FROM_TYPE_SHORTCUT = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetention {

    }

    private static final String EXTRA_FROM_TYPE = "key_from_type";
    /**
     * Number of grid columns. The span lookup in setupRecyclerView gives title rows all three
     * columns and every other item one.
     */
    private static final int SPAN_COUNT = 3;

    private int fromType;
    private RecyclerView recyclerView;
    private AddAppAdapter adapter;
    /**
     * List handed to AddAppAdapter in setupRecyclerView. populateItems only appends to it and
     * nothing here clears it.
     */
    private List<AddAppItemModel> items = new ArrayList<>();
    private ImageView loadingImage, circleImage, backButton;
    private View cloneTipsLayout;
    private TextView tipsText;
    private Button cloneButton;
    /**
     * isCloning is set in cloneSelected, and onItemClick ignores taps once it is set. isBusy is
     * true while installApps runs and blocks clicks and back presses.
     */
    public boolean isCloning = false;
    public boolean isBusy = false;
    /**
     * selectedCount tracks checked items and stays between 0 and MAX_CLONE_COUNT. totalCount adds
     * up the items appended by populateItems.
     */
    private int selectedCount = 0;
    private int totalCount = 0;

    /**
     * Builds a new animation on each call that turns the view a full circle about its centre every
     * 1000 ms and repeats without end. The linear interpolator keeps the speed even across
     * restarts, and both the loading spinner and the clone circle use it.
     */
    @NonNull
    private Animation createRotateAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    /**
     * The null checks matter because onCreate can finish and return before any view is looked up,
     * and onDestroy still calls this method.
     */
    private void stopLoadingAnimation() {
        if (circleImage != null) {
            circleImage.clearAnimation();
        }
        if (cloneTipsLayout != null) {
            cloneTipsLayout.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        Logger.info(TAG, "show List size " + items.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Any item whose type is TYPE_TITLE fills a whole row. With three columns, apps that
        // follow a title then sit three to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position).type == AddAppItemModel.TYPE_TITLE) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AddAppAdapter(items, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration());
        // Turning off change animations lets the notifyItemChanged call in onItemClick redraw a
        // check mark in place, without a crossfade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator != null && animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        updateCloneButton();
    }

    /**
     * Hides the cloning tip and shows the button, whose background follows selectedCount: 0 gives
     * the disabled drawable and 1 or more gives the enabled one. The button stays clickable either
     * way, and cloneSelected handles the empty case.
     */
    private void updateCloneButton() {
        cloneTipsLayout.setVisibility(View.GONE);
        cloneButton.setVisibility(View.VISIBLE);
        cloneButton.setBackgroundResource(selectedCount > 0 ? R.drawable.bg_add_clone_enable :
                R.drawable.bg_add_clone_disable);
    }

    /**
     * Returns false when there is no intent or the extra is missing or 0, and onCreate then
     * finishes at once.
     */
    private boolean readFromTypeExtra() {
        if (getIntent() == null) {
            return false;
        }
        fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        return fromType != 0;
    }

    /**
     * Collects the checked items. Those VappManager reports as blocked are marked isNeedDown and
     * appended after the rest, so checked A (blocked), B and C give the install order B, C, A.
     */
    private void cloneSelected() {
        if (selectedCount == 0) {
            Toast.makeText(this, getString(R.string.add_app_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        isCloning = true;
        List<AddAppItemModel> updateList = new ArrayList<>();
        List<AddAppItemModel> installList = new ArrayList<>();

        for (AddAppItemModel itemModel : items) {
            if (itemModel.checked) {
                if (VappManager.getInstance().isBlocked(itemModel.getPackageName(), itemModel.userId)) {
                    itemModel.isNeedDown = true;
                    updateList.add(itemModel);
                } else {
                    itemModel.isNeedDown = false;
                    installList.add(itemModel);
                }
            }
        }
        installList.addAll(updateList);

        // Reached with an empty list only if no item is actually checked even though selectedCount
        // is above zero, and the screen then closes.
        if (CollectionUtils.isEmpty(installList)) {
            finish();
            return;
        }
        tipsText.setText(SuperBoostApplication.getInstance().getString(R.string.cloning_application));
        if (!CollectionUtils.isEmpty(installList)) {
            // The raw cast lets the AddAppItemModel list be passed where List<AppItemModel> is
            // declared.
            cloneApps((List) installList);
            showCloningAnimation();
            // INVISIBLE, unlike GONE, keeps the button's space in the layout while the tip is
            // shown.
            cloneButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置列表数据，并显示列表
     * @param installedApps 安装列表数据
     */
    private void populateItems(List<AppItemModel> installedApps) {
        // On empty input setupRecyclerView is never called, so no adapter is attached and the grid
        // stays blank.
        if (installedApps == null || installedApps.size() == 0) {
            Logger.error(TAG, "setItemModels data is empty");
            return;
        }
        Logger.error(TAG, "setItemModels data size " + installedApps.size());

        List<AddAppItemModel> recommendList = new ArrayList<>();
        List<AddAppItemModel> otherList = new ArrayList<>();

        for (AppItemModel item: installedApps) {
            if (item.isRecommend) {
                recommendList.add(new AddAppItemModel(item));
            } else {
                otherList.add(new AddAppItemModel(item));
            }
        }
        selectedCount = 0;
        // Recommended items go in first so they lead the grid, and totalCount grows across calls
        // because items is appended to, not replaced.
        if (recommendList.size() > 0) {
            items.addAll(recommendList);
            totalCount += recommendList.size();
        }
        if (otherList.size() > 0) {
            items.addAll(otherList);
            totalCount += otherList.size();
        }
        setupRecyclerView();
    }

    /**
     * Takes one of two paths. If the store is ready the list is read and shown at once; otherwise
     * a spinner shows while a background thread waits for the list and posts it back to the main
     * thread.
     */
    private void loadInstalledApps() {
        if (VaPkgManager.getInstance().isInstallStoreReady()) {
            populateItems(VaPkgManager.getInstance().getAllApps());
        } else {
            showLoading();
            // 获取列表
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final List<AppItemModel> installedApps =
                            VaPkgManager.getInstance().awaitAllApps();
                    if (installedApps != null) {
                        Logger.debug(TAG, "getSystemInstalledAppsMyWait installedApps "
                                + installedApps.size());
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The wait can outlast the activity, so the result is dropped once
                                // it is finishing or destroyed and no dead views are touched.
                                if (!isFinishing() && !isActivityDestroyed()) {
                                    hideLoading();
                                    populateItems(installedApps);
                                }
                            }
                        });
                    } else {
                        Logger.error(TAG, "getSystemInstalledAppsMyWait installedApps empty");
                    }
                }
            });
        }
    }

    /**
     * 显示克隆中的提示和动画
     */
    private void showCloningAnimation() {
        cloneTipsLayout.setVisibility(View.VISIBLE);
        Animation animation = createRotateAnimation();
        circleImage.startAnimation(animation);
    }

    public void hideLoading() {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * ChangeListener callback that ends the busy state. For the main launch type it sets the
     * splash flag, calls KeepAliveService.Oo00oOooOoooO, wakes SuperBoostService with this
     * process's application name and opens MainActivity with FIRST_INIT_KEY set. For both types
     * the screen then closes.
     */
    @Override
    public void onInstallFinished() {
        isBusy = false;
        if (FROM_TYPE_MAIN == fromType) {
            AppSettings.setSplashInitFlag();
            KeepAliveService.Oo00oOooOoooO(this);
            SuperBoostService.wakeUp(this, ProcessType.getProcessApplicationName());

            final Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.FIRST_INIT_KEY, true);
            startActivity(intent);
        }

        finish();
    }

    /**
     * A shortcut launch slides out downward, matching the bottom_in entry set in onCreate. When
     * onCreate finishes early, fromType is still 0 and no animation is set.
     */
    @Override
    public void finish() {
        super.finish();
        if (FROM_TYPE_SHORTCUT == fromType) {
            overridePendingTransition(R.anim.no_anim, R.anim.bottom_out);
        }
    }

    public void setTipsText(String content) {
        tipsText.setText(content);
    }

    /**
     * Back is ignored while an install runs, so the screen stays open until onInstallFinished.
     */
    @Override
    public void onBackPressed() {
        if (isBusy)
            return;

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing here, before setContentView, leaves every view field null, which is why
        // stopLoadingAnimation checks for null.
        if (!readFromTypeExtra()) {
            finish();
            return;
        }

        if (FROM_TYPE_SHORTCUT == fromType) {
            overridePendingTransition(R.anim.bottom_in, R.anim.no_anim);
        }

        setContentView(R.layout.activity_add_app);
        recyclerView = findViewById(R.id.recycler_view);
        loadingImage = findViewById(R.id.iv_loading);
        cloneTipsLayout = findViewById(R.id.ll_clone_tips);
        tipsText = findViewById(R.id.tv_clone_tips);
        circleImage = findViewById(R.id.iv_circle);
        cloneButton = findViewById(R.id.btn_clone);
        cloneButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setVisibility(FROM_TYPE_SHORTCUT == fromType ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);

        // Registered before loading so install callbacks reach this activity. onDestroy removes
        // it.
        VaPkgManager.getInstance().addListener(this);
        loadInstalledApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the busy flag in case the activity closes before onInstallFinished runs.
        isBusy = false;
        stopLoadingAnimation();
        VaPkgManager.getInstance().removeListener(this);
    }

    /**
     * 显示更新中的动画
     */
    public void showLoading() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.loading);
        loadingImage.startAnimation(createRotateAnimation());
    }


    @Override
    public void onClick(View v) {
        // While an install runs, both the clone and back buttons are ignored.
        if (isBusy)
            return;

        if (v.getId() == R.id.btn_clone) {
            cloneSelected();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 安装勾选的app
     * @param updateList 更新列表
     */
    private void cloneApps(List<AppItemModel> updateList) {
        // An empty list returns early, so isBusy is never set and install is never called.
        if (updateList == null || updateList.size() == 0) {
            return;
        }
        // isBusy is set before installApps starts. onInstallFinished or onDestroy clears it.
        isBusy = true;
        // This activity registered as a ChangeListener in onCreate. onPackageChanged and
        // onInstallFinished are the callbacks that update the tip and close the screen.
        VaPkgManager.getInstance().installApps(updateList);
    }

    /**
     * 启动AddAPPActivity入口
     * @param context context
     * @param fromType fromType
     */
    public static void start(Context context, int fromType) {
        // fromType should be FROM_TYPE_MAIN or FROM_TYPE_SHORTCUT. Passing 0 makes the activity
        // finish as soon as it is created.
        Intent intent = new Intent(context, AddAppActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AddAppItemModel itemModel, int position) {
        if (isCloning || isBusy) {
            return;
        }
        // At the limit only new checks are refused. With 9 checked, tapping a tenth app shows the
        // toast with 9 filled in, while tapping a checked one unchecks it and leaves 8.
        if (selectedCount == MAX_CLONE_COUNT && !itemModel.checked) {
            Toast.makeText(this,
                    String.format(getString(R.string.add_app_count_limit), MAX_CLONE_COUNT),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        itemModel.checked = !itemModel.checked;
        adapter.notifyItemChanged(position);
        // Keeps the count in step with the toggle, and the clamp stops it from dropping below
        // zero.
        selectedCount = itemModel.checked ? selectedCount + 1 : selectedCount - 1;
        selectedCount = selectedCount >= 0 ? selectedCount : 0;
        updateCloneButton();
    }

    /**
     * Shows the text from VaPkgManager in the cloning tip.
     */
    @Override
    public void onPackageChanged(String content) {
        setTipsText(content);
    }

    @Override
    public void onAppsChanged(List<AppItemModel> apps) {

    }
}
