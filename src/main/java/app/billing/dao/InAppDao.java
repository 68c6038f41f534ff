/*
 * Reads and writes in-app product rows (InApp_Detail) and their offer rows (InAppOffers) through
 * Room. findSkuDetail maps its cursor inline, while loadOffers and observeSkuDetail hand a bound
 * query to QueryCallable for mapping. Writes use the two InsertionAdapter objects and the
 * SharedStatement objects built in the constructor, all on the one database passed in. Each update
 * runs in its own transaction and then returns its statement to its SharedStatement for reuse.
 */
package app.billing.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fast.billingclientkoin.database.entities.InAppOffers;

import java.util.List;

import com.fast.billingclientkoin.database.BillingDatabase;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class InAppDao {

    public final InsertionAdapter insertDetail;
    public final InsertionAdapter insertOffers;
    /**
     * Kinds 0 and 1 delete one sku's rows from InApp_Detail and InAppOffers. Kinds 3 and 4 set
     * canPurchase for one sku or for every row.
     */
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

    public final SkuDetail findSkuDetail(String sku) {
        SkuDetail skuDetail;
        // This is a pooled Room query with one bind slot, and the finally block must release it.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM InApp_Detail WHERE sku = ?", 1);
        if (sku == null)
            statement.bindNull(1);
        else
            statement.bindString(1, sku);

        RoomDatabase delegatingSupportSQLiteDatabase = this.database;
        delegatingSupportSQLiteDatabase.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(delegatingSupportSQLiteDatabase, statement, false, null);
        try {
            // Columns are found by name, so their order in the table does not matter. A missing
            // column throws IllegalArgumentException.
            int v = CursorUtil.getColumnIndexOrThrow(query, "sku");
            int v2 = CursorUtil.getColumnIndexOrThrow(query, "canPurchase");
            int v3 = CursorUtil.getColumnIndexOrThrow(query, "originalJson");
            int v4 = CursorUtil.getColumnIndexOrThrow(query, "productId");
            int v5 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int v6 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int v7 = CursorUtil.getColumnIndexOrThrow(query, "isSubscription");
            int v8 = CursorUtil.getColumnIndexOrThrow(query, "offerTag");
            int v9 = CursorUtil.getColumnIndexOrThrow(query, "offerToken");
            int v10 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int v11 = CursorUtil.getColumnIndexOrThrow(query, "haveTrialPeriod");
            // Only the first row is read, and when nothing matches the method returns null.
            if (query.moveToFirst()) {
                skuDetail = new SkuDetail();
                skuDetail.setSku(query.isNull(v) ? null : query.getString(v));
                // Flags are stored as integers, and any nonzero value reads as true: 1 gives true
                // and 0 gives false.
                skuDetail.setCanPurchase(query.getInt(v2) != 0);
                skuDetail.setOriginalJson(query.isNull(v3) ? null : query.getString(v3));
                skuDetail.setProductId(query.isNull(v4) ? null : query.getString(v4));
                skuDetail.setTitle(query.isNull(v5) ? null : query.getString(v5));
                skuDetail.setDescription(query.isNull(v6) ? null : query.getString(v6));
                skuDetail.setSubscription(query.getInt(v7) != 0);
                skuDetail.setOfferTag(query.isNull(v8) ? null : query.getString(v8));
                skuDetail.setOfferToken(query.isNull(v9) ? null : query.getString(v9));
                skuDetail.setType(query.isNull(v10) ? null : query.getString(v10));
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
            query.close();
            statement.release();
        }
    }

    /** The InApp_Detail row of sku, re-read whenever the billing tables change. */
    public final LiveData<SkuDetail> observeSkuDetail(String sku) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM InApp_Detail WHERE sku = ?", 1);
        statement.bindString(1, sku);
        // Observers rerun the query when either table is invalidated, so writes to the offers also
        // refresh them. Each run wraps a fresh copy of the bound query, because a kind 0
        // QueryCallable releases its statement only when it is finalized.
        return database.getInvalidationTracker().createLiveData(new String[]{"InApp_Detail", "InAppOffers"}, false,
                () -> (SkuDetail) new QueryCallable(this, copyOf(statement), 0).call());
    }

    @SuppressWarnings("unchecked")
    public final List<InAppOffers> loadOffers(String sku) {
        // The kind 1 QueryCallable releases this statement after building the list. The list is
        // ordered by offersId and is empty when the sku has no offers.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM InAppOffers WHERE sku = ? ORDER BY offersId", 1);
        statement.bindString(1, sku);
        return (List<InAppOffers>) new QueryCallable(this, statement, 1).call();
    }

    /** Replaces the product row and its offers in one transaction. */
    public final void saveDetail(SkuDetail detail, List<InAppOffers> offers) {
        database.runInTransaction(() -> {
            // The sku's offers are deleted first so that offers missing from the new list do not
            // linger. INSERT OR REPLACE then overwrites the detail row. If any of the three steps
            // fails, all three are rolled back.
            runUpdate(deleteOffers, detail.getSku());
            insertDetail.insert(detail);
            insertOffers.insert(offers);
        });
    }

    public final void setCanPurchase(String sku, boolean canPurchase) {
        SupportSQLiteStatement statement = updatePurchase.acquire();
        // Placeholder 1 takes canPurchase as 1 or 0 and placeholder 2 takes the sku, in the order
        // the kind 3 UPDATE expects.
        statement.bindLong(1, canPurchase ? 1 : 0);
        statement.bindString(2, sku);
        execute(updatePurchase, statement);
    }

    public final void setAllCanPurchase(boolean canPurchase) {
        SupportSQLiteStatement statement = updateAllPurchase.acquire();
        statement.bindLong(1, canPurchase ? 1 : 0);
        // Kind 4 has no WHERE clause, so every InApp_Detail row gets this value.
        execute(updateAllPurchase, statement);
    }

    private void runUpdate(SharedStatement shared, String sku) {
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindString(1, sku);
        execute(shared, statement);
    }

    private void execute(SharedStatement shared, SupportSQLiteStatement statement) {
        // When called from saveDetail, this transaction nests inside the outer one, so nothing
        // commits until that block ends.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released even after a failed update, so the next acquire can reuse
            // it instead of building another.
            shared.release(statement);
        }
    }

    private static RoomSQLiteQuery copyOf(RoomSQLiteQuery query) {
        // copyArgumentsFrom copies the bound values, so the copy can be released separately from
        // the original.
        RoomSQLiteQuery copy = RoomSQLiteQuery.acquire(query.getSql(), query.getArgCount());
        copy.copyArgumentsFrom(query);
        return copy;
    }
}
