/*
 * Groups the ad constants. It holds slot ids used to pick loaders, scene names passed to loaders,
 * preference keys under which remote ad unit ids are stored, and mutable static fields holding the
 * current ad unit ids and test device ids. The FbAdIds and AdmobIds fields start with their
 * initial strings and are overwritten at runtime by AdDisplayRules.applyAdId.
 */
package com.zenberia.multispace.ads;

public class AdConstants {

    public enum AdType {BANNER, INSERT}

    /**
     * Slot ids passed to AdMgr.getLoader, either directly or as the source extra of the insert
     * handler screen.
     */
    public interface AdSlotId {
        String PRIMARY_INSERT = "1001";
        String FALLBACK_INSERT = "1002";
        String SECONDARY_INSERT = "1003";
        String TERTIARY_INSERT = "1004";
    }

    /**
     * Scene fields are non-final. recordInsertShown matches the main, resume and vapp splash
     * scenes to choose which last-shown time to update.
     */
    public static class AdScene {
        public static String sceneBackgroundInsert = "ad_scene_bg_screen_on_insert";
        public static String sceneShortcutInsert = "ad_scene_shortcut_insert";
        public static String sceneMainBanner = "ad_scene_main_banner";
        public static String sceneResumeInsert = "ad_scene_resume_insert";
        public static String sceneMainInsert = "ad_scene_main_insert";
        public static String sceneVappSplashInsert = "ad_scene_vapp_splash_insert";
    }

    /**
     * Of these twelve preference keys, seven have a case in AdDisplayRules.applyAdId; the other
     * five are stored by saveAdId but change no field.
     */
    public interface AdUnitKey {
        String APP_ID = "ads_id_app";
        String RESUME_INSERT_FB_ID = "ads_id_resume_insert_fb";
        String MAIN_INSERT_FB_ID = "ads_id_main_insert_fb";
        String SHORTCUT_INSERT_FB_ID = "ads_id_shortcut_insert_fb";
        String BACKGROUND_INSERT_ID = "ads_id_background_insert";
        String MAIN_BANNER_ID = "ads_id_main_banner";
        String VAPP_SPLASH_INSERT_FB_ID = "ads_id_vapp_splash_insert_fb";
        String RESUME_INSERT_ID = "ads_id_resume_insert";
        String SHORTCUT_EXIT_ID = "ads_id_shortcut_exit";
        String BACKGROUND_INSERT_FB_ID = "ads_id_background_insert_fb";
        String MAIN_INSERT_ID = "ads_id_main_insert";
        String VAPP_SPLASH_INSERT_ID = "ads_id_vapp_splash_insert";
    }

    /**
     * These stay empty until applyAdId receives a non-empty value, because it returns early on
     * empty input.
     */
    public static class FbAdIds {
        public static String resumeInsertFbId = "";
        public static String mainInsertFbId = "";
        public static String vappSplashInsertFbId = "";
    }

    /**
     * applyAdId overwrites these fields and passes each new insert id for its scene to the
     * TERTIARY_INSERT loader; appId is updated without telling any loader.
     */
    public static class AdmobIds {
        public static String appId = "YOUR_ADMOB_APP_ID"; // Admob 应用 ID
        public static String resumeInsertId = "YOUR_RESUME_INSERT_AD_UNIT_ID";// 回到前台插页广告
        public static String mainInsertId = "YOUR_MAIN_INSERT_AD_UNIT_ID";// 首页插页广告
        public static String vappSplashInsertId = "YOUR_VAPP_SPLASH_INSERT_AD_UNIT_ID";// Vapp 插页广告
    }

    public static class TestDeviceIds {
        public static String testDeviceIdPrimary = "YOUR_TEST_DEVICE_ID";
        public static String testDeviceIdSecondary = "YOUR_TEST_DEVICE_ID";
        public static String testDeviceIdTertiary = "YOUR_TEST_DEVICE_ID";
    }
}
