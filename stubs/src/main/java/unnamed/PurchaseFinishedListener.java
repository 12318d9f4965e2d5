// Part of the in-app billing stand-in (see BillingHelper): told of the end of a purchase flow (purchase is null when it failed).
package unnamed;

public interface PurchaseFinishedListener {

    void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
