/*
 * Decides whether the icon-popup shortcut ad and the banner ad may be shown. It combines built-in
 * defaults, a per-placement JSON override read from AppSettings, a cached image file and a show
 * counter. getPlacementConfig builds a PlacementConfig from the defaults and then from
 * loadConfigJson. When the image file for a key is absent, shouldShowIconShortcut and
 * shouldShowBanner start preloadImage on a background thread and return false, so a placement can
 * only pass on a later check, once the download has written the file. loadCachedImage decodes that
 * same file, and isShownWithinDay compares the time since install with a minute setting.
 */
package com.zenberia.multispace.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenberia.framework.utils.AppUtil;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.multispace.base.AppInstallRecord;
import com.zenberia.multispace.download.cache.DownloadManager;
import com.zenberia.multispace.download.DownloadItem;
import com.zenberia.multispace.settings.AppSettings;
import com.zenberia.multispace.util.analytics.StatisticsManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPolicy {

    public static final String ICON_POPUP_KEY = "icon_popup_shortcut";
    public static final String BANNER_KEY = "banner";

    /**
     * Default gap used when the JSON has no interval: a show is allowed when the counter is a
     * multiple of interval + 1, so 3 means every fourth count and 1 means every second.
     */
    public static final int ICON_INTERVAL = 3;
    public static final int BANNER_INTERVAL = 1;
    public static final int BANNER_MAX_SHOW_COUNT = 20;
    public static final int ICON_MAX_SHOW_COUNT = 20;

    /**
     * Field names read from the per-placement JSON object.
     */
    interface JsonKeys {
        String JSON_INTERVAL = "interval";
        String JSON_PACKAGE_NAME = "package_name";
        String JSON_IMG_URL = "img_url";
        String JSON_JUMP_URL = "jump_url";
        String JSON_SHOW_TOTAL_COUNT = "show_total_count";
        String JSON_IS_OPEN = "is_open";
    }

    /**
     * Settings for one placement; the constructor sets the string fields to "" so callers such as
     * preloadImage receive an empty string rather than null when no JSON is stored.
     */
    public static class PlacementConfig {
        public boolean enabled;
        public int interval;
        public int showTotalCount;
        public String packageName;
        public String imgUrl;
        public String jumpUrl;

        PlacementConfig(boolean enabled, int interval, int showTotalCount) {
            this.enabled = enabled;
            this.interval = interval;
            this.showTotalCount = showTotalCount;
            this.packageName = "";
            this.imgUrl = "";
            this.jumpUrl = "";
        }
    }

    /**
     * Starts enabled, with defaults chosen by key: 3 and 20 for the icon popup, 1 and 20 for the
     * banner, 0 and 0 for any other key. When non-empty JSON is stored, each field takes its JSON
     * value; missing numeric keys keep the defaults and missing strings become "" through
     * optString.
     */
    public static PlacementConfig getPlacementConfig(String key) {
        int localInterval = 0;
        int localMaxCount = 0;
        if (TextUtils.equals(key, ICON_POPUP_KEY)) {
            localInterval = ICON_INTERVAL;
            localMaxCount = ICON_MAX_SHOW_COUNT;
        } else if (TextUtils.equals(key, BANNER_KEY)) {
            localInterval = BANNER_INTERVAL;
            localMaxCount = BANNER_MAX_SHOW_COUNT;
        }

        PlacementConfig config = new PlacementConfig(true, localInterval, localMaxCount);
        JSONObject jsonObject = loadConfigJson(key);
        // Null covers both nothing stored and text that failed to parse; an empty object {} also
        // falls back to the defaults.
        if (jsonObject == null || jsonObject.length() <= 0) {
            return config;
        }

        // interval >= 0
        config.enabled = jsonObject.optBoolean(JsonKeys.JSON_IS_OPEN, true);
        config.interval = jsonObject.optInt(JsonKeys.JSON_INTERVAL, localInterval);
        // abs keeps interval + 1 in the show checks from being zero, so the modulo cannot divide
        // by zero; for example, a configured -2 becomes 2, a show every third count.
        config.interval = Math.abs(config.interval);
        config.showTotalCount = jsonObject.optInt(JsonKeys.JSON_SHOW_TOTAL_COUNT, localMaxCount);
        config.packageName = jsonObject.optString(JsonKeys.JSON_PACKAGE_NAME);
        config.imgUrl = jsonObject.optString(JsonKeys.JSON_IMG_URL);
        config.jumpUrl = jsonObject.optString(JsonKeys.JSON_JUMP_URL);
        return config;
    }

    /**
     * Returns null when nothing is stored for the key or the text is not valid JSON; a parse error
     * is printed and swallowed, not thrown.
     */
    public static JSONObject loadConfigJson(String key) {
        String data = AppSettings.getRcmdCustomJsonData(key);
        if (data == null) {
            return null;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * Checks the same path that preloadImage downloads into and loadCachedImage decodes.
     */
    public static boolean isConfigCached(String key) {
        String path = AppSettings.getRcmdCustomImgPath(key);
        return new File(path).exists();
    }

    /**
     * Checks run in order: the promoted package is already installed, the placement is disabled,
     * the image is not yet on disk (which starts a download), and only then the counter.
     */
    public static boolean shouldShowIconShortcut() {
        PlacementConfig placementConfig = getPlacementConfig(ICON_POPUP_KEY);
        int shortcutInsertAdShowCount = AppSettings.getShortcutInsertAdShowCount();
        boolean iconConfigCached = isConfigCached(ICON_POPUP_KEY);
        boolean isPackageInstalled = AppUtil.isAppInstalled(placementConfig.packageName);
        if (isPackageInstalled) {
            return false;
        }
        if (!placementConfig.enabled) {
            return false;
        }
        if (!iconConfigCached) {
            // The download runs asynchronously, so this call still returns false even when the
            // download later succeeds.
            preloadImage(ICON_POPUP_KEY, placementConfig.imgUrl);
            return false;
        }

        // With interval 3 the divisor is 4, so counts 0, 4 and 8 return true and counts 1 to 3
        // return false.
        return shortcutInsertAdShowCount % (placementConfig.interval + 1) == 0;
    }

    /**
     * Follows the same sequence as shouldShowIconShortcut, using the banner key and its own
     * counter; with the default interval of 1, counts 0, 2 and 4 pass.
     */
    public static boolean shouldShowBanner() {
        PlacementConfig placementConfig = getPlacementConfig(BANNER_KEY);
        int mainBannerAdShowCount = AppSettings.getMainBannerAdShowCount();
        boolean bannerConfigCached = isConfigCached(BANNER_KEY);
        boolean isPackageInstalled = AppUtil.isAppInstalled(placementConfig.packageName);
        if (isPackageInstalled) {
            return false;
        }
        if (!placementConfig.enabled) {
            return false;
        }
        if (!bannerConfigCached) {
            preloadImage(BANNER_KEY, placementConfig.imgUrl);
            return false;
        }

        return mainBannerAdShowCount % (placementConfig.interval + 1) == 0;
    }

    /**
     * Returns null when the file is absent; otherwise returns what BitmapFactory.decodeFile
     * yields, which is null for a file it cannot decode.
     */
    public static Bitmap loadCachedImage(String key) {
        String path = AppSettings.getRcmdCustomImgPath(key);
        if (!new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Returns at once for a null or empty URL. Otherwise, on a ThreadUtils worker, it maps the key
     * to a DownloadManager type (empty for other keys), builds a task that saves to the key's
     * image path, and starts it; the listener only sends statistics events.
     */
    public static void preloadImage(String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String type = "";
                if (ICON_POPUP_KEY.equals(key)) {
                    type = DownloadManager.TYPE_ICON_POPUP_IMAGE;
                } else if (BANNER_KEY.equals(key)) {
                    type = DownloadManager.TYPE_BANNER_IMAGE;
                }

                // This is the destination that isConfigCached checks, so a finished download lets
                // the next show check pass the cache step.
                String imgPath = AppSettings.getRcmdCustomImgPath(key);
                DownloadItem downloadItem = DownloadManager.getInstance().obtainNamedHashedTask(type, url, null, imgPath, false,
                        new DownloadManager.DownloadListener() {
                            @Override
                            public void onStart() {
                                StatisticsManager
                                        .getInstance()
                                        .send("RCMD_IMG_DOWNLOAD", "down_start", url,
                                                false);
                            }

                            @Override
                            public void onProgress(String speed) {
                            }

                            @Override
                            public void onComplete(String path, boolean success) {
                                // A completion event is sent only for unsuccessful completions.
                                if (!success) {
                                    StatisticsManager
                                            .getInstance()
                                            .send("RCMD_IMG_DOWNLOAD", "down_finish", url,
                                                    false);
                                }
                            }

                            @Override
                            public void onFailed() {
                                StatisticsManager
                                        .getInstance()
                                        .send("RCMD_IMG_DOWNLOAD", "down_fail", url, false);
                            }
                        });

                DownloadManager.getInstance().verifyAndDownload(downloadItem);
            }
        });
    }

    /**
     * The setting lookup is given 1440 and its result is treated as minutes; if it returns 1440,
     * the window is 24 hours, so an install 600 minutes ago gives true.
     */
    public static boolean isShownWithinDay() {
        return (System.currentTimeMillis() - AppInstallRecord.getInstallTime()) < TimeUnit.MINUTES.toMillis(AppSettings.getNewUserAdAvoidTime(1440));
    }

}
