/* Stand-in for the in-app billing helper: the billing service is not rebuilt. It answers unpaid; only a test's own call to IabHelper.setPaid marks a SKU paid. */
package com.lu.apps.dreamscanner.data.util;

import java.util.HashMap;
import java.util.Map;

/** The purchases that the user owns, by SKU. */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
