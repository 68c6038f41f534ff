/*
 * Runs a bound Room query and maps its cursor into billing entities. queryKind 0 maps at most one
 * InApp_Detail row to a SkuDetail, and any other kind maps every InAppOffers row into a list. The
 * two kinds own their statement differently. Kind 0 leaves the statement open after call and
 * releases it in finalize, which suits InAppDao's LiveData because it builds a new callable over a
 * copied query for each run. Other kinds release the statement at the end of their one call, so
 * such a callable cannot be called a second time.
 */
package app.billing.dao;

import android.database.Cursor;

import com.fast.billingclientkoin.database.entities.InAppOffers;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

public final class QueryCallable implements Callable {
    public final RoomSQLiteQuery statement;
    public final int queryKind;
    public final InAppDao dao;

    public QueryCallable(InAppDao inAppDao, RoomSQLiteQuery statement, int i) {
        this.queryKind = i;
        this.dao = inAppDao;
        this.statement = statement;
    }

    @Override
    public final void finalize() throws Throwable {

        // Kind 0 statements go back to Room's pool only when the garbage collector finalizes this
        // object. Other kinds have already released theirs in call.
        switch (this.queryKind) {
            case 0:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {

        ArrayList<InAppOffers> data;
        Cursor b;
        switch (this.queryKind) {
            case 0:
                b = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    // Columns are looked up by name before any row is read, so if one is missing,
                    // IllegalArgumentException is thrown before mapping starts.
                    int v = CursorUtil.getColumnIndexOrThrow(b, "sku");
                    int v2 = CursorUtil.getColumnIndexOrThrow(b, "canPurchase");
                    int v3 = CursorUtil.getColumnIndexOrThrow(b, "originalJson");
                    int v4 = CursorUtil.getColumnIndexOrThrow(b, "productId");
                    int v5 = CursorUtil.getColumnIndexOrThrow(b, "title");
                    int v6 = CursorUtil.getColumnIndexOrThrow(b, "description");
                    int v7 = CursorUtil.getColumnIndexOrThrow(b, "isSubscription");
                    int v8 = CursorUtil.getColumnIndexOrThrow(b, "offerTag");
                    int v9 = CursorUtil.getColumnIndexOrThrow(b, "offerToken");
                    int v10 = CursorUtil.getColumnIndexOrThrow(b, "type");
                    int v11 = CursorUtil.getColumnIndexOrThrow(b, "haveTrialPeriod");
                    // Only the first row is used. An empty result gives null, and that null
                    // becomes the LiveData's value.
                    SkuDetail skuDetail = b.moveToFirst() ? new SkuDetail() : null;
                    if (skuDetail != null) {
                        skuDetail.setSku(b.isNull(v) ? null : b.getString(v));
                        // Integer flags map nonzero to true, so a stored 1 gives canPurchase true.
                        skuDetail.setCanPurchase(b.getInt(v2) != 0);
                        skuDetail.setOriginalJson(b.isNull(v3) ? null : b.getString(v3));
                        skuDetail.setProductId(b.isNull(v4) ? null : b.getString(v4));
                        skuDetail.setTitle(b.isNull(v5) ? null : b.getString(v5));
                        skuDetail.setDescription(b.isNull(v6) ? null : b.getString(v6));
                        skuDetail.setSubscription(b.getInt(v7) != 0);
                        skuDetail.setOfferTag(b.isNull(v8) ? null : b.getString(v8));
                        skuDetail.setOfferToken(b.isNull(v9) ? null : b.getString(v9));
                        skuDetail.setType(b.isNull(v10) ? null : b.getString(v10));
                        skuDetail.setHaveTrialPeriod(b.getInt(v11) != 0);
                    }
                    return skuDetail;
                } finally {
                    // Only the cursor is closed here, and the statement stays bound until finalize
                    // releases it.
                    b.close();
                }
            default:
                b = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
                try {
                    int v12 = CursorUtil.getColumnIndexOrThrow(b, "offersId");
                    int v13 = CursorUtil.getColumnIndexOrThrow(b, "offerToken");
                    int v14 = CursorUtil.getColumnIndexOrThrow(b, "sku");
                    int v15 = CursorUtil.getColumnIndexOrThrow(b, "formattedPrice");
                    int v16 = CursorUtil.getColumnIndexOrThrow(b, "billingPeriod");
                    int v17 = CursorUtil.getColumnIndexOrThrow(b, "priceCurrencyCode");
                    int v18 = CursorUtil.getColumnIndexOrThrow(b, "priceAmountMicros");
                    int v19 = CursorUtil.getColumnIndexOrThrow(b, "convertedBillingAmount");
                    int v20 = CursorUtil.getColumnIndexOrThrow(b, "billingCycleCount");
                    int v21 = CursorUtil.getColumnIndexOrThrow(b, "recurrenceMode");
                    int v22 = CursorUtil.getColumnIndexOrThrow(b, "readableDurationDay");
                    // getCount pre-sizes the list: three matching offers give a capacity of 3 and
                    // then three elements in cursor order.
                    data = new ArrayList<>(b.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // leaves the list empty when there are no rows.
                    while (b.moveToNext()) {
                        InAppOffers inAppOffers = new InAppOffers();
                        inAppOffers.setOffersId(b.isNull(v12) ? null : b.getString(v12));
                        inAppOffers.setOfferToken(b.isNull(v13) ? null : b.getString(v13));
                        inAppOffers.setSku(b.isNull(v14) ? null : b.getString(v14));
                        inAppOffers.setFormattedPrice(b.isNull(v15) ? null : b.getString(v15));
                        inAppOffers.setBillingPeriod(b.isNull(v16) ? null : b.getString(v16));
                        inAppOffers.setPriceCurrencyCode(b.isNull(v17) ? null : b.getString(v17));
                        // The numeric columns have no null branch, matching how InsertionAdapter
                        // binds them.
                        inAppOffers.setPriceAmountMicros(b.getLong(v18));
                        inAppOffers.setConvertedBillingAmount(b.getDouble(v19));
                        inAppOffers.setBillingCycleCount(b.getInt(v20));
                        inAppOffers.setRecurrenceMode(b.getInt(v21));
                        inAppOffers.setReadableDurationDay(b.getInt(v22));
                        data.add(inAppOffers);
                    }
                    return data;
                } finally {
                    b.close();
                    // The statement is released even when mapping throws.
                    this.statement.release();
                }
        }
    }
}
