// Part of the in-app billing stand-in (see BillingHelper): told of the end of an inventory query.
package unnamed;

public interface QueryFinishedListener {

    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
