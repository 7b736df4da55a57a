/*
 * Turns server replies for several ad requests into stored ad settings. Each nested class
 * implements ModuleRequest for one endpoint: buildParams sends an empty JSON object, getModuleName
 * returns the class's apiName, and onResult reads the reply's data object. Five of the classes
 * save the whole data object through AdConfigStore and pass its two ad unit ids to AdDisplayRules;
 * three of those also store a source priority for their scene. The banner class sets the banner
 * switch, source and id, and the global class sets app-wide timing values plus the last request
 * time.
 */
package com.zenberia.multispace.adcallback;

import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.ads.AdConfigStore;
import com.zenberia.multispace.ads.AdConstants;
import com.zenberia.multispace.ads.AdDisplayRules;
import com.zenberia.multispace.network.ModuleRequest;
import com.zenberia.multispace.network.ResponseKeys;
import com.zenberia.multispace.settings.AppSettings;

import org.json.JSONObject;

/**
 * Has no members of its own; it only groups the nested request classes.
 */
public class GuojiAdCallbacks {

    public static class MainInsertCallback implements ModuleRequest {
        public static final String apiName = "getGuojiAdChaping";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        /**
         * onResult of the main-insert request; the scene priority, stored config and both unit ids
         * are all keyed to the main-insert scene.
         */
        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            // Work happens only when the request succeeded, the reply is non-null and errno is 0;
            // optInt yields 0 when the errno key is missing, so a reply without it passes too.
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    try {
                        JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                        // A missing or empty data object skips every write, leaving the earlier
                        // config and ids in place.
                        if (dataJson != null && dataJson.length() > 0) {
                            // A missing key still reaches these calls, as optString's default
                            // rather than null.
                            AppSettings.setSourcePriority(AdConstants.AdScene.sceneMainInsert, dataJson.optString("priority"));
                            AdConfigStore.saveConfig(AppSettings.mainInsertKey, dataJson);
                            // Two ids per scene: ad_id goes to the plain unit key and
                            // new_facebook_ad_id to the matching FB unit key.
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.MAIN_INSERT_ID, dataJson.optString("ad_id"));
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.MAIN_INSERT_FB_ID, dataJson.optString("new_facebook_ad_id"));

                        }
                    } catch (Throwable e) {
                        // Any Throwable from the writes is printed and swallowed, and the writes
                        // made before it keep their effect: if saveConfig throws, the priority is
                        // already stored.
                        e.printStackTrace();
                    }

                }
            }

            // The result is true on every path, whatever the reply held.
            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }

    /**
     * Same flow as MainInsertCallback, keyed to the resume-insert scene, resumeInsertKey and the
     * RESUME_INSERT unit ids.
     */
    public static class ResumeInsertCallback implements ModuleRequest {
        public static final String apiName = "getGuojiAdHfzjmChaping";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    try {
                        JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                        if (dataJson != null && dataJson.length() > 0) {
                            AppSettings.setSourcePriority(AdConstants.AdScene.sceneResumeInsert, dataJson.optString("priority"));
                            AdConfigStore.saveConfig(AppSettings.resumeInsertKey, dataJson);
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.RESUME_INSERT_ID, dataJson.optString("ad_id"));
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.RESUME_INSERT_FB_ID, dataJson.optString("new_facebook_ad_id"));

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }

    /**
     * Same flow as MainInsertCallback, keyed to the vapp splash scene, vappSplashInsertKey and the
     * VAPP_SPLASH_INSERT unit ids.
     */
    public static class SplashCallback implements ModuleRequest {

        public static final String apiName = "getGuojiAdKaiping";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    try {
                        JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                        if (dataJson != null && dataJson.length() > 0) {
                            AppSettings.setSourcePriority(AdConstants.AdScene.sceneVappSplashInsert, dataJson.optString("priority"));
                            AdConfigStore.saveConfig(AppSettings.vappSplashInsertKey, dataJson);
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_ID, dataJson.optString("ad_id"));
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.VAPP_SPLASH_INSERT_FB_ID, dataJson.optString("new_facebook_ad_id"));

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }

    /**
     * Same flow as MainInsertCallback except that no source priority is stored.
     */
    public static class BackgroundInsertCallback implements ModuleRequest {

        public static final String apiName = "getGuojiAdHoutaiChaping";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    try {
                        JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                        if (dataJson != null && dataJson.length() > 0) {
                            AdConfigStore.saveConfig(AppSettings.backgroundInsertKey, dataJson);
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.BACKGROUND_INSERT_ID, dataJson.optString("ad_id"));
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.BACKGROUND_INSERT_FB_ID, dataJson.optString("new_facebook_ad_id"));

                        }
                    } catch (Throwable e) {
                        // Errors here go to Logger, tagged with apiName, rather than being
                        // printed.
                        Logger.error(BackgroundInsertCallback.apiName, e);
                    }

                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }

    /**
     * Like BackgroundInsertCallback, no priority is stored; ad_id goes to SHORTCUT_EXIT_ID and the
     * Facebook id to SHORTCUT_INSERT_FB_ID.
     */
    public static class ShortcutInsertCallback implements ModuleRequest {

        public static final String apiName = "getGuojiAdShortcutChaping";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    try {
                        JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                        if (dataJson != null && dataJson.length() > 0) {
                            AdConfigStore.saveConfig(AppSettings.shortcutInsertKey, dataJson);
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.SHORTCUT_EXIT_ID, dataJson.optString("ad_id"));
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.SHORTCUT_INSERT_FB_ID, dataJson.optString("new_facebook_ad_id"));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }

    public static class BannerCallback implements ModuleRequest {
        public static final String apiName = "getGuojiAdBanner";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                    // Unlike the insert handlers, an empty data object is still handled: is_show
                    // then reads as false and the banner is switched off.
                    if (dataJson != null) {
                        AppSettings.setMainBannerEnable(dataJson.optBoolean("is_show"));

                        if (dataJson.optBoolean("is_show")) {
                            // Only the value "google" changes the source, to 2; any other or
                            // missing source leaves the stored one as it was, and optString's
                            // non-null default keeps equals from failing.
                            if (dataJson.optString("source").equals("google")) {
                                AppSettings.setMainBannerSource(2);
                            }

                            // The id is applied only when the banner is shown.
                            AdDisplayRules.applyAdId(AdConstants.AdUnitKey.MAIN_BANNER_ID, dataJson.optString("ad_id"));
                        }

                    }

                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }


    public static class GlobalConfigCallback implements ModuleRequest {

        public static final String apiName = "getGuojiAdGlobalConfig";

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean onResult(boolean isSuccess, JSONObject param) {
            if (isSuccess) {
                if (param != null && param.optInt(ResponseKeys.ERRNO) == 0) {
                    JSONObject dataJson = param.optJSONObject(ResponseKeys.DATA);
                    if (dataJson != null && dataJson.length() > 0) {
                        // Missing keys read as 0 through optInt, so an absent field stores 0.
                        AppSettings.setNewUserAdAvoidTime(dataJson.optInt("new_user_guanggao_pingbi"));
                        AppSettings.setFiveStarIntervalDay(dataJson.optInt("vote_days"));
                        AppSettings.setInsertAdInterval(dataJson.optInt("insert_ad_intervals"));

                    }

                    // Recorded whenever errno is 0, even when the data object was missing or
                    // empty.
                    AppSettings.setLastHttpReqTime(System.currentTimeMillis());
                }
            }

            return true;
        }

        @Override
        public String getModuleName() {
            return apiName;
        }
    }
}
