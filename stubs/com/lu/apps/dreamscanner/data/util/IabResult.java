/* Stand-in for the in-app billing helper: the billing service is not rebuilt. It answers unpaid; only a test's own call to IabHelper.setPaid marks a SKU paid. */
package com.lu.apps.dreamscanner.data.util;

public class IabResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final int mResponse;

    public IabResult(int response) {
        mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
