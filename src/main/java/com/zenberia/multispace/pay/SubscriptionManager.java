package com.zenberia.multispace.pay;

/**
 * The subscription products, by their length in months.
 */
public class SubscriptionManager {

    private static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    /** The product id of the no-ads subscription of that many months; null for another length. */
    public String getSkuForMonths(String months) {
        if (months == null) {
            return null;
        }
        switch (months.trim()) {
            case "1":
                return "id_subscription_no_ads_one_month";
            case "3":
                return "id_subscription_no_ads_three_month";
            case "6":
                return "id_subscription_no_ads_six_month";
            case "12":
                return "id_subscription_no_ads_one_year";
            default:
                return null;
        }
    }
}
