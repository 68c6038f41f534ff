// Stand-in for Google Play Billing (com.android.billingclient.api): only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    final String productId;
    final String productType;
    private final String purchaseToken;
    boolean acknowledged = false;

    Purchase(String productId, String productType, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    /**
     * There is always one product per purchase here, while Play Billing lists every product bought
     * in the purchase.
     */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(productId);
        return skus;
    }

    public java.util.List<String> getProducts() {
        return getSkus();
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase(" + productId + ", " + purchaseToken + ", acknowledged=" + acknowledged + ")";
    }
}
