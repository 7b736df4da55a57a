/*
 * Keeps in-app purchase settings in the "pay_config" preference file through SharedPrefHelper, one
 * key per setting. Every method is static and reads or writes a single key; getters fall back to
 * built-in defaults when nothing is stored. The close-ads counter wraps around after
 * maxCloseAdsCount.
 */
package com.zenberia.multispace.pay;

import android.text.TextUtils;

import com.zenberia.multispace.util.pref.SharedPrefHelper;

/**
 * 内购相关配置数据
 */
public class PayConfig {
    private static final String prefName = "pay_config";
    /**
     * 关闭广告次数
     */
    private static final String closeAdsCountKey = "key_close_ads_count";

    private static final String freeTrialCountKey = "key_show_free_trial_count";

    private static final String freeTrialMaxCountKey = "key_show_free_trial_max_count";

    private static final String subscribeNotAdKey = "key_subscribe_not_ad";

    private static final String subscribeShowIdListKey = "key_subscribe_show_id_list";
    /**
     * 默认显示的支付月份
     */
    private static final String defaultSubscribeIds = "1,3,6,12";

    private static final String subscribeNotAdRecommendKey = "key_subscribe_not_ad_recommend";

    private static final String defaultSubscribeNotAdRecommend = "id_subscription_no_ads_six_month";

    private static final String subscribeNotAdEnableKey = "key_subscribe_not_ad_enable";

    /**
     * Ceiling for the close-ads counter; incrementCloseAdsCount starts over once it is reached.
     */
    public static final int maxCloseAdsCount = 5;

    /**
     * Returned by getFreeTrialMaxCount while no max count has been stored.
     */
    private static final int defaultFreeTrialMaxCount = 500;

    /**
     * With nothing stored the default list yields {"1","3","6","12"}; a stored empty string gives
     * null instead of an array.
     */
    public static String[] getSubscribeIds() {
        String ids = SharedPrefHelper.getString(PayConfig.subscribeShowIdListKey,
                PayConfig.defaultSubscribeIds, PayConfig.prefName);
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        String[] res = ids.split(",");
        if (res == null) {
            return null;
        }

        return res;
    }

    public static boolean isSubscribeNotAdEnabled() {
        // Defaults to true, so the no-ads subscription counts as enabled until it is set
        // otherwise.
        return SharedPrefHelper.getBoolean(PayConfig.subscribeNotAdEnableKey, true, PayConfig.prefName);
    }

    public static void setSubscribeNotAd(String notAd) {
        SharedPrefHelper.putString(PayConfig.subscribeNotAdKey, notAd, PayConfig.prefName);
    }

    public static String getSubscribeNotAd() {
        // Null when nothing has been stored.
        return SharedPrefHelper.getString(PayConfig.subscribeNotAdKey, null, PayConfig.prefName);
    }

    /**
     * 清空关闭事件
     */
    public static void resetCloseAdsCount() {
        SharedPrefHelper.putInt(PayConfig.closeAdsCountKey, 0, PayConfig.prefName);
    }

    public static int getFreeTrialCount() {
        return SharedPrefHelper.getInt(PayConfig.freeTrialCountKey, 0, PayConfig.prefName);
    }

    public static void setSubscribeNotAdRecommend(String notAd) {
        // The argument is not stored as given: it goes through SubscriptionManager's
        // getSkuForMonths and the returned value is saved.
        notAd = SubscriptionManager.getInstance()
                .getSkuForMonths(notAd);
        SharedPrefHelper.putString(PayConfig.subscribeNotAdRecommendKey, notAd, PayConfig.prefName);
    }

    public static int getFreeTrialMaxCount() {
        return SharedPrefHelper.getInt(PayConfig.freeTrialMaxCountKey, PayConfig.defaultFreeTrialMaxCount, PayConfig.prefName);
    }

    public static String getSubscribeNotAdRecommend() {
        return SharedPrefHelper.getString(PayConfig.subscribeNotAdRecommendKey, PayConfig.defaultSubscribeNotAdRecommend,
                PayConfig.prefName);
    }

    public static void setSubscribeNotAdEnabled(boolean enable) {
        SharedPrefHelper.putBoolean(PayConfig.subscribeNotAdEnableKey, enable, PayConfig.prefName);
    }

    /**
     * 关闭广告次数
     */
    public static int getCloseAdsCount() {
        return SharedPrefHelper.getInt(PayConfig.closeAdsCountKey, 0, PayConfig.prefName);
    }

    /**
     * 关闭广告点击次数+1
     */
    public static void incrementCloseAdsCount() {
        // Counts 1 through maxCloseAdsCount and then starts again: a stored 2 becomes 3, a stored
        // 5 becomes 0 and then 1.
        int count = PayConfig.getCloseAdsCount();
        if (count >= PayConfig.maxCloseAdsCount) {
            count = 0;
        }

        count++;
        SharedPrefHelper.putInt(PayConfig.closeAdsCountKey, count, PayConfig.prefName);
    }

    public static void setFreeTrialMaxCount(int value) {
        SharedPrefHelper.putInt(PayConfig.freeTrialMaxCountKey, value, PayConfig.prefName);
    }

    public static void setFreeTrialCount(int value) {
        SharedPrefHelper.putInt(PayConfig.freeTrialCountKey, value, PayConfig.prefName);
    }

    public static void setSubscribeShowIdList(String[] ids) {
        // A null array leaves the stored list unchanged.
        if (ids == null) {
            return;
        }

        // Joins without a trailing comma, so {"1","6"} is saved as "1,6"; an empty array saves "",
        // which getSubscribeIds then turns into null.
        StringBuffer vipIds = new StringBuffer();
        for (int i = 0; i < ids.length; i++) {
            vipIds.append(ids[i]);
            if (i != ids.length - 1) {
                vipIds.append(",");
            }
        }

        SharedPrefHelper.putString(PayConfig.subscribeShowIdListKey, vipIds.toString(), PayConfig.prefName);
    }

}
