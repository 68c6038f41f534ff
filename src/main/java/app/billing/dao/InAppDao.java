package app.billing.dao;

import android.database.Cursor;

import com.fast.billingclientkoin.database.BillingDatabase;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import camera.ActivityScopes;

import persistence.RoomDatabase;
import persistence.InterstitialAdLoader;

/**
 * Data access for the billing tables. It holds one statement object per write operation for the
 * life of the dao.
 */
public final class InAppDao {

    public final InsertionAdapter insertDetail;
    public final InsertionAdapter insertOffers;
    public final SharedStatement deleteDetail;
    public final SharedStatement deleteOffers;
    public final SharedStatement updatePurchase;
    public final SharedStatement updateAllPurchase;
    public final RoomDatabase database;

    public InAppDao(BillingDatabase billingDatabase) {
        this.database = billingDatabase;
        this.insertDetail = new InsertionAdapter(billingDatabase, 0);
        this.insertOffers = new InsertionAdapter(billingDatabase, 1);
        this.deleteDetail = new SharedStatement(billingDatabase, 0);
        this.deleteOffers = new SharedStatement(billingDatabase, 1);
        new SharedStatement(billingDatabase, 2);
        this.updatePurchase = new SharedStatement(billingDatabase, 3);
        this.updateAllPurchase = new SharedStatement(billingDatabase, 4);
    }

    /**
     * Returns the InApp_Detail row for sku, or null if there is none. A null sku binds SQL NULL,
     * and "sku = NULL" never matches, so it also gives null.
     */
    public final SkuDetail findSkuDetail(String sku) {
        SkuDetail skuDetail;
        InterstitialAdLoader statement = InterstitialAdLoader.acquire(1, "SELECT * FROM InApp_Detail WHERE sku = ?");
        if (sku == null)
            statement.bindNull(1);
        else
            statement.bindString(1, sku);

        RoomDatabase delegatingSupportSQLiteDatabase = this.database;
        // This read blocks, and the check rejects calls made from inside a suspending transaction.
        delegatingSupportSQLiteDatabase.assertNotSuspendingTransaction();
        Cursor query = com.bumptech.glide.c_2.q(delegatingSupportSQLiteDatabase, statement);
        try {
            int v = ActivityScopes.getColumnIndexOrThrow(query, "sku");
            int v2 = ActivityScopes.getColumnIndexOrThrow(query, "canPurchase");
            int v3 = ActivityScopes.getColumnIndexOrThrow(query, "originalJson");
            int v4 = ActivityScopes.getColumnIndexOrThrow(query, "productId");
            int v5 = ActivityScopes.getColumnIndexOrThrow(query, "title");
            int v6 = ActivityScopes.getColumnIndexOrThrow(query, "description");
            int v7 = ActivityScopes.getColumnIndexOrThrow(query, "isSubscription");
            int v8 = ActivityScopes.getColumnIndexOrThrow(query, "offerTag");
            int v9 = ActivityScopes.getColumnIndexOrThrow(query, "offerToken");
            int v10 = ActivityScopes.getColumnIndexOrThrow(query, "type");
            int v11 = ActivityScopes.getColumnIndexOrThrow(query, "haveTrialPeriod");
            // Only the first row is read, and any further rows are ignored.
            if (query.moveToFirst()) {
                skuDetail = new SkuDetail();
                skuDetail.setSku(query.isNull(v) ? null : query.getString(v));
                skuDetail.setCanPurchase(query.getInt(v2) != 0);
                skuDetail.setOriginalJson(query.isNull(v3) ? null : query.getString(v3));
                skuDetail.setProductId(query.isNull(v4) ? null : query.getString(v4));
                skuDetail.setTitle(query.isNull(v5) ? null : query.getString(v5));
                skuDetail.setDescription(query.isNull(v6) ? null : query.getString(v6));
                skuDetail.setSubscription(query.getInt(v7) != 0);
                skuDetail.setOfferTag(query.isNull(v8) ? null : query.getString(v8));
                skuDetail.setOfferToken(query.isNull(v9) ? null : query.getString(v9));
                skuDetail.setType(query.isNull(v10) ? null : query.getString(v10));
                // Any non-zero value reads as true, as with the other boolean columns.
                boolean z = true;
                if (query.getInt(v11) == 0) {
                    z = false;
                }
                skuDetail.setHaveTrialPeriod(z);
            } else {
                skuDetail = null;
            }
            return skuDetail;
        } finally {
            // The cursor is closed before the statement is released. Both run on every exit path,
            // including when a column lookup throws.
            query.close();
            statement.release();
        }
    }

}
