// Part of the in-app billing stand-in (see BillingHelper): told of the end of the helper's setup.
package unnamed;

public interface SetupFinishedListener {

    void onIabSetupFinished(BillingResult result);
}
