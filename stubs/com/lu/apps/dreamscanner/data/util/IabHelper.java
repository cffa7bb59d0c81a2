/* Stand-in for the in-app billing helper: the billing service is not rebuilt. It answers unpaid; only a test's own call to IabHelper.setPaid marks a SKU paid. */
package com.lu.apps.dreamscanner.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets up at once and owns only what a test marked paid: the inventory holds those SKUs, and a
 * purchase flow succeeds for them and fails for any other. Listeners are answered on the main
 * looper after the call returns, never inside it, and not at all once disposed.
 */
public class IabHelper {
    private static final Set<String> sPaidSkus = new HashSet<String>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDisposed = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** For tests only: marks a SKU paid or unpaid. */
    public static void setPaid(String sku, boolean paid) {
        if (paid) {
            sPaidSkus.add(sku);
        } else {
            sPaidSkus.remove(sku);
        }
    }

    /** The stand-in logs nothing. */
    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : sPaidSkus) {
            inventory.addPurchase(new Purchase(sku));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        final boolean paid = sPaidSkus.contains(sku);
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK), new Purchase(sku));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED), null);
                }
            }
        });
    }

    /** No purchase activity is ever started, so no result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mDisposed = true;
    }

    private void post(final Runnable answer) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDisposed) {
                    answer.run();
                }
            }
        });
    }
}
