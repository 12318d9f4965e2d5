// Part of the in-app billing stand-in (see BillingHelper): the result of a billing operation, the
// billing sample's IabResult, which the app also names BillingResult.
package unnamed;

public class BillingResult {

    private final int mResponse;
    private final String mMessage;

    public BillingResult(int response, String message) {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return mResponse == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }
}
