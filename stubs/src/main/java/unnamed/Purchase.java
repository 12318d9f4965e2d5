// Part of the in-app billing stand-in (see BillingHelper): an owned item.
package unnamed;

public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;

    /** Only tests make purchases (see BillingHelper.owned). */
    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    /** 0 = purchased (1 = cancelled, 2 = refunded): a purchase a test makes is a completed one. */
    public int getPurchaseState() {
        return 0;
    }
}
