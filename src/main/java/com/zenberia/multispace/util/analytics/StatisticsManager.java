/*
 * Collects analytics events into an in-memory queue and sends them from one background worker. The
 * send, sendNormal and sendUnique calls validate their arguments, wrap them in a NormalReport and
 * enqueue it, and sendNormal and send also pass the event to AnalyticsTracker. Enqueuing calls
 * scheduleWork, which starts the worker only when none is running. The worker tries each queued
 * item and drops the ones that report success. It then re-checks the queue after a short delay, or
 * after a growing backoff when some items failed.
 */
package com.zenberia.multispace.util.analytics;

import android.text.TextUtils;

import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The instance doubles as the worker task: scheduleWork hands this object itself to the executor,
 * so run works on the same queue and flags that callers update.
 */
public class StatisticsManager implements Runnable {

    private static final String TAG = "Statistics";
    /**
     * Shared between calling threads and the worker. Because the list is copy-on-write, the worker
     * can remove items while iterating without a ConcurrentModificationException, since each
     * iteration walks a fixed snapshot.
     */
    CopyOnWriteArrayList<ReportItem> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Grows by one step on each pass that leaves items unsent, and returns to 0 after a pass that
     * sends everything.
     */
    private long backoffDelay;
    /**
     * Tells whether a worker pass is queued or running, so scheduleWork does not submit a second
     * one. Only scheduleWork reads it under the lock; run also writes it.
     */
    private boolean running = false;
    /**
     * The single-thread executor runs submitted passes one after another, never in parallel.
     */
    private ExecutorService executor;
    private static StatisticsManager instance;

    private StatisticsManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    private void resetBackoff() {
        backoffDelay = 0;
    }

    /**
     * Lazily creates the one shared instance. The method is synchronized, so concurrent first
     * calls still build only one object.
     */
    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Adds 300000 per call and caps the returned value at 7200000. For example, the first failing
     * pass returns 300000 and the third returns 900000. By the 24th call the delay reaches
     * 7200000, and every later call returns that cap while the field keeps growing.
     */
    private long nextBackoff() {
        backoffDelay += 5 * 60000;
        final long twoHours = 2 * 60 * 60000;
        if (backoffDelay < twoHours) {
            return backoffDelay;
        } else {
            return twoHours;
        }
    }

    /**
     * The nested interfaces hold only string constants for event types and actions, grouped by
     * screen or feature. Some values repeat across groups, and the queue cannot tell such events
     * apart.
     */
    public interface WebEvents {
        String webTermOfServerShow = "web_term_of_server_show"; // 条款显示
        String webBrowser = "WEB_BROWSER";
        String webPrivacyPolicyShow = "web_privacy_policy_show"; // 隐私政策显示
    }

    public interface StartEvents {
        String startGuild = "START_GUILD"; // 开始引导页
        String startGuildShow = "start_guild_show"; // 开始引导页显示
        String startButtonClick = "start_button_click"; // 启动页点击
        String clickTermOfServer = "click_term_of_server";// 使用条款
        String clickPrivacyPolicy = "click_privacy_policy"; // 安全隐私
    }

    public interface MenuEvents {
        String menu = "MENU";
        //点击条款
        String clickTermOfServerMenu = "click_term_of_server";// 使用条款
        /**
         * Same string as StartEvents.clickPrivacyPolicy, just as clickTermOfServerMenu equals
         * StartEvents.clickTermOfServer.
         */
        String clickPrivacyPolicyMenu = "click_privacy_policy"; // 安全隐私
        // 点击菜单
        String clickMenu = "click_menu";
        String clickPasswdLock = "click_passwd_lock"; // 点击密码锁
        String clickHideApp = "click_hide_app"; // 点击隐藏APP
        String clickFeedback = "click_feedback"; // 反馈
        String clickFiveStar = "click_five_star"; // 打5星
        String clickShare = "click_share"; // 分享
    }

    /**
     * 订阅的日志
     */
    public interface SubscribeEvents {
        String dialogShow = "dialog_show"; // 开通订窗口显示
        String dialogClose = "dialog_close"; // 开通订窗口关闭
        String dialogClick = "dialog_click"; // 开通窗口按钮
        String dialogSubscribeSuccess = "dialog_subscribe_success"; // 开通订成功
        String dialogSubscribeFailure = "dialog_subscribe_failure"; // 开通订失败
        String pageSubscribeFailure = "page_subscribe_failure"; // 开通订失败
        String pageSubscribeSuccess = "page_subscribe_success"; // 开通订成功
        String mainClick = "main_click"; //点击移除广告主页
        String removeAds = "REMOVE_ADS";
        /*订阅页面    点击订阅----免费试用  */
        String clickSubscribeFreeTrial = "click_subscribe_free_trial";
        /*订阅页面   点击订阅----月订阅*/
        String clickSubscribeOneMonth = "click_subscribe_one_month";

        String clickSubscribeLifeTime = "click_subscribe_life_time";
        /*订阅页面   点击订阅----年订阅*/
        String clickSubscribeOneYear = "click_subscribe_one_year";
        /*订阅页面   点击订阅----半年订阅*/
        String clickSubscribeSixMonth = "click_subscribe_six_month";
        /*订阅页面   点击订阅----三个月订阅*/
        String clickSubscribeThreeMonth = "click_subscribe_three_month";

    }

    /*应用 图标 长按菜单*/
    public interface AppItemMenuEvents {
        String appItemMenu = "APP_ITEM_MENU"; //应用图标长按菜单
        String deleteWarmShow = "delete_warm_show"; //删除警告显示
        String renameClick = "rename_click"; //重命名按钮点击
        String deleteWarmConfirm = "delete_warm_confirm";//确定删除警告
    }

    /*推荐图片下载*/
    public interface ImageDownloadEvents {
        String rcmdImgDownload = "RCMD_IMG_DOWNLOAD";
        /*下载失败*/
        String downFail = "down_fail";
        /*下载开始*/
        String downStart = "down_start";
        /*下载结束*/
        String downFinish = "down_finish";
    }

    public interface RecommendCleanEvents {
        /*广告条出现*/
        String recommendCleanBannerShow = "recommend_clean_banner_show";
        /*广告条点击*/
        String recommendCleanBannerClick = "recommend_clean_banner_click";

        String recommendClean = "RECOMMEND_CLEAN";
        /*进入快捷方式显示*/
        String recommendCleanShowEnterShortcut = "recommend_clean_show_enter_shortcut";
        /*进入快捷方式点击*/
        String recommendCleanClickEnterShortcut = "recommend_clean_click_enter_shortcut";

        String recommendCleanShowExitShortcut = "recommend_clean_show_exit_shortcut";

        String recommendCleanClickExitShortcut = "recommend_clean_click_exit_shortcut";
    }

    public interface InstallEvents {
        String installDialogShow = "install_dialog_show"; //弹出安装提示框
        String installDialogClickInstall = "install_dialog_click_install"; //点击安装提示框
        String installDialogClose = "install_dialog_close"; //关闭安装提示框
        String bit32 = "32bit"; //32位应用安装统计
        String bit32Plugin = "32bit_plugin"; //32位应用引擎安装统计
        String launchSuccess = "launch_success"; //32位应用启动统计
        String launchFailure = "launch_failure"; //32位应用启动统计
    }

    public interface AdLoadEvents {
        String fbMainInsertLoading = "fb_main_insert_loading"; //fb广告插屏开始加载
        String fbMainInsertFailed = "fb_main_insert_failed"; //fb广告插屏加载失败
        String fbMainInsertDone = "fb_main_insert_done"; //fb广告插屏加载完成

        String mopubMainInsertLoading = "mopub_main_insert_loading"; //mopub广告插屏开始加载
        String mopubMainInsertFailed = "mopub_main_insert_failed"; //mopub广告插屏加载失败
        String mopubMainInsertDone = "mopub_main_insert_done"; //mopub广告插屏加载完成

        String admobInsertFailed = "admob_insert_failed"; //admob广告插屏加载失败
        String admobInsertLoading = "admob_insert_loading"; //广告插屏开始加载广告
        String admobInsertDone = "admob_insert_done"; //admob广告插屏加载成功

        String admobNativeLoading = "admob_native_loading"; //原生广告开始加载
        String admobNativeFailed = "admob_native_failed"; //原生广告加载失败
        String admobNativeDone = "admob_native_done"; //原生广告加载成功

        String adPreloadResult = "ad_preload_result"; //预加载广告统计
    }

    /*广告插页*/
    public interface AdInsertEvents {
        String adResult = "ad_result";
        String maxInsertShow = "max_insert_show";
        String admobBannerLoading = "admob_banner_loading";
        /**
         * Same value as AdLoadEvents.admobInsertFailed.
         */
        String admobInsertFailed = "admob_insert_failed";
        String admobInsertShow = "admob_insert_show"; //admob 显示广告
        String admobInsertLoadingShow = "admob_insert_loading"; // admob 开始加载广告
        String admobInsertClick = "admob_insert_click"; //admob 点击广告
        String fbMainInsertShow = "fb_main_insert_show"; // facebook 显示广告
        String fbMainInsertClick = "fb_main_insert_click"; //facebook 点击广告
        String mopubMainInsertShow = "mopub_main_insert_show"; // mopub 显示广告
        String mopubMainInsertClick = "mopub_main_insert_click";//mopub 点击广告
    }

    public interface AliveRecordEvents {
        String serviceAliveRecord = "service_alive_record";
    }

    public interface FeedbackEvents {
        String feedback = "FEEDBACK"; // 打开反馈
        String feedbackSubmit = "feedback_submit"; // 提交反馈
        /*点击反馈 */
        String gzFeedbackClick = "gz_feedback_click"; //反馈 点
        String selfFeedbackClick = "self_feedback_click"; // 反馈
        String mainFeedbackClick = "main_feedback_click"; // 主页面 反馈
        String feedbackByEmail = "feedback_by_email"; // 邮件反馈
    }

    public interface FiveStarEvents {
        String fiveStarClick = "five_star_click";
        String fiveStarPraiseShow = "five_star_praise_show"; //打五星
        String fiveStarPraise = "five_star_praise"; //打五星
        String fiveStarFeedback = "five_star_feedback"; //打一到四星 自己反馈
        String fiveStarCancel = "five_star_cancel"; //取消打五星
        String fiveStarClose = "five_star_close"; //打一到四星 关闭
        String fiveStarSubmit = "five_star_submit"; //打一到五星 提交
    }

    public interface AppListEvents {
        String appItemUpdate = "app_item_update"; // 应用变化
        String appItemClick = "app_item_click"; // app图标点击
        String addItemClick = "add_item_click"; // 添加图标点击
        /**
         * Same value as SubscribeEvents.mainClick.
         */
        String mainClick = "main_click"; //添加应用 按钮点击主页面点击
    }

    /**
     * 启动
     */
    public interface LaunchEvents {
        String launchVapp = "launch_vapp";
        String launch64bit = "launch_64bit"; //64位应用启动统计
        String launch32bit = "launch_32bit"; //32位应用启动统计
        String launch32bitPlugin = "launch_32bit_plugin"; //32位引擎应用启动统计
    }

    /*快捷方式 */
    public interface ShortcutEvents {
        String shortcut = "shortcut";
        String createShortcut = "create_shortcut";
        String launchShortcut = "launch_shortcut";
    }

    /*安装 和 卸载 */
    public interface VappEvents {
        String installVapp = "install_vapp";
        String uninstallVapp = "uninstall_vapp";
    }

    /*service 保活*/
    public interface ServiceEvents {
        String serviceAlive = "service_alive";
        String service = "service";
    }

    /*应用信息*/
    public interface AppInfoEvents {
        String appInfo = "app_info";
        String appNewInstallPkgname = "app_new_install_pkgname"; //新安装包名
        String appNewInstallSignature = "app_new_install_signature"; // 新安装app签名
        String appNewInstallReferrer = "app_new_install_referrer";
    }

    public interface AppLifecycleEvents {
        String appEnv = "app_env"; // 环境
        String newInstallReferrer = "new_install_referrer"; //新安装链接
        String appOpen = "app_open"; //打开APP
        String appUpdate = "app_update"; //更新APP
        String appNewInstall = "app_new_install"; //新安装APP
        String appNewInstallChannel = "app_new_install_channel"; //新安装app渠道
        /**
         * Same value as AppInfoEvents.appNewInstallReferrer.
         */
        String appNewInstallReferrerEvent = "app_new_install_referrer";
        String newInstallChannel = "new_install_channel";
    }

    /**
     * Returns false when a queued report already has the same action, type and extra, and true
     * otherwise, including on an empty queue. Items that have been sent and removed no longer
     * count, so the same event can be queued again later.
     */
    private boolean isNotDuplicate(String action, String type, String extra) {
        for (int i = 0; i < pendingEvents.size(); i++) {
            NormalReport report = (NormalReport) pendingEvents.get(i);

            // Calls equals on the argument extra, not on the stored value, so extra must not be
            // null. sendUnique checks that it is non-empty before getting here.
            if (report.getAction().equals(action) && report.getType().equals(type) && extra.equals(report.getExtra())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adding before scheduling means a newly started pass always has this item in its snapshot.
     */
    private void enqueue(NormalReport report) {
        pendingEvents.add(report);
        scheduleWork();
    }

    /**
     * Synchronized so that two callers cannot both see running as false and submit two passes.
     */
    synchronized void scheduleWork() {
        if (!running) {
            // Nothing to send, so no pass is started and running stays false.
            if (pendingEvents.isEmpty()) {
                Logger.debug(TAG, "type list is empty.");
                return;
            }
            // set before the run starts, so events that follow do not queue another run
            running = true;
            executor.execute(this);
        } else {
            // A pass is already queued or in progress. Items added now are caught by its second
            // drain or by its delayed re-check.
            Logger.debug(TAG, "work thread already started.", pendingEvents.size());
        }
    }

    /**
     * Performs one pass: up to two drains of the queue, a backoff update, then a delayed call back
     * into scheduleWork if items remain.
     */
    @Override
    public void run() {
        Logger.debug(TAG, "start work thread", Thread.currentThread().getId(), pendingEvents.size());
        running = true;
        // Items added after the first drain's snapshot was taken are not seen by it.
        boolean allSent = drainPending();
        // 第一次全部发送成功但队列里又有新事件时，再发送一次
        if (allSent && !pendingEvents.isEmpty()) {
            allSent = drainPending();
        }

        // Only a fully successful pass resets the backoff, so consecutive failing passes keep
        // lengthening the wait.
        if (allSent) {
            resetBackoff();
        }

        // Uses a delay of 5 after a full success, or the next backoff step otherwise. When the
        // callback finds the queue empty, no further pass is scheduled until the next enqueue.
        ThreadUtils.executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pendingEvents.isEmpty()) {
                    scheduleWork();
                }
            }
        }, allSent ? 5 : nextBackoff());
        // Cleared only after the delayed re-check is scheduled. A scheduleWork call before this
        // point only logs and relies on that re-check.
        running = false;
        Logger.debug(TAG, "end work thread",
                Thread.currentThread().getId(),
                pendingEvents.size(),
                allSent);
    }

    /**
     * Tries each item once. Items whose sendIfReady returns true are removed, and the result is
     * true only if every item in the snapshot succeeded, which includes an empty queue.
     */
    private boolean drainPending() {
        boolean allSent = true;
        // The loop walks the list as it was when iteration began, so removals inside it take
        // effect for later reads without skipping items.
        for (ReportItem item : pendingEvents) {
            if (item.sendIfReady()) {
                pendingEvents.remove(item);
            } else {
                allSent = false;
            }
        }
        return allSent;
    }

    /**
     * Queues a report with no extra field. An empty or null type or action is logged and dropped
     * without reaching the tracker.
     */
    public void sendNormal(String type, String action, boolean force) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            return;
        }
        Logger.debug(TAG, "send type", type + " action :" + action);
        enqueue(new NormalReport(action, type, force));
        // Runs after enqueueing, for every accepted call, whether or not the queued report is
        // later sent.
        AnalyticsTracker.getInstance().logEvent(type, action);
    }

    /**
     * Queues the report only when type, action and extra are all non-empty and no identical report
     * is still pending. This call does not log to AnalyticsTracker.
     */
    public void sendUnique(String type, String action, String extra, boolean force) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action) || TextUtils.isEmpty(extra) || !isNotDuplicate(action, type, extra)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            // Even a rejected call nudges the worker, so a pending duplicate gets another chance
            // to be sent.
            scheduleWork();
            return;
        }

        Logger.debug(TAG, "send type", type + " action :" + action);
        enqueue(new NormalReport(action, type, extra, force));
    }

    /**
     * Like sendUnique but with no duplicate check, so repeated calls queue repeated reports. Each
     * accepted call is also logged to AnalyticsTracker with its extra.
     */
    public void send(String type, String action, String extra, boolean force) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action) || TextUtils.isEmpty(extra)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            return;
        }
        Logger.debug(TAG, "send type", type + " action :" + action);
        enqueue(new NormalReport(action, type, extra, force));
        AnalyticsTracker.getInstance().logEventWithKeys(type, action, extra);
    }

}
