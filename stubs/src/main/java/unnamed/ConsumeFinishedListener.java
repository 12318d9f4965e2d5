// Part of the in-app billing stand-in (see BillingHelper): told of the end of a consumption.
package unnamed;

public interface ConsumeFinishedListener {

    void onConsumeFinished(Purchase purchase, BillingResult result);
}
