/*
 * Supplies the SQL for Room shared statements by kind: 0 and 1 delete one sku's product or offer
 * rows, 2 clears InApp_Detail, 3 sets canPurchase for one sku, and any other kind sets it for
 * every row.
 */
package app.billing.dao;

import com.fast.billingclientkoin.database.BillingDatabase;

import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
    public final int kind;

    public SharedStatement(BillingDatabase billingDatabase, int i) {
        super(billingDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "Delete from InApp_Detail where sku=?";
            case 1:
                return "Delete from InAppOffers where sku=?";
            case 2:
                return "DELETE FROM InApp_Detail";
            case 3:
                return "UPDATE InApp_Detail SET canPurchase = ? WHERE sku = ?";
            default:
                return "UPDATE InApp_Detail SET canPurchase = ? ";
        }
    }
}
