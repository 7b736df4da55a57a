package com.zenberia.multispace.pay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import billing.StoreBilling;

/**
 * The no-ads subscription: what is on offer, and whether the user has it. Billing connects the
 * first time the manager is asked for, and again after release.
 */
public class PayManager {

    public interface PayListener {
        void onPurchaseResult(boolean result);

        /** Billing is connected; true when it found a subscription. */
        void onInitResult(boolean result);
    }

    private static PayManager instance;

    private final List<PayListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        instance.connect();
        return instance;
    }

    private void connect() {
        if (initialized) {
            return;
        }
        StoreBilling.getInstance().startConnection(new StoreBilling.ConnectionListener() {
            @Override
            public void onConnected(boolean ready) {
                initialized = ready;
                boolean subscribed = ready && isSubscribed();
                for (PayListener listener : listeners) {
                    listener.onInitResult(subscribed);
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether the user owns one of the subscription products. */
    public boolean isSubscribed() {
        if (!initialized) {
            return false;
        }
        for (ProductInfo product : getPurchases()) {
            if (StoreBilling.getInstance().queryPurchases().contains(product.productId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the no-ads subscription is on offer to this user. */
    public boolean isPremium() {
        return initialized && PayConfig.isSubscribeNotAdEnabled() && !getPurchases().isEmpty();
    }

    /** The subscription products for sale, in the configured order. */
    public List<ProductInfo> getPurchases() {
        List<ProductInfo> products = new ArrayList<>();
        String[] months = PayConfig.getSubscribeIds();
        if (months == null) {
            return products;
        }
        for (String month : months) {
            String productId = SubscriptionManager.getInstance().getSkuForMonths(month);
            if (productId == null) {
                continue;
            }
            ProductInfo product = new ProductInfo();
            product.productId = productId;
            product.durationMonths = Integer.parseInt(month.trim());
            product.title = product.durationMonths == 12 ? "1 year without ads"
                    : product.durationMonths + (product.durationMonths == 1 ? " month" : " months") + " without ads";
            product.recommended = productId.equals(PayConfig.getSubscribeNotAdRecommend());
            product.hasTrial = product.recommended;
            products.add(product);
        }
        return products;
    }

    /** Asks billing for the product and tells every listener whether the user now owns it. */
    public void purchase(String productId) {
        boolean bought = StoreBilling.getInstance().purchase(productId);
        for (PayListener listener : listeners) {
            listener.onPurchaseResult(bought);
        }
    }

    public void addListener(PayListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayListener listener) {
        listeners.remove(listener);
    }

    /** Ends the billing connection; the next getInstance connects again. */
    public void release() {
        StoreBilling.getInstance().endConnection();
        initialized = false;
    }
}
