// Stand-in for the in-app billing helper of Google Play's billing sample (IabHelper), which the
// app calls as BillingHelper. Billing is an outside service: this one always answers unpaid.
// Setup succeeds, the inventory holds nothing, and a purchase flow ends with a failure result and
// no purchase. Results arrive on the main thread, as the real helper's do. Nothing in the app can
// make it report a purchase: only a test (in package unnamed) can put one into the inventory.
package unnamed;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /** What the store says the user owns: empty, unless a test fills it. */
    static final Inventory owned = new Inventory();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    private boolean mDisposed;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final SetupFinishedListener listener) {
        log("setup");
        post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /** There is no store to buy from: the flow ends at once, unpaid. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final PurchaseFinishedListener listener, String extraData) {
        log("purchase flow for " + sku + ": billing unavailable");
        post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Purchases are not available"), null);
            }
        });
    }

    /** No purchase flow waits for an activity result, so none is handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryFinishedListener listener) {
        final Inventory inventory = owned.copy();
        log("inventory: " + inventory.size() + " purchase(s)");
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                        inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        final boolean consumed = owned.erasePurchase(purchase.getSku());
        log("consume " + purchase.getSku() + ": " + consumed);
        post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, consumed
                        ? new BillingResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                        : new BillingResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
            }
        });
    }

    /** After this no pending result is delivered. */
    public void dispose() {
        mDisposed = true;
    }

    private void post(final Runnable result) {
        mHandler.post(new Runnable() {
            public void run() {
                if (!mDisposed) {
                    result.run();
                }
            }
        });
    }

    private void log(String msg) {
        if (mDebugLog) {
            Log.d("BillingHelper", msg);
        }
    }
}
