// Part of the in-app billing stand-in (see BillingHelper): the items the user owns, by SKU.
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Purchase per SKU, a later one replacing an earlier; copy() snapshots the map, so later
 * erasures leave the copy unchanged.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    synchronized void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }

    synchronized boolean erasePurchase(String sku) {
        return mPurchases.remove(sku) != null;
    }

    synchronized Inventory copy() {
        Inventory copy = new Inventory();
        copy.mPurchases.putAll(mPurchases);
        return copy;
    }

    int size() {
        return mPurchases.size();
    }
}
