/*
 * Turns SkuDetail and InAppOffers objects into INSERT OR REPLACE statements for Room. The kind
 * given at construction selects both the SQL and the binding, and the two switches must agree.
 * Kind 0 means InApp_Detail with a SkuDetail, and any other value means InAppOffers with an
 * InAppOffers object. Room's EntityInsertionAdapter takes the SQL from createQuery and calls bind
 * for each object it inserts.
 */
package app.billing.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.fast.billingclientkoin.database.BillingDatabase;
import com.fast.billingclientkoin.database.entities.InAppOffers;
import com.fast.billingclientkoin.database.entities.SkuDetail;

import androidx.room.EntityInsertionAdapter;

public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;


    public InsertionAdapter(BillingDatabase billingDatabase, int i) {
        super(billingDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // With OR REPLACE, a row that conflicts on a unique or primary key overwrites the
                // stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `InApp_Detail` (`sku`,`canPurchase`,`originalJson`,`productId`,`title`,`description`,`isSubscription`,`offerTag`,`offerToken`,`type`,`haveTrialPeriod`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `InAppOffers` (`offersId`,`offerToken`,`sku`,`formattedPrice`,`billingPeriod`,`priceCurrencyCode`,`priceAmountMicros`,`convertedBillingAmount`,`billingCycleCount`,`recurrenceMode`,`readableDurationDay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0: {
                // The cast throws ClassCastException if a kind 0 adapter is given anything other
                // than a SkuDetail.
                SkuDetail detail = (SkuDetail) obj;
                // Placeholder numbers follow the column list in createQuery, counting from 1, so
                // moving a column means renumbering every bind after it.
                if (detail.getSku() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, detail.getSku());
                }
                // Booleans are written as 1 or 0, so a canPurchase of true binds 1.
                statement.bindLong(2, (long) (detail.getCanPurchase() ? 1 : 0));
                if (detail.getOriginalJson() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, detail.getOriginalJson());
                }
                if (detail.getProductId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, detail.getProductId());
                }
                if (detail.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, detail.getTitle());
                }
                if (detail.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, detail.getDescription());
                }
                // isSubscription here and haveTrialPeriod at placeholder 11 follow the same 1 or 0
                // rule.
                statement.bindLong(7, (long) (detail.isSubscription() ? 1 : 0));
                if (detail.getOfferTag() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, detail.getOfferTag());
                }
                if (detail.getOfferToken() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, detail.getOfferToken());
                }
                if (detail.getType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, detail.getType());
                }
                statement.bindLong(11, (long) (detail.getHaveTrialPeriod() ? 1 : 0));
                return;
            }
            default: {
                // This branch runs for any kind other than 0, so the object must be an InAppOffers
                // or the cast throws.
                InAppOffers offers = (InAppOffers) obj;
                if (offers.getOffersId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, offers.getOffersId());
                }
                if (offers.getOfferToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, offers.getOfferToken());
                }
                if (offers.getSku() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, offers.getSku());
                }
                if (offers.getFormattedPrice() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, offers.getFormattedPrice());
                }
                if (offers.getBillingPeriod() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, offers.getBillingPeriod());
                }
                if (offers.getPriceCurrencyCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, offers.getPriceCurrencyCode());
                }
                // The numeric fields have no null branch. Price micros and the cycle, recurrence
                // and duration values are bound as integers, and the converted amount is bound as
                // a REAL.
                statement.bindLong(7, offers.getPriceAmountMicros());
                statement.bindDouble(8, offers.getConvertedBillingAmount());
                statement.bindLong(9, offers.getBillingCycleCount());
                statement.bindLong(10, offers.getRecurrenceMode());
                statement.bindLong(11, offers.getReadableDurationDay());
                return;
            }
        }
    }
}
