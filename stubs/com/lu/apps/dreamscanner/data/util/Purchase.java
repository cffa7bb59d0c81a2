/* Stand-in for the in-app billing helper: the billing service is not rebuilt. It answers unpaid; only a test's own call to IabHelper.setPaid marks a SKU paid. */
package com.lu.apps.dreamscanner.data.util;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
