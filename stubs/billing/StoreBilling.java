/*
 * STAND-IN for the app store's billing service, which cannot be had here. It connects at once
 * and answers unpaid: no product is ever purchased, and a purchase request is answered from the
 * purchases it holds. Only a test's own call may record a purchase.
 */
package billing;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StoreBilling {

    /** Told when the connection to the billing service is ready. */
    public interface ConnectionListener {
        void onConnected(boolean ready);
    }

    private static final StoreBilling INSTANCE = new StoreBilling();

    private final Set<String> purchased = new HashSet<>();

    private StoreBilling() {
    }

    public static StoreBilling getInstance() {
        return INSTANCE;
    }

    public synchronized void startConnection(ConnectionListener listener) {
        listener.onConnected(true);
    }

    /** The stand-in holds no connection, so there is nothing to release. */
    public synchronized void endConnection() {
    }

    /** The products the user owns. */
    public synchronized Set<String> queryPurchases() {
        return Collections.unmodifiableSet(new HashSet<>(purchased));
    }

    /** A purchase request: bought only when the store already holds this product's purchase. */
    public synchronized boolean purchase(String productId) {
        return purchased.contains(productId);
    }

    /** For tests only: the store reports this product as bought. */
    public synchronized void recordPurchaseForTest(String productId) {
        purchased.add(productId);
    }

    /** For tests only: the store forgets every purchase. */
    public synchronized void clearPurchasesForTest() {
        purchased.clear();
    }
}
