// Stand-in for Google Play Billing (com.android.billingclient.api): only the members the app calls.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> list);
}
